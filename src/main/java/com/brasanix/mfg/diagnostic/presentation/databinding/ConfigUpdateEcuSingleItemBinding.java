package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models;
import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for config_update_ecu_single_item. Its fields are the views the code reads, each typed
 * as the code uses it. ecuItemLayout is the layout root. The variable data is written only through
 * setData.
 */
public abstract class ConfigUpdateEcuSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final View ecuItemLayout;

  @Bindable
  protected Models.EcuVariantItem mData;

  protected ConfigUpdateEcuSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View ecuItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ecuItemLayout = ecuItemLayout;
  }

  public abstract void setData(@Nullable Models.EcuVariantItem data);

  @Nullable
  public Models.EcuVariantItem getData() {
    return mData;
  }

  @NonNull
  public static ConfigUpdateEcuSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigUpdateEcuSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigUpdateEcuSingleItemBinding>inflateInternal(inflater, R.layout.config_update_ecu_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigUpdateEcuSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigUpdateEcuSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfigUpdateEcuSingleItemBinding>inflateInternal(inflater, R.layout.config_update_ecu_single_item, null, false, component);
  }

  @NonNull
  public static ConfigUpdateEcuSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigUpdateEcuSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConfigUpdateEcuSingleItemBinding)bind(component, view, R.layout.config_update_ecu_single_item);
  }
}
