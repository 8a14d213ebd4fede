/*
 * Declares the binding for fragment_battery_replacement_flow: ten final view fields, from the ADB
 * buffer text and step list to the test name and status labels, plus a bindable view model slot.
 * The subclass fills the view fields through the protected constructor and implements
 * setViewModel. getViewModel simply reads mViewModel back. All inflate and bind entry points share
 * one pattern: overloads without a component supply DataBindingUtil's default component and
 * forward to overloads that hand the layout id to ViewDataBinding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement.BatteryReplacementFlowViewModel;

public abstract class FragmentBatteryReplacementFlowBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final Guideline gdSep1;

  @NonNull
  public final Guideline gdSep2;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvStepList;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestStatus;

  @Bindable
  protected BatteryReplacementFlowViewModel mViewModel;

  /**
   * The Guideline and TextView parameters come in runs of the same type, so each argument's
   * position decides which field it lands in. gdSep1 and gdSep2, or the three trailing TextViews,
   * could be swapped without a compile error.
   */
  protected FragmentBatteryReplacementFlowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adbBuffer, AppHeaderBarView appHeader, Guideline gdSep1,
      Guideline gdSep2, AppProgressBar progressBar, RecyclerView rvStepList, View topView,
      TextView tvStepNumber, TextView tvTestName, TextView tvTestStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.gdSep1 = gdSep1;
    this.gdSep2 = gdSep2;
    this.progressBar = progressBar;
    this.rvStepList = rvStepList;
    this.topView = topView;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.tvTestStatus = tvTestStatus;
  }

  /**
   * Implemented by the concrete binding. It accepts null, which getViewModel then returns.
   */
  public abstract void setViewModel(@Nullable BatteryReplacementFlowViewModel viewModel);

  @Nullable
  public BatteryReplacementFlowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBatteryReplacementFlowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBatteryReplacementFlowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag go to inflateInternal unchanged, and with attachToRoot false the
    // parent only supplies layout parameters.
    return ViewDataBinding.<FragmentBatteryReplacementFlowBinding>inflateInternal(inflater, R.layout.fragment_battery_replacement_flow, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBatteryReplacementFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBatteryReplacementFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBatteryReplacementFlowBinding>inflateInternal(inflater, R.layout.fragment_battery_replacement_flow, null, false, component);
  }

  public static FragmentBatteryReplacementFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBatteryReplacementFlowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_battery_replacement_flow for the cast to this type to
    // hold.
    return (FragmentBatteryReplacementFlowBinding)bind(component, view, R.layout.fragment_battery_replacement_flow);
  }
}
