/*
 * Holds typed references to the header bar and RecyclerView of the fragment_diagnostics_ecus
 * layout, so a fragment can reach them without looking them up by id. A caller gets an instance in
 * one of two ways: by inflating that layout through an inflate overload, or by wrapping an already
 * inflated view with bind. The short overloads fill in DataBindingUtil's default component and
 * forward to the deprecated ones, which hand the layout resource id to ViewDataBinding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentDiagnosticsEcusBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final RecyclerView ecuVariantsRv;

  /**
   * Only a subclass can call this, because the class is abstract and the constructor protected;
   * _localFieldCount goes straight to ViewDataBinding, and each view is kept in a final field for
   * the life of the binding.
   */
  protected FragmentDiagnosticsEcusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, RecyclerView ecuVariantsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.ecuVariantsRv = ecuVariantsRv;
  }

  /**
   * With attachToRoot true the new view tree is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static FragmentDiagnosticsEcusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagnosticsEcusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagnosticsEcusBinding>inflateInternal(inflater, R.layout.fragment_diagnostics_ecus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiagnosticsEcusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagnosticsEcusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagnosticsEcusBinding>inflateInternal(inflater, R.layout.fragment_diagnostics_ecus, null, false, component);
  }

  /**
   * The view should be the root of a fragment_diagnostics_ecus tree, since that layout id is what
   * the lookup is keyed on.
   */
  public static FragmentDiagnosticsEcusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagnosticsEcusBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDiagnosticsEcusBinding)bind(component, view, R.layout.fragment_diagnostics_ecus);
  }
}
