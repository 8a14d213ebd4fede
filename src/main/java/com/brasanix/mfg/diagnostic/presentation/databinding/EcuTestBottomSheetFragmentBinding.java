/*
 * Gives typed access to the confirm and dismiss buttons and the header and subheader texts of the
 * ecu_test_bottom_sheet_fragment layout. The layout declares no variables, so callers set the
 * texts and click listeners directly on these fields. The static inflate and bind methods go
 * through ViewDataBinding and cast the result to this type. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class EcuTestBottomSheetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnDismiss;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubheader;

  /**
   * The concrete subclass supplies all four views and must pass them in this order, or the button
   * and text fields get swapped.
   */
  protected EcuTestBottomSheetFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnConfirm, AppCompatButton btnDismiss,
      TextView tvHeader, TextView tvSubheader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.tvHeader = tvHeader;
    this.tvSubheader = tvSubheader;
  }

  @NonNull
  public static EcuTestBottomSheetFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EcuTestBottomSheetFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding class registered for this layout.
    return (EcuTestBottomSheetFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ecu_test_bottom_sheet_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EcuTestBottomSheetFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EcuTestBottomSheetFragmentBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // There is no parent here, so the root view is neither attached nor given parent layout
    // parameters.
    return (EcuTestBottomSheetFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ecu_test_bottom_sheet_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static EcuTestBottomSheetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EcuTestBottomSheetFragmentBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be the root of an inflated ecu_test_bottom_sheet_fragment layout, because the
    // result is cast to this type.
    return (EcuTestBottomSheetFragmentBinding)bind(bindingComponent, view, R.layout.ecu_test_bottom_sheet_fragment);
  }
}
