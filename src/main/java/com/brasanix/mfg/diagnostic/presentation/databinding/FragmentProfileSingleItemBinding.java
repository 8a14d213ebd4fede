/*
 * Declares the views and the inflate and bind entry points for
 * R.layout.fragment_profile_single_item. Its views are pass and fail icons, a loading progress
 * bar, step-number and test-name labels, and a separator. Two bindable variables, a
 * ProfileSetupViewModel and a ReplacementConstants, are set through abstract setters that the
 * subclass implements and are read back through the getters. The inflate and bind methods route
 * through ViewDataBinding and return the concrete subclass.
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup.ProfileSetupViewModel;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementConstants;

public abstract class FragmentProfileSingleItemBinding extends ViewDataBinding {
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

  /**
   * Both bindable variables stay null until their setters run.
   */
  @Bindable
  protected ProfileSetupViewModel mViewmodel;

  @Bindable
  protected ReplacementConstants mReplacementConstant;

  /**
   * Receives views that are already located and cast. Each field is final and is assigned exactly
   * once here.
   */
  protected FragmentProfileSingleItemBinding(Object _bindingComponent, View _root,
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

  public abstract void setViewmodel(@Nullable ProfileSetupViewModel viewmodel);

  @Nullable
  public ProfileSetupViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setReplacementConstant(@Nullable ReplacementConstants replacementConstant);

  @Nullable
  public ReplacementConstants getReplacementConstant() {
    return mReplacementConstant;
  }

  @NonNull
  public static FragmentProfileSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies layout params and receives the new view only when attachToRoot is true.
    return ViewDataBinding.<FragmentProfileSingleItemBinding>inflateInternal(inflater, R.layout.fragment_profile_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the view.
    return ViewDataBinding.<FragmentProfileSingleItemBinding>inflateInternal(inflater, R.layout.fragment_profile_single_item, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_profile_single_item.
   */
  public static FragmentProfileSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileSingleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind call resolving this layout to a
    // FragmentProfileSingleItemBinding.
    return (FragmentProfileSingleItemBinding)bind(component, view, R.layout.fragment_profile_single_item);
  }
}
