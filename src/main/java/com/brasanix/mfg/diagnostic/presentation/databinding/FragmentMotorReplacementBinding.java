/*
 * Holds typed references to the views of the fragment_motor_replacement layout, plus one bindable
 * MotorReplacementViewModel reference, and offers static factories that either inflate that layout
 * or attach to a view already inflated from it. Every inflate and bind overload ends in the
 * ViewDataBinding helpers with that same layout id. A concrete subclass fills the final view
 * fields through the protected constructor. Callers then use the fields directly and supply the
 * view model through setViewModel, which the subclass must implement.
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel;

public abstract class FragmentMotorReplacementBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it cannot be swapped after
   * inflation, and all are annotated non-null.
   */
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

  /**
   * Backing field for getViewModel, written by the subclass's setViewModel; it stays null until
   * that setter is called.
   */
  @Bindable
  protected MotorReplacementViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the remaining
   * arguments are the resolved views, each stored in the field of the same name.
   */
  protected FragmentMotorReplacementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adbBuffer, AppHeaderBarView appHeader, Guideline gdSep1, Guideline gdSep2,
      AppProgressBar progressBar, RecyclerView rvStepList, View topView, TextView tvStepNumber,
      TextView tvTestName, TextView tvTestStatus) {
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
   * Left abstract so the concrete binding decides how a new view model is recorded and whether any
   * rebind follows.
   */
  public abstract void setViewModel(@Nullable MotorReplacementViewModel viewModel);

  @Nullable
  public MotorReplacementViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with a parent and attachToRoot false, the root gets the
   * parent's layout params without being added to it.
   */
  @NonNull
  public static FragmentMotorReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorReplacementBinding>inflateInternal(inflater, R.layout.fragment_motor_replacement, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is detached and gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentMotorReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorReplacementBinding>inflateInternal(inflater, R.layout.fragment_motor_replacement, null, false, component);
  }

  /**
   * For a view already inflated from fragment_motor_replacement, using the default component; the
   * result is cast to this type.
   */
  public static FragmentMotorReplacementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMotorReplacementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMotorReplacementBinding)bind(component, view, R.layout.fragment_motor_replacement);
  }
}
