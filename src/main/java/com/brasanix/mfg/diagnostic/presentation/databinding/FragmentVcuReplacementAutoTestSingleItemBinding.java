/*
 * Holds typed references to the six views of the fragment_vcu_replacement_auto_test_single_item
 * layout, along with two layout variables: a ReplacementConstants value and a
 * VcuReplacementReportViewModel. The variables are written only through abstract setters, so what
 * a write does depends on the concrete subclass, while the getters just return the stored fields.
 * Instances come from the inflate and bind overloads. The forms without a component forward to
 * deprecated ones using DataBindingUtil's default component, and those hand the layout id to
 * ViewDataBinding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementConstants;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel;

public abstract class FragmentVcuReplacementAutoTestSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivFail;

  @NonNull
  public final AppCompatImageView ivPass;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final View vwSep;

  @Bindable
  protected ReplacementConstants mReplacementConstant;

  /**
   * Second layout variable. It is assigned only through setViewmodel and stays null until then.
   */
  @Bindable
  protected VcuReplacementReportViewModel mViewmodel;

  /**
   * Keeps the six located views in final fields, so the binding is fixed to them for its lifetime.
   */
  protected FragmentVcuReplacementAutoTestSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivFail, AppCompatImageView ivPass,
      ContentLoadingProgressBar progress, TextView tvStepNumber, TextView tvTestName, View vwSep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFail = ivFail;
    this.ivPass = ivPass;
    this.progress = progress;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.vwSep = vwSep;
  }

  /**
   * Abstract, so the subclass decides whether storing the value also triggers a rebind; the
   * matching getter only returns mReplacementConstant.
   */
  public abstract void setReplacementConstant(@Nullable ReplacementConstants ReplacementConstant);

  @Nullable
  public ReplacementConstants getReplacementConstant() {
    return mReplacementConstant;
  }

  /**
   * Abstract setter for the view model variable; the getter below reads mViewmodel directly
   * without any refresh.
   */
  public abstract void setViewmodel(@Nullable VcuReplacementReportViewModel Viewmodel);

  @Nullable
  public VcuReplacementReportViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentVcuReplacementAutoTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVcuReplacementAutoTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this item layout under root, which may be null; with attachToRoot true, the new
    // view is added to root.
    return ViewDataBinding.<FragmentVcuReplacementAutoTestSingleItemBinding>inflateInternal(inflater, R.layout.fragment_vcu_replacement_auto_test_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVcuReplacementAutoTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVcuReplacementAutoTestSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the returned root is detached, so a list or container
    // must attach it.
    return ViewDataBinding.<FragmentVcuReplacementAutoTestSingleItemBinding>inflateInternal(inflater, R.layout.fragment_vcu_replacement_auto_test_single_item, null, false, component);
  }

  public static FragmentVcuReplacementAutoTestSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVcuReplacementAutoTestSingleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout and casts the result to this
    // type.
    return (FragmentVcuReplacementAutoTestSingleItemBinding)bind(component, view, R.layout.fragment_vcu_replacement_auto_test_single_item);
  }
}
