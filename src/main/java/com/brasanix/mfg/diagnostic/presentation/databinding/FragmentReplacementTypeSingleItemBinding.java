/*
 * Holds the seven view references of fragment_replacement_type_single_item and two bindable
 * variables: a ReplacementAutoTestViewModel and a ReplacementConstants. The protected constructor
 * fixes the views in final fields. The variables are set through abstract setters and read back by
 * getters over the protected fields. All inflate and bind factories resolve to this layout id. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel;

public abstract class FragmentReplacementTypeSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivFail;

  @NonNull
  public final AppCompatImageView ivPass;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final View vwSep;

  /**
   * This stays null until a subclass's setViewmodel stores a value, and getViewmodel returns it
   * unchanged.
   */
  @Bindable
  protected ReplacementAutoTestViewModel mViewmodel;

  /**
   * This is set apart from the view model, so either one may still be null after the other has
   * been set.
   */
  @Bindable
  protected ReplacementConstants mReplacementConstant;

  protected FragmentReplacementTypeSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivFail, AppCompatImageView ivPass,
      ContentLoadingProgressBar progress, TextView tvPercentage, TextView tvStepNumber,
      TextView tvTestName, View vwSep) {
    // Each view parameter goes into its same-named final field, so all seven refer to the same
    // views for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFail = ivFail;
    this.ivPass = ivPass;
    this.progress = progress;
    this.tvPercentage = tvPercentage;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.vwSep = vwSep;
  }

  /**
   * The concrete binding decides what setting the view model does. The getter below only reads the
   * field.
   */
  public abstract void setViewmodel(@Nullable ReplacementAutoTestViewModel viewmodel);

  @Nullable
  public ReplacementAutoTestViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * This is set separately from setViewmodel. The getter below returns whatever was last stored,
   * or null.
   */
  public abstract void setReplacementConstant(@Nullable ReplacementConstants replacementConstant);

  @Nullable
  public ReplacementConstants getReplacementConstant() {
    return mReplacementConstant;
  }

  @NonNull
  public static FragmentReplacementTypeSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementTypeSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and receives the inflated view only when attachToRoot is true.
    return ViewDataBinding.<FragmentReplacementTypeSingleItemBinding>inflateInternal(inflater, R.layout.fragment_replacement_type_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplacementTypeSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementTypeSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReplacementTypeSingleItemBinding>inflateInternal(inflater, R.layout.fragment_replacement_type_single_item, null, false, component);
  }

  @NonNull
  public static FragmentReplacementTypeSingleItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_replacement_type_single_item tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementTypeSingleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning this type for this layout id, so a view from any other
    // layout fails here.
    return (FragmentReplacementTypeSingleItemBinding)bind(component, view, R.layout.fragment_replacement_type_single_item);
  }
}
