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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet.ConfigurationUpdatesBottomSheetViewModel;

/**
 * Binding for fragment_configurations_updates_bottomsheet. Its fields are the views the code
 * reads, each typed as the code uses it. The variable viewModel is written only through
 * setViewModel.
 */
public abstract class FragmentConfigurationsUpdatesBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final View btnDissmiss;

  @NonNull
  public final RecyclerView rvConfigUpdateBottomSheet;

  @Bindable
  protected ConfigurationUpdatesBottomSheetViewModel mViewModel;

  protected FragmentConfigurationsUpdatesBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btnDissmiss, RecyclerView rvConfigUpdateBottomSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDissmiss = btnDissmiss;
    this.rvConfigUpdateBottomSheet = rvConfigUpdateBottomSheet;
  }

  public abstract void setViewModel(@Nullable ConfigurationUpdatesBottomSheetViewModel viewModel);

  @Nullable
  public ConfigurationUpdatesBottomSheetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConfigurationsUpdatesBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationsUpdatesBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConfigurationsUpdatesBottomsheetBinding>inflateInternal(inflater, R.layout.fragment_configurations_updates_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigurationsUpdatesBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationsUpdatesBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfigurationsUpdatesBottomsheetBinding>inflateInternal(inflater, R.layout.fragment_configurations_updates_bottomsheet, null, false, component);
  }

  @NonNull
  public static FragmentConfigurationsUpdatesBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationsUpdatesBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConfigurationsUpdatesBottomsheetBinding)bind(component, view, R.layout.fragment_configurations_updates_bottomsheet);
  }
}
