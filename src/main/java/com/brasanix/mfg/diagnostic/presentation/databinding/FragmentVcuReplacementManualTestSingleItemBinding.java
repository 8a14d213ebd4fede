/*
 * Holds typed references to six views of the fragment_vcu_replacement_manual_test_single_item
 * layout: step number and test name texts, a separator, and a radio group with yes and no buttons.
 * It also declares two layout variables, a ReplacementConstants value and a
 * VcuReplacementReportViewModel, written only through abstract setters and read back by plain
 * getters. Callers obtain an instance through the inflate or bind overloads. The overloads without
 * a component use DataBindingUtil's default component and delegate to deprecated ones that pass
 * the layout id to ViewDataBinding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementConstants;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel;

public abstract class FragmentVcuReplacementManualTestSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final RadioButton typeNo;

  @NonNull
  public final RadioButton typeYes;

  @NonNull
  public final View vwSep;

  @Bindable
  protected ReplacementConstants mReplacementConstant;

  /**
   * View model variable. It is assigned only by setViewmodel and stays null before that.
   */
  @Bindable
  protected VcuReplacementReportViewModel mViewmodel;

  /**
   * The views arrive already located and are kept in final fields, binding this object to them for
   * its whole life.
   */
  protected FragmentVcuReplacementManualTestSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup radioGroup, TextView tvStepNumber, TextView tvTestName,
      RadioButton typeNo, RadioButton typeYes, View vwSep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.typeNo = typeNo;
    this.typeYes = typeYes;
    this.vwSep = vwSep;
  }

  /**
   * Left abstract so the subclass controls what a write does beyond storing the value.
   */
  public abstract void setReplacementConstant(@Nullable ReplacementConstants ReplacementConstant);

  @Nullable
  public ReplacementConstants getReplacementConstant() {
    return mReplacementConstant;
  }

  /**
   * Abstract setter; the getter below returns mViewmodel without any refresh.
   */
  public abstract void setViewmodel(@Nullable VcuReplacementReportViewModel Viewmodel);

  @Nullable
  public VcuReplacementReportViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentVcuReplacementManualTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVcuReplacementManualTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the manual-test item under root, which may be null; attachToRoot true also adds the
    // new view to root.
    return ViewDataBinding.<FragmentVcuReplacementManualTestSingleItemBinding>inflateInternal(inflater, R.layout.fragment_vcu_replacement_manual_test_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVcuReplacementManualTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVcuReplacementManualTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller must
    // attach it.
    return ViewDataBinding.<FragmentVcuReplacementManualTestSingleItemBinding>inflateInternal(inflater, R.layout.fragment_vcu_replacement_manual_test_single_item, null, false, component);
  }

  public static FragmentVcuReplacementManualTestSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVcuReplacementManualTestSingleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view inflated from this layout instead of creating new views, and casts
    // the result to this type.
    return (FragmentVcuReplacementManualTestSingleItemBinding)bind(component, view, R.layout.fragment_vcu_replacement_manual_test_single_item);
  }
}
