package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

/**
 * Binding for fragment_update_vehicle_configs_for_x. Its fields are the views the code reads, each
 * typed as the code uses it.
 */
public abstract class FragmentUpdateVehicleConfigsForXBinding extends ViewDataBinding {
  @NonNull
  public final View btnConfigure;

  @NonNull
  public final View btnSessionType;

  @NonNull
  public final AppProgressBar progressBar;

  protected FragmentUpdateVehicleConfigsForXBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btnConfigure, View btnSessionType, AppProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfigure = btnConfigure;
    this.btnSessionType = btnSessionType;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentUpdateVehicleConfigsForXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateVehicleConfigsForXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateVehicleConfigsForXBinding>inflateInternal(inflater, R.layout.fragment_update_vehicle_configs_for_x, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateVehicleConfigsForXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateVehicleConfigsForXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateVehicleConfigsForXBinding>inflateInternal(inflater, R.layout.fragment_update_vehicle_configs_for_x, null, false, component);
  }

  @NonNull
  public static FragmentUpdateVehicleConfigsForXBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateVehicleConfigsForXBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUpdateVehicleConfigsForXBinding)bind(component, view, R.layout.fragment_update_vehicle_configs_for_x);
  }
}
