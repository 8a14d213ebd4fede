package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs.UpdateVehicleConfigsViewModel;

/**
 * Binding for fragment_update_vehicle_configs. Its fields are the views the code reads, each typed
 * as the code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentUpdateVehicleConfigsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final View btnConfigure;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvVersions;

  @Bindable
  protected UpdateVehicleConfigsViewModel mViewModel;

  protected FragmentUpdateVehicleConfigsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, View btnConfigure,
      AppProgressBar progressBar, RecyclerView rvVersions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnConfigure = btnConfigure;
    this.progressBar = progressBar;
    this.rvVersions = rvVersions;
  }

  public abstract void setViewModel(@Nullable UpdateVehicleConfigsViewModel viewModel);

  @Nullable
  public UpdateVehicleConfigsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUpdateVehicleConfigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateVehicleConfigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateVehicleConfigsBinding>inflateInternal(inflater, R.layout.fragment_update_vehicle_configs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateVehicleConfigsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateVehicleConfigsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateVehicleConfigsBinding>inflateInternal(inflater, R.layout.fragment_update_vehicle_configs, null, false, component);
  }

  @NonNull
  public static FragmentUpdateVehicleConfigsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateVehicleConfigsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUpdateVehicleConfigsBinding)bind(component, view, R.layout.fragment_update_vehicle_configs);
  }
}
