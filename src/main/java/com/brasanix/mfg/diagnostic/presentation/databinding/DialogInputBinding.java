/*
 * Binds the dialog_input layout but exposes no view fields and no variables. It only offers static
 * inflate and bind entry points, so callers reach the views through getRoot(). The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class DialogInputBinding extends ViewDataBinding {
  /**
   * There are no fields to assign; the values only pass through to ViewDataBinding.
   */
  protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (DialogInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_input, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // There is no parent here, so the root is neither attached nor given parent layout parameters.
    return (DialogInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_input, null, false, bindingComponent);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInputBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be the root of an inflated dialog_input layout, because the result is cast to
    // this type.
    return (DialogInputBinding)bind(bindingComponent, view, R.layout.dialog_input);
  }
}
