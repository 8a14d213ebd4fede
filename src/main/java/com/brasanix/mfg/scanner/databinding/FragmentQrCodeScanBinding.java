/*
 * Typed view holder for the fragment_qr_code_scan layout, exposing the bindings of its two
 * included layouts, the top bar and the preview overlay. Every inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or bind with that layout id. The short forms first fill in
 * DataBindingUtil's default component, and the concrete subclass supplies both fields.
 */
package com.brasanix.mfg.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.scanner.R;

public abstract class FragmentQrCodeScanBinding extends ViewDataBinding {
  @NonNull
  public final ScanTopBarBinding actionBarLayout;

  @NonNull
  public final ScanPreviewOverlayBinding overlay;

  /**
   * Protected, so instances come from the subclass through inflate or bind; _localFieldCount tells
   * the base class how many observed local fields to track.
   */
  protected FragmentQrCodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScanTopBarBinding actionBarLayout, ScanPreviewOverlayBinding overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarLayout = actionBarLayout;
    this.overlay = overlay;
  }

  @NonNull
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeScanBinding>inflateInternal(inflater, R.layout.fragment_qr_code_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view is returned detached, and the
    // layout root's layout_* attributes get no parent to apply to.
    return ViewDataBinding.<FragmentQrCodeScanBinding>inflateInternal(inflater, R.layout.fragment_qr_code_scan, null, false, component);
  }

  @NonNull
  public static FragmentQrCodeScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQrCodeScanBinding)bind(component, view, R.layout.fragment_qr_code_scan);
  }
}
