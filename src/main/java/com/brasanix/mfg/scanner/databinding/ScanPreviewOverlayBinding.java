/*
 * Typed view holder for the scan_preview_overlay layout: the camera PreviewView, the
 * GraphicOverlay drawn over it, a static overlay container, a prompt chip, a search button and a
 * progress bar. Each inflate and bind overload resolves to inflateInternal or bind with
 * R.layout.scan_preview_overlay, the short forms adding DataBindingUtil's default component.
 * FragmentQrCodeScanBindingImpl receives an instance as its overlay field.
 */
package com.brasanix.mfg.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.brasanix.mfg.scanner.R;
import com.brasanix.mfg.scanner.barcodescanner.camera.GraphicOverlay;

public abstract class ScanPreviewOverlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomPromptChip;

  @NonNull
  public final PreviewView cameraPreview;

  /**
   * GraphicOverlay is this module's own view class from the barcodescanner camera package, not a
   * platform widget.
   */
  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ExtendedFloatingActionButton productSearchButton;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final FrameLayout staticOverlayContainer;

  /**
   * The subclass passes the six views in, and they are held in final fields so callers can read
   * them without lookups.
   */
  protected ScanPreviewOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomPromptChip, PreviewView cameraPreview, GraphicOverlay graphicOverlay,
      ExtendedFloatingActionButton productSearchButton, ProgressBar searchProgressBar,
      FrameLayout staticOverlayContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPromptChip = bottomPromptChip;
    this.cameraPreview = cameraPreview;
    this.graphicOverlay = graphicOverlay;
    this.productSearchButton = productSearchButton;
    this.searchProgressBar = searchProgressBar;
    this.staticOverlayContainer = staticOverlayContainer;
  }

  @NonNull
  public static ScanPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil's default component spares callers from supplying one; the
    // four-argument form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanPreviewOverlayBinding>inflateInternal(inflater, R.layout.scan_preview_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ScanPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanPreviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must add it to a view
    // tree.
    return ViewDataBinding.<ScanPreviewOverlayBinding>inflateInternal(inflater, R.layout.scan_preview_overlay, null, false, component);
  }

  @NonNull
  public static ScanPreviewOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanPreviewOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanPreviewOverlayBinding)bind(component, view, R.layout.scan_preview_overlay);
  }
}
