/*
 * Exposes the header bar, search view, list, empty-state text and view-report button of the
 * fragment_ecu_commands layout as typed fields. A screen gets an instance by inflating the layout
 * through an inflate overload or by wrapping an existing root view with bind. The non-deprecated
 * overloads only add DataBindingUtil's default component before forwarding, so every path ends in
 * ViewDataBinding with the fragment_ecu_commands resource id.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.SearchTextView;

public abstract class FragmentEcuCommandsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnViewReport;

  @NonNull
  public final RecyclerView ecuTestRv;

  @NonNull
  public final AppCompatTextView emptyStateTv;

  @NonNull
  public final SearchTextView searchView;

  /**
   * The subclass that resolves the views passes them in this alphabetical parameter order, and
   * each is stored unchanged; _localFieldCount is forwarded to ViewDataBinding.
   */
  protected FragmentEcuCommandsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnViewReport, RecyclerView ecuTestRv,
      AppCompatTextView emptyStateTv, SearchTextView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnViewReport = btnViewReport;
    this.ecuTestRv = ecuTestRv;
    this.emptyStateTv = emptyStateTv;
    this.searchView = searchView;
  }

  /**
   * When root is given, it decides the layout parameters of the inflated view; attachToRoot true
   * also adds the view to root as a child.
   */
  @NonNull
  public static FragmentEcuCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuCommandsBinding>inflateInternal(inflater, R.layout.fragment_ecu_commands, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEcuCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuCommandsBinding>inflateInternal(inflater, R.layout.fragment_ecu_commands, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one; the view is looked up against
   * fragment_ecu_commands.
   */
  public static FragmentEcuCommandsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcuCommandsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEcuCommandsBinding)bind(component, view, R.layout.fragment_ecu_commands);
  }
}
