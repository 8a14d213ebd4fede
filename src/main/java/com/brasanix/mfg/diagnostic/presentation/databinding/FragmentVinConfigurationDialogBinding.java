/*
 * Gives typed references to the nine views of the fragment_vin_configuration_dialog layout: three
 * buttons, a text input layout, an edit text, an image view, a progress bar and two text views. It
 * holds no bindable variable, so it only locates views for the caller to wire up. Every inflate
 * and bind overload reaches ViewDataBinding with the same layout id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentVinConfigurationDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppCompatButton btnConfigure;

  @NonNull
  public final AppCompatButton btnDissmiss;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatEditText etRequest;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final AppCompatImageView scanVinIv;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextInputLayout vinLayout;

  /**
   * Takes the nine views after the three ViewDataBinding arguments, in field order. The three
   * AppCompatButton parameters share a type, so swapping two of them compiles but wires the wrong
   * button.
   */
  protected FragmentVinConfigurationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adbBuffer, AppCompatButton btnConfigure,
      AppCompatButton btnDissmiss, AppCompatButton btnReset, AppCompatEditText etRequest,
      AppProgressBar progressBar, AppCompatImageView scanVinIv, TextView tvHeader,
      TextInputLayout vinLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.btnConfigure = btnConfigure;
    this.btnDissmiss = btnDissmiss;
    this.btnReset = btnReset;
    this.etRequest = etRequest;
    this.progressBar = progressBar;
    this.scanVinIv = scanVinIv;
    this.tvHeader = tvHeader;
    this.vinLayout = vinLayout;
  }

  @NonNull
  public static FragmentVinConfigurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVinConfigurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; the views are attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentVinConfigurationDialogBinding>inflateInternal(inflater, R.layout.fragment_vin_configuration_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVinConfigurationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVinConfigurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached.
    return ViewDataBinding.<FragmentVinConfigurationDialogBinding>inflateInternal(inflater, R.layout.fragment_vin_configuration_dialog, null, false, component);
  }

  public static FragmentVinConfigurationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVinConfigurationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing hierarchy from this layout rather than inflating a new one, and casts the
    // result to this type.
    return (FragmentVinConfigurationDialogBinding)bind(component, view, R.layout.fragment_vin_configuration_dialog);
  }
}
