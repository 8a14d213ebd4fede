/*
 * Gives typed access to the views of the fragment_odometer_configure_dialog layout: two buttons,
 * an edit text, a TextInputLayout, a header text view and a progress bar. No bindable variables
 * are declared, so callers inflate or bind it and then read or drive the public fields directly.
 * Each inflate and bind overload reaches the ViewDataBinding helpers with this single layout id,
 * and the protected constructor fills every final field once.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentOdometerConfigureDialogBinding extends ViewDataBinding {
  /**
   * Public final fields are set once from the constructor and cannot be reassigned after
   * inflation.
   */
  @NonNull
  public final AppCompatButton btnConfigure;

  @NonNull
  public final AppCompatButton btnDissmiss;

  @NonNull
  public final AppCompatEditText etRequest;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextInputLayout vinLayout;

  /**
   * Each argument lands in the field of the same name, including btnConfigure and btnDissmiss as
   * spelled.
   */
  protected FragmentOdometerConfigureDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnConfigure, AppCompatButton btnDissmiss,
      AppCompatEditText etRequest, AppProgressBar progressBar, TextView tvHeader,
      TextInputLayout vinLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfigure = btnConfigure;
    this.btnDissmiss = btnDissmiss;
    this.etRequest = etRequest;
    this.progressBar = progressBar;
    this.tvHeader = tvHeader;
    this.vinLayout = vinLayout;
  }

  /**
   * Uses the default component; with a parent and attachToRoot false, the root gets the parent's
   * layout params without being added.
   */
  @NonNull
  public static FragmentOdometerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOdometerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOdometerConfigureDialogBinding>inflateInternal(inflater, R.layout.fragment_odometer_configure_dialog, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is inflated detached and without container layout params.
   */
  @NonNull
  public static FragmentOdometerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOdometerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOdometerConfigureDialogBinding>inflateInternal(inflater, R.layout.fragment_odometer_configure_dialog, null, false, component);
  }

  /**
   * For a view already inflated from fragment_odometer_configure_dialog; the result is cast to
   * this type.
   */
  public static FragmentOdometerConfigureDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOdometerConfigureDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOdometerConfigureDialogBinding)bind(component, view, R.layout.fragment_odometer_configure_dialog);
  }
}
