package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for fragment_ota_trigger_single_item. Its fields are the views the code reads, each
 * typed as the code uses it.
 */
public abstract class FragmentOtaTriggerSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final View ivFail;

  @NonNull
  public final View ivPass;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  protected FragmentOtaTriggerSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View ivFail, View ivPass, ContentLoadingProgressBar progress,
      TextView tvStepNumber, TextView tvTestName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFail = ivFail;
    this.ivPass = ivPass;
    this.progress = progress;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
  }

  @NonNull
  public static FragmentOtaTriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaTriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtaTriggerSingleItemBinding>inflateInternal(inflater, R.layout.fragment_ota_trigger_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtaTriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaTriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOtaTriggerSingleItemBinding>inflateInternal(inflater, R.layout.fragment_ota_trigger_single_item, null, false, component);
  }

  @NonNull
  public static FragmentOtaTriggerSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaTriggerSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOtaTriggerSingleItemBinding)bind(component, view, R.layout.fragment_ota_trigger_single_item);
  }
}
