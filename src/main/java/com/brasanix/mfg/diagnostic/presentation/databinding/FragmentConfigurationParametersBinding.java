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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationparameters.ConfigurationParametersViewModel;

/**
 * Binding for fragment_configuration_parameters. Its fields are the views the code reads, each
 * typed as the code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentConfigurationParametersBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final RecyclerView rvConfigurationParameters;

  @Bindable
  protected ConfigurationParametersViewModel mViewModel;

  protected FragmentConfigurationParametersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, RecyclerView rvConfigurationParameters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.rvConfigurationParameters = rvConfigurationParameters;
  }

  public abstract void setViewModel(@Nullable ConfigurationParametersViewModel viewModel);

  @Nullable
  public ConfigurationParametersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConfigurationParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConfigurationParametersBinding>inflateInternal(inflater, R.layout.fragment_configuration_parameters, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigurationParametersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfigurationParametersBinding>inflateInternal(inflater, R.layout.fragment_configuration_parameters, null, false, component);
  }

  @NonNull
  public static FragmentConfigurationParametersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationParametersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConfigurationParametersBinding)bind(component, view, R.layout.fragment_configuration_parameters);
  }
}
