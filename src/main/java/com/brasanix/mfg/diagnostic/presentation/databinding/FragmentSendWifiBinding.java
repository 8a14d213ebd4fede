/*
 * Gives typed, final handles to every view of the fragment_send_wifi screen and a slot for its
 * SendWifiDetailsViewModel. The static inflate and bind methods all pass that layout id into the
 * ViewDataBinding machinery, which builds a concrete subclass. That subclass's constructor
 * resolves the views and hands them to the protected constructor here, which fixes them for the
 * binding's lifetime. Setting the view model is left to the subclass, while getViewModel reads
 * back the shared mViewModel field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel;

/**
 * Abstract because setViewModel has no body here. Callers obtain an instance only through inflate
 * or bind.
 */
public abstract class FragmentSendWifiBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatImageView hotspotImage;

  @NonNull
  public final AppCompatEditText hotspotPassEt;

  @NonNull
  public final TextInputLayout hotspotPassLayout;

  @NonNull
  public final AppCompatEditText hotspotSsidEt;

  @NonNull
  public final TextInputLayout hotspotSsidLayout;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final AppCompatButton sendToScooterBtn;

  @NonNull
  public final AppCompatButton sendWifiDetailsBtn;

  @NonNull
  public final TextView sendWifiDetailsSkip;

  @NonNull
  public final TextView textUserid;

  @NonNull
  public final TextView textUseridLabel;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textUsernameLabel;

  @NonNull
  public final AppCompatTextView tvHotspot;

  @NonNull
  public final AppCompatTextView tvHotspotConnection;

  @NonNull
  public final AppCompatTextView tvWifi;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final AppCompatEditText wifiPassEt;

  @NonNull
  public final TextInputLayout wifiPassLayout;

  @NonNull
  public final AppCompatEditText wifiSsidEt;

  @NonNull
  public final TextInputLayout wifiSsidLayout;

  @Bindable
  protected SendWifiDetailsViewModel mViewModel;

  /**
   * Each view arrives already resolved from the inflated layout and is stored in its final field
   * in parameter order. _localFieldCount goes to ViewDataBinding, which uses it to size its
   * tracking of observed fields.
   */
  protected FragmentSendWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatImageView hotspotImage,
      AppCompatEditText hotspotPassEt, TextInputLayout hotspotPassLayout,
      AppCompatEditText hotspotSsidEt, TextInputLayout hotspotSsidLayout,
      AppCompatImageView logo, AppProgressBar progressBar, AppCompatButton sendToScooterBtn,
      AppCompatButton sendWifiDetailsBtn, TextView sendWifiDetailsSkip, TextView textUserid,
      TextView textUseridLabel, TextView textUsername, TextView textUsernameLabel,
      AppCompatTextView tvHotspot, AppCompatTextView tvHotspotConnection, AppCompatTextView tvWifi,
      ConstraintLayout userLayout, AppCompatEditText wifiPassEt, TextInputLayout wifiPassLayout,
      AppCompatEditText wifiSsidEt, TextInputLayout wifiSsidLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.hotspotImage = hotspotImage;
    this.hotspotPassEt = hotspotPassEt;
    this.hotspotPassLayout = hotspotPassLayout;
    this.hotspotSsidEt = hotspotSsidEt;
    this.hotspotSsidLayout = hotspotSsidLayout;
    this.logo = logo;
    this.progressBar = progressBar;
    this.sendToScooterBtn = sendToScooterBtn;
    this.sendWifiDetailsBtn = sendWifiDetailsBtn;
    this.sendWifiDetailsSkip = sendWifiDetailsSkip;
    this.textUserid = textUserid;
    this.textUseridLabel = textUseridLabel;
    this.textUsername = textUsername;
    this.textUsernameLabel = textUsernameLabel;
    this.tvHotspot = tvHotspot;
    this.tvHotspotConnection = tvHotspotConnection;
    this.tvWifi = tvWifi;
    this.userLayout = userLayout;
    this.wifiPassEt = wifiPassEt;
    this.wifiPassLayout = wifiPassLayout;
    this.wifiSsidEt = wifiSsidEt;
    this.wifiSsidLayout = wifiSsidLayout;
  }

  /**
   * getViewModel returns only mViewModel, so an implementation must assign that field for the
   * value to be readable back.
   */
  public abstract void setViewModel(@Nullable SendWifiDetailsViewModel viewModel);

  @Nullable
  public SendWifiDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSendWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, then defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_send_wifi under root, attaching it only when attachToRoot
    // is true. It returns the binding built over the new views.
    return ViewDataBinding.<FragmentSendWifiBinding>inflateInternal(inflater, R.layout.fragment_send_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this defers to the two-argument form. That form inflates with a null
    // root and attachToRoot false, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root is not attached anywhere.
    return ViewDataBinding.<FragmentSendWifiBinding>inflateInternal(inflater, R.layout.fragment_send_wifi, null, false, component);
  }

  public static FragmentSendWifiBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_send_wifi. The default component is supplied
    // before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind receives the layout id so that the binding for fragment_send_wifi is
    // built over view. The result is then cast to this type.
    return (FragmentSendWifiBinding)bind(component, view, R.layout.fragment_send_wifi);
  }
}
