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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.engineeringmode.EngineeringModeViewModel;

/**
 * Binding for fragment_engineering_mode. Its fields are the views the code reads, each typed as
 * the code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentEngineeringModeBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final RecyclerView rvEngineeringMode;

  @Bindable
  protected EngineeringModeViewModel mViewModel;

  protected FragmentEngineeringModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, RecyclerView rvEngineeringMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.rvEngineeringMode = rvEngineeringMode;
  }

  public abstract void setViewModel(@Nullable EngineeringModeViewModel viewModel);

  @Nullable
  public EngineeringModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEngineeringModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEngineeringModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEngineeringModeBinding>inflateInternal(inflater, R.layout.fragment_engineering_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEngineeringModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEngineeringModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEngineeringModeBinding>inflateInternal(inflater, R.layout.fragment_engineering_mode, null, false, component);
  }

  @NonNull
  public static FragmentEngineeringModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEngineeringModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEngineeringModeBinding)bind(component, view, R.layout.fragment_engineering_mode);
  }
}
