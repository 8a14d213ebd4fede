/*
 * Holds typed references to the ten views of the fragment_s1_x_setup_connection layout. These are
 * a header bar, a logo, Wi-Fi and hotspot images with their status texts, a title, a progress bar,
 * and two buttons, one to proceed and one to send to the scooter. ViewDataBinding locates the
 * views once, when the layout is inflated through an inflate overload or wrapped through a bind
 * overload, and passes them to the constructor. There are no bindable variables, so whoever holds
 * the binding sets these views directly.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentS1XSetupConnectionBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatImageView hotspotImage;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatButton proceedBtn;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final AppCompatButton sendToScooterBtn;

  @NonNull
  public final AppCompatTextView tvHotspotConnection;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWifiConnection;

  @NonNull
  public final AppCompatImageView wifiImage;

  /**
   * _localFieldCount comes from the implementing class; each of the ten view fields is final and
   * set exactly once here.
   */
  protected FragmentS1XSetupConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatImageView hotspotImage,
      AppCompatImageView ivLogo, AppCompatButton proceedBtn, AppProgressBar progressBar,
      AppCompatButton sendToScooterBtn, AppCompatTextView tvHotspotConnection,
      AppCompatTextView tvTitle, AppCompatTextView tvWifiConnection,
      AppCompatImageView wifiImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.hotspotImage = hotspotImage;
    this.ivLogo = ivLogo;
    this.proceedBtn = proceedBtn;
    this.progressBar = progressBar;
    this.sendToScooterBtn = sendToScooterBtn;
    this.tvHotspotConnection = tvHotspotConnection;
    this.tvTitle = tvTitle;
    this.tvWifiConnection = tvWifiConnection;
    this.wifiImage = wifiImage;
  }

  @NonNull
  public static FragmentS1XSetupConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated form takes the component directly; the overload above supplies
   * DataBindingUtil's default component instead.
   */
  @NonNull
  @Deprecated
  public static FragmentS1XSetupConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentS1XSetupConnectionBinding>inflateInternal(inflater, R.layout.fragment_s1_x_setup_connection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentS1XSetupConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent container, so the returned root has no parent layout parameters
   * until it is added somewhere.
   */
  @NonNull
  @Deprecated
  public static FragmentS1XSetupConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentS1XSetupConnectionBinding>inflateInternal(inflater, R.layout.fragment_s1_x_setup_connection, null, false, component);
  }

  public static FragmentS1XSetupConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for the view, so the view has to be the root of a
   * fragment_s1_x_setup_connection tree.
   */
  @Deprecated
  public static FragmentS1XSetupConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentS1XSetupConnectionBinding)bind(component, view, R.layout.fragment_s1_x_setup_connection);
  }
}
