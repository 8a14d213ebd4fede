/*
 * Binds the scan_passcode_fragment layout to a ScanPasscodeViewModel and exposes its eight views,
 * including the header bar, proceed button, QR scan menu item, progress bar and passcode text
 * views. The view model is held in a @Bindable field. Writes to it go through the abstract
 * setViewModel, which a concrete subclass supplies, and getViewModel only reads the field.
 * Instances are inflated through ViewDataBinding.inflateInternal or bound to an existing view
 * through ViewDataBinding.bind with R.layout.scan_passcode_fragment, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel;

public abstract class ScanPasscodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final MenuListItem menuScanQr;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final TextView scanPasscodeSkip;

  @NonNull
  public final TextView tvModeSelection;

  @NonNull
  public final TextView tvPasscode;

  @Bindable
  protected ScanPasscodeViewModel mViewModel;

  /**
   * Only stores the eight resolved views. The view model is not a constructor argument and has to
   * be set afterwards.
   */
  protected ScanPasscodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnProceed, AppCompatImageView ivLogo,
      MenuListItem menuScanQr, AppProgressBar progressBar, TextView scanPasscodeSkip,
      TextView tvModeSelection, TextView tvPasscode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnProceed = btnProceed;
    this.ivLogo = ivLogo;
    this.menuScanQr = menuScanQr;
    this.progressBar = progressBar;
    this.scanPasscodeSkip = scanPasscodeSkip;
    this.tvModeSelection = tvModeSelection;
    this.tvPasscode = tvPasscode;
  }

  /**
   * Abstract, so how the value is stored and how the layout is refreshed depend on the concrete
   * binding class. Passing null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable ScanPasscodeViewModel viewModel);

  @Nullable
  public ScanPasscodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScanPasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the fragment layout is added to root. With false, root only supplies
    // layout parameters, which is the usual case when a fragment returns the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanPasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanPasscodeFragmentBinding>inflateInternal(inflater, R.layout.scan_passcode_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ScanPasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanPasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ScanPasscodeFragmentBinding>inflateInternal(inflater, R.layout.scan_passcode_fragment, null, false, component);
  }

  public static ScanPasscodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanPasscodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from scan_passcode_fragment, since the lookup is done with
    // that layout ID.
    return (ScanPasscodeFragmentBinding)bind(component, view, R.layout.scan_passcode_fragment);
  }
}
