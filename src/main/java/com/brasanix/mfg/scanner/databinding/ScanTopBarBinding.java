/*
 * Typed view holder for the scan_top_bar layout, holding its close and flash ImageViews and the
 * ConstraintLayout around them. Each inflate and bind overload passes R.layout.scan_top_bar to
 * ViewDataBinding, the short overloads adding DataBindingUtil's default component.
 * FragmentQrCodeScanBindingImpl holds an instance as actionBarLayout.
 */
package com.brasanix.mfg.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.scanner.R;

public abstract class ScanTopBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * The fields are final and set once here, so the three view references stay fixed for the
   * binding's life.
   */
  protected ScanTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ImageView flashButton, ConstraintLayout relativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.relativeLayout = relativeLayout;
  }

  @NonNull
  public static ScanTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ScanTopBarBinding>inflateInternal(inflater, R.layout.scan_top_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ScanTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and no attaching.
    return ViewDataBinding.<ScanTopBarBinding>inflateInternal(inflater, R.layout.scan_top_bar, null, false, component);
  }

  @NonNull
  public static ScanTopBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanTopBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanTopBarBinding)bind(component, view, R.layout.scan_top_bar);
  }
}
