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
 * Binding for configuration_parameters_single_item. Its fields are the views the code reads, each
 * typed as the code uses it. rvConfigurationParametersItemLayout is the layout root. The variable
 * data is written only through setData.
 */
public abstract class ConfigurationParametersSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final View rvConfigurationParametersItemLayout;

  @Bindable
  protected Models.ConfigurationParameterItem mData;

  protected ConfigurationParametersSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View rvConfigurationParametersItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvConfigurationParametersItemLayout = rvConfigurationParametersItemLayout;
  }

  public abstract void setData(@Nullable Models.ConfigurationParameterItem data);

  @Nullable
  public Models.ConfigurationParameterItem getData() {
    return mData;
  }

  @NonNull
  public static ConfigurationParametersSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationParametersSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigurationParametersSingleItemBinding>inflateInternal(inflater, R.layout.configuration_parameters_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationParametersSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationParametersSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfigurationParametersSingleItemBinding>inflateInternal(inflater, R.layout.configuration_parameters_single_item, null, false, component);
  }

  @NonNull
  public static ConfigurationParametersSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationParametersSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConfigurationParametersSingleItemBinding)bind(component, view, R.layout.configuration_parameters_single_item);
  }
}
