package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.brasanix.mfg.diagnostic.domain.update.model.Models;
import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for configuration_updates_single_item: one configuration parameter row with its name,
 * description and editable present value. data is written only through setData.
 */
public abstract class ConfigurationUpdatesSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextInputLayout parameterValue;

  @NonNull
  public final AppCompatEditText presentValue;

  @NonNull
  public final TextView tvParameterDescription;

  @NonNull
  public final TextView tvParameterName;

  @Bindable
  protected Models.ConfigurationParameterItem mData;

  protected ConfigurationUpdatesSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemLayout, TextInputLayout parameterValue,
      AppCompatEditText presentValue, TextView tvParameterDescription, TextView tvParameterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.parameterValue = parameterValue;
    this.presentValue = presentValue;
    this.tvParameterDescription = tvParameterDescription;
    this.tvParameterName = tvParameterName;
  }

  public abstract void setData(@Nullable Models.ConfigurationParameterItem data);

  @Nullable
  public Models.ConfigurationParameterItem getData() {
    return mData;
  }

  @NonNull
  public static ConfigurationUpdatesSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationUpdatesSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigurationUpdatesSingleItemBinding>inflateInternal(inflater, R.layout.configuration_updates_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationUpdatesSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationUpdatesSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfigurationUpdatesSingleItemBinding>inflateInternal(inflater, R.layout.configuration_updates_single_item, null, false, component);
  }

  @NonNull
  public static ConfigurationUpdatesSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationUpdatesSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConfigurationUpdatesSingleItemBinding)bind(component, view, R.layout.configuration_updates_single_item);
  }
}
