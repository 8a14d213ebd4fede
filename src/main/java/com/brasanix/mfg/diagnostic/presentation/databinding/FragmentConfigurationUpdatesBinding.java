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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.ConfigurationUpdatesViewModel;

/**
 * Binding for fragment_configuration_updates. Its fields are the views the code reads, each typed
 * as the code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentConfigurationUpdatesBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final View btnProceedChange;

  @NonNull
  public final RecyclerView rvConfigurationUpdates;

  @Bindable
  protected ConfigurationUpdatesViewModel mViewModel;

  protected FragmentConfigurationUpdatesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, View btnProceedChange,
      RecyclerView rvConfigurationUpdates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnProceedChange = btnProceedChange;
    this.rvConfigurationUpdates = rvConfigurationUpdates;
  }

  public abstract void setViewModel(@Nullable ConfigurationUpdatesViewModel viewModel);

  @Nullable
  public ConfigurationUpdatesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConfigurationUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConfigurationUpdatesBinding>inflateInternal(inflater, R.layout.fragment_configuration_updates, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigurationUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfigurationUpdatesBinding>inflateInternal(inflater, R.layout.fragment_configuration_updates, null, false, component);
  }

  @NonNull
  public static FragmentConfigurationUpdatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationUpdatesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConfigurationUpdatesBinding)bind(component, view, R.layout.fragment_configuration_updates);
  }
}
