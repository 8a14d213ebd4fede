package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel;

/**
 * Binding for fragment_motor_mcu_replacement. Its fields are the views the code reads, each typed
 * as the code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentMotorMcuReplacementBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final View btnMotorMcuReplacement;

  @NonNull
  public final View btnSoftwareUpgrade;

  @Bindable
  protected MotorReplacementViewModel mViewModel;

  protected FragmentMotorMcuReplacementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, View btnMotorMcuReplacement,
      View btnSoftwareUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnMotorMcuReplacement = btnMotorMcuReplacement;
    this.btnSoftwareUpgrade = btnSoftwareUpgrade;
  }

  public abstract void setViewModel(@Nullable MotorReplacementViewModel viewModel);

  @Nullable
  public MotorReplacementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMotorMcuReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorMcuReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorMcuReplacementBinding>inflateInternal(inflater, R.layout.fragment_motor_mcu_replacement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMotorMcuReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorMcuReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorMcuReplacementBinding>inflateInternal(inflater, R.layout.fragment_motor_mcu_replacement, null, false, component);
  }

  @NonNull
  public static FragmentMotorMcuReplacementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorMcuReplacementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMotorMcuReplacementBinding)bind(component, view, R.layout.fragment_motor_mcu_replacement);
  }
}
