/*
 * Gives typed access to the proceed button, battery info input, its TextInputLayout and the title
 * of fragment_battery_type_select_dialog, and offers the static factories for that layout. Unlike
 * the other abstract bindings in this package, this one marks the parent in both the three- and
 * four-argument inflate overloads as @Nullable, so the layout can be inflated without a parent.
 * The public overloads add DataBindingUtil's default component and forward to deprecated ones that
 * pass the layout id to ViewDataBinding.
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

public abstract class FragmentBatteryTypeSelectDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final AppCompatEditText etBatteryInfo;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are assigned in parameter order to final fields, so the subclass must pass them in
   * exactly this order.
   */
  protected FragmentBatteryTypeSelectDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnProceed, AppCompatEditText etBatteryInfo,
      TextInputLayout inputLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.etBatteryInfo = etBatteryInfo;
    this.inputLayout = inputLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentBatteryTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is passed through unchanged. With no parent, attachToRoot has nothing to attach
    // to, and the inflated root comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBatteryTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBatteryTypeSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_battery_type_select_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBatteryTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBatteryTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBatteryTypeSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_battery_type_select_dialog, null, false, component);
  }

  public static FragmentBatteryTypeSelectDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBatteryTypeSelectDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_battery_type_select_dialog.
    return (FragmentBatteryTypeSelectDialogBinding)bind(component, view, R.layout.fragment_battery_type_select_dialog);
  }
}
