/*
 * Wraps the fragment_ecu_report layout and exposes its header bar, submit button, RecyclerView and
 * empty-state text as typed fields. Callers either inflate the layout through the inflate
 * overloads or attach to an inflated root with bind. Overloads without a component argument
 * forward DataBindingUtil's default component to the deprecated forms, which call into
 * ViewDataBinding with the layout id.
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

public abstract class FragmentEcuReportBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final RecyclerView ecuTestRv;

  @NonNull
  public final AppCompatTextView emptyStateTv;

  /**
   * Only a subclass can call this; it passes the four views in parameter order, and
   * _localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  protected FragmentEcuReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnSubmit, RecyclerView ecuTestRv,
      AppCompatTextView emptyStateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnSubmit = btnSubmit;
    this.ecuTestRv = ecuTestRv;
    this.emptyStateTv = emptyStateTv;
  }

  /**
   * Even when attachToRoot is false, root can still be given so the inflated view gets matching
   * layout parameters.
   */
  @NonNull
  public static FragmentEcuReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuReportBinding>inflateInternal(inflater, R.layout.fragment_ecu_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEcuReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuReportBinding>inflateInternal(inflater, R.layout.fragment_ecu_report, null, false, component);
  }

  /**
   * For a view tree that is already inflated; the layout id fragment_ecu_report keys the lookup,
   * so the view should be that layout's root.
   */
  public static FragmentEcuReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcuReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEcuReportBinding)bind(component, view, R.layout.fragment_ecu_report);
  }
}
