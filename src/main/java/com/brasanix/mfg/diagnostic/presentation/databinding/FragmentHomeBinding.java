package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel;

/**
 * Binding for fragment_home. Its fields are the views the code reads, each typed as the code uses
 * it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final View actionHorn;

  @NonNull
  public final View actionLights;

  @NonNull
  public final View actionLock;

  @NonNull
  public final View actionTrunk;

  @NonNull
  public final View actionUnlock;

  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final TextView batTemp;

  @NonNull
  public final TextView batVolt;

  @NonNull
  public final TextView mcuTemp;

  @NonNull
  public final TextView motorTemp;

  @NonNull
  public final TextView overallSoc;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final TextView rpm;

  @NonNull
  public final TextView txtScooterId;

  @NonNull
  public final TextView txtScooterVersion;

  @NonNull
  public final TextView txtUpdatedTime;

  @Bindable
  protected HomeViewModel mViewModel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionHorn, View actionLights, View actionLock, View actionTrunk, View actionUnlock,
      TextView adbBuffer, AppHeaderBarView appHeader, TextView batTemp, TextView batVolt,
      TextView mcuTemp, TextView motorTemp, TextView overallSoc, AppProgressBar progressBar,
      TextView rpm, TextView txtScooterId, TextView txtScooterVersion, TextView txtUpdatedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionHorn = actionHorn;
    this.actionLights = actionLights;
    this.actionLock = actionLock;
    this.actionTrunk = actionTrunk;
    this.actionUnlock = actionUnlock;
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.batTemp = batTemp;
    this.batVolt = batVolt;
    this.mcuTemp = mcuTemp;
    this.motorTemp = motorTemp;
    this.overallSoc = overallSoc;
    this.progressBar = progressBar;
    this.rpm = rpm;
    this.txtScooterId = txtScooterId;
    this.txtScooterVersion = txtScooterVersion;
    this.txtUpdatedTime = txtUpdatedTime;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
