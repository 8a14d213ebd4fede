package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

/**
 * Binding for fragment_mcu_config_params. Its fields are the views the code reads, each typed as
 * the code uses it.
 */
public abstract class FragmentMcuConfigParamsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final ScrollView configScrollView;

  @NonNull
  public final LinearLayout mcuConfigParamsLl;

  protected FragmentMcuConfigParamsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, ScrollView configScrollView,
      LinearLayout mcuConfigParamsLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.configScrollView = configScrollView;
    this.mcuConfigParamsLl = mcuConfigParamsLl;
  }

  @NonNull
  public static FragmentMcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMcuConfigParamsBinding>inflateInternal(inflater, R.layout.fragment_mcu_config_params, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMcuConfigParamsBinding>inflateInternal(inflater, R.layout.fragment_mcu_config_params, null, false, component);
  }

  @NonNull
  public static FragmentMcuConfigParamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMcuConfigParamsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMcuConfigParamsBinding)bind(component, view, R.layout.fragment_mcu_config_params);
  }
}
