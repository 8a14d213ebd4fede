/*
 * Declares typed handles for the fragment_config_update_report layout, namely a header bar, a
 * submit button and a recycler view, along with a slot for a ConfigUpdateReportViewModel. Callers
 * either inflate the layout or bind an existing view through the static overloads. The short forms
 * add DataBindingUtil's default component and delegate to the long forms, which use this layout
 * id. A subclass supplies setViewModel, and getViewModel hands back the stored reference, or null
 * before any set.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdatereport.ConfigUpdateReportViewModel;

public abstract class FragmentConfigUpdateReportBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final RecyclerView rvConfigUpdateReport;

  @Bindable
  protected ConfigUpdateReportViewModel mViewModel;

  /**
   * The views must be passed in this order, header, button and then list, because each one is
   * stored into the field of the same position and type.
   */
  protected FragmentConfigUpdateReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnSubmit,
      RecyclerView rvConfigUpdateReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnSubmit = btnSubmit;
    this.rvConfigUpdateReport = rvConfigUpdateReport;
  }

  public abstract void setViewModel(@Nullable ConfigUpdateReportViewModel viewModel);

  @Nullable
  public ConfigUpdateReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConfigUpdateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfigUpdateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding, attaching the view to root
    // only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<FragmentConfigUpdateReportBinding>inflateInternal(inflater, R.layout.fragment_config_update_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigUpdateReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfigUpdateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent, and the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentConfigUpdateReportBinding>inflateInternal(inflater, R.layout.fragment_config_update_report, null, false, component);
  }

  public static FragmentConfigUpdateReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfigUpdateReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is what the base bind uses to produce this binding. A view inflated from
    // another layout will not yield a FragmentConfigUpdateReportBinding.
    return (FragmentConfigUpdateReportBinding)bind(component, view, R.layout.fragment_config_update_report);
  }
}
