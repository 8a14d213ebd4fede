package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.domain.update.model.Models;
import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for config_update_report_single_item. The code reads no view of it, so only the root is
 * held. The variable data is written only through setData.
 */
public abstract class ConfigUpdateReportSingleItemBinding extends ViewDataBinding {
  @Bindable
  protected Models.ConfigurationParameterItem mData;

  protected ConfigUpdateReportSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable Models.ConfigurationParameterItem data);

  @Nullable
  public Models.ConfigurationParameterItem getData() {
    return mData;
  }

  @NonNull
  public static ConfigUpdateReportSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigUpdateReportSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigUpdateReportSingleItemBinding>inflateInternal(inflater, R.layout.config_update_report_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigUpdateReportSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigUpdateReportSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfigUpdateReportSingleItemBinding>inflateInternal(inflater, R.layout.config_update_report_single_item, null, false, component);
  }

  @NonNull
  public static ConfigUpdateReportSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigUpdateReportSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConfigUpdateReportSingleItemBinding)bind(component, view, R.layout.config_update_report_single_item);
  }
}
