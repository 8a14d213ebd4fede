/*
 * Holds typed references to the confirm button, value input, QR code button and header text of
 * fragment_bar_qr_selector, and builds bindings for that layout. The public overloads supply
 * DataBindingUtil's default component. They then forward to the deprecated overloads, which pass
 * R.layout.fragment_bar_qr_selector to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * The four view fields are final, so the subclass constructor sets them once and they stay fixed
 * for the binding's life.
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

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentBarQrSelectorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etValue;

  @NonNull
  public final AppCompatButton qrCodeBt;

  @NonNull
  public final TextView tvHeader;

  /**
   * Argument order must match the parameter list. Swapping the two AppCompatButton arguments would
   * still compile and would silently exchange btnConfirm and qrCodeBt.
   */
  protected FragmentBarQrSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnConfirm, AppCompatEditText etValue, AppCompatButton qrCodeBt,
      TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etValue = etValue;
    this.qrCodeBt = qrCodeBt;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static FragmentBarQrSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBarQrSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBarQrSelectorBinding>inflateInternal(inflater, R.layout.fragment_bar_qr_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBarQrSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBarQrSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false for attaching gives a detached root, which the caller must place in
    // a hierarchy.
    return ViewDataBinding.<FragmentBarQrSelectorBinding>inflateInternal(inflater, R.layout.fragment_bar_qr_selector, null, false, component);
  }

  public static FragmentBarQrSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBarQrSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to create for the view, and the cast
    // holds only for that layout's root.
    return (FragmentBarQrSelectorBinding)bind(component, view, R.layout.fragment_bar_qr_selector);
  }
}
