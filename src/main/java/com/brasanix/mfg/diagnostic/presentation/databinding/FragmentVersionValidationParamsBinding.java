/*
 * Exposes the header bar and upload button of the fragment_version_validation_params layout and
 * holds one bindable view model. The inflate and bind factories all go through ViewDataBinding
 * with the same layout id, and the concrete subclass fills both view fields in its constructor.
 * The view model is written through the abstract setViewModel and read back through getViewModel.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.validationversion.VersionValidationParamsViewModel;

public abstract class FragmentVersionValidationParamsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final Button uploadButton;

  /**
   * Null until setViewModel runs, so getViewModel can return null.
   */
  @Bindable
  protected VersionValidationParamsViewModel mViewModel;

  /**
   * Stores both views exactly as passed; the order appHeader, then uploadButton, must match what
   * the subclass supplies.
   */
  protected FragmentVersionValidationParamsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, Button uploadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.uploadButton = uploadButton;
  }

  /**
   * Implemented by the subclass, whose setVariable also dispatches to it.
   */
  public abstract void setViewModel(@Nullable VersionValidationParamsViewModel viewModel);

  @Nullable
  public VersionValidationParamsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVersionValidationParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVersionValidationParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; root receives the views only when attachToRoot is true.
    return ViewDataBinding.<FragmentVersionValidationParamsBinding>inflateInternal(inflater, R.layout.fragment_version_validation_params, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVersionValidationParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVersionValidationParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached anywhere.
    return ViewDataBinding.<FragmentVersionValidationParamsBinding>inflateInternal(inflater, R.layout.fragment_version_validation_params, null, false, component);
  }

  public static FragmentVersionValidationParamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVersionValidationParamsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout rather than creating new views.
    return (FragmentVersionValidationParamsBinding)bind(component, view, R.layout.fragment_version_validation_params);
  }
}
