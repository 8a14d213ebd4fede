/*
 * Holds typed views of the fragment_motor_replacement_gen_3 layout and two bindable view model
 * references. One reference is of the IMotorReplacementViewModel interface and the other of the
 * MotorReplacementViewModel class. Each is kept in its own field with its own abstract setter. The
 * static inflate and bind overloads all resolve to the ViewDataBinding helpers with that one
 * layout id. A concrete subclass fills every final view field through the protected constructor.
 * Beside the views of fragment_motor_replacement it adds a back button and a flashing status text
 * view.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.IMotorReplacementViewModel;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel;

public abstract class FragmentMotorReplacementGen3Binding extends ViewDataBinding {
  /**
   * All view fields are final and non-null, assigned once in the constructor.
   */
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnBack;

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

  /**
   * tvFlashingStatus and btnBack are the two views here that fragment_motor_replacement does not
   * have.
   */
  @NonNull
  public final TextView tvFlashingStatus;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestStatus;

  /**
   * Backing field for getViewModelI. It is independent of mViewModel, so setting one leaves the
   * other as it was, and either may be null.
   */
  @Bindable
  protected IMotorReplacementViewModel mViewModelI;

  /**
   * Backing field for getViewModel; it is null until setViewModel is called.
   */
  @Bindable
  protected MotorReplacementViewModel mViewModel;

  /**
   * Parameters follow the alphabetical order of the field names, not the slot order used by the
   * subclass's id map, so each argument must be matched to its field by name.
   */
  protected FragmentMotorReplacementGen3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adbBuffer, AppHeaderBarView appHeader,
      AppCompatButton btnBack, Guideline gdSep1, Guideline gdSep2, AppProgressBar progressBar,
      RecyclerView rvStepList, View topView, TextView tvFlashingStatus, TextView tvStepNumber,
      TextView tvTestName, TextView tvTestStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.btnBack = btnBack;
    this.gdSep1 = gdSep1;
    this.gdSep2 = gdSep2;
    this.progressBar = progressBar;
    this.rvStepList = rvStepList;
    this.topView = topView;
    this.tvFlashingStatus = tvFlashingStatus;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.tvTestStatus = tvTestStatus;
  }

  /**
   * Abstract so the concrete binding controls how the interface-typed view model is recorded.
   */
  public abstract void setViewModelI(@Nullable IMotorReplacementViewModel viewModelI);

  @Nullable
  public IMotorReplacementViewModel getViewModelI() {
    return mViewModelI;
  }

  /**
   * Setter for the class-typed view model; in the concrete binding it does not change what
   * getViewModelI returns.
   */
  public abstract void setViewModel(@Nullable MotorReplacementViewModel viewModel);

  @Nullable
  public MotorReplacementViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with a parent and attachToRoot false, the root gets the parent's
   * layout params without being added.
   */
  @NonNull
  public static FragmentMotorReplacementGen3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorReplacementGen3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorReplacementGen3Binding>inflateInternal(inflater, R.layout.fragment_motor_replacement_gen_3, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root has no container layout params.
   */
  @NonNull
  public static FragmentMotorReplacementGen3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorReplacementGen3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorReplacementGen3Binding>inflateInternal(inflater, R.layout.fragment_motor_replacement_gen_3, null, false, component);
  }

  /**
   * Binds to an existing view inflated from fragment_motor_replacement_gen_3 and casts the result
   * to this type.
   */
  public static FragmentMotorReplacementGen3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMotorReplacementGen3Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMotorReplacementGen3Binding)bind(component, view, R.layout.fragment_motor_replacement_gen_3);
  }
}
