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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.PartsReplacementViewModel;

/**
 * Binding for fragment_parts_replacement. Its fields are the views the code reads, each typed as
 * the code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentPartsReplacementBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final View btnBatteryReplacement;

  @NonNull
  public final View btnMotorMcuReplacement;

  @NonNull
  public final View btnVcuReplacement;

  @Bindable
  protected PartsReplacementViewModel mViewModel;

  protected FragmentPartsReplacementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, View btnBatteryReplacement,
      View btnMotorMcuReplacement, View btnVcuReplacement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnBatteryReplacement = btnBatteryReplacement;
    this.btnMotorMcuReplacement = btnMotorMcuReplacement;
    this.btnVcuReplacement = btnVcuReplacement;
  }

  public abstract void setViewModel(@Nullable PartsReplacementViewModel viewModel);

  @Nullable
  public PartsReplacementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPartsReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartsReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPartsReplacementBinding>inflateInternal(inflater, R.layout.fragment_parts_replacement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPartsReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartsReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPartsReplacementBinding>inflateInternal(inflater, R.layout.fragment_parts_replacement, null, false, component);
  }

  @NonNull
  public static FragmentPartsReplacementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartsReplacementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPartsReplacementBinding)bind(component, view, R.layout.fragment_parts_replacement);
  }
}
