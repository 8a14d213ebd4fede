/*
 * Declares typed fields for the views of the fragment_s1_x_connection layout. Among them are a
 * header bar, an IP address input, user id and username text views with their labels, a Wi-Fi
 * status text and image, a manual connect button and a progress bar. Beyond the views it carries
 * one bindable variable, an S1XConnectionViewModel held in mViewModel. Its setter is abstract; the
 * implementation stores the model and schedules a rebind. The static factories either inflate the
 * layout or bind an existing tree, and all of them hand the layout id to ViewDataBinding.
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel;

public abstract class FragmentS1XConnectionBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatEditText ipAddressEt;

  @NonNull
  public final TextInputLayout ipAddressLayout;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatButton portManualConnectMenu;

  @NonNull
  public final AppProgressBar progressBar;

  /**
   * textUserid and textUsername receive their text from the view model's userId and username
   * values; the label views next to them get no bound value.
   */
  @NonNull
  public final TextView textUserid;

  @NonNull
  public final TextView textUseridLabel;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textUsernameLabel;

  @NonNull
  public final AppCompatTextView tvWifiConnection;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final AppCompatImageView wifiImage;

  /**
   * Holds the last view model passed to setViewModel. It is null until one is set, and the binding
   * reads it each time it refreshes the user id and username text.
   */
  @Bindable
  protected S1XConnectionViewModel mViewModel;

  protected FragmentS1XConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatEditText ipAddressEt,
      TextInputLayout ipAddressLayout, AppCompatImageView logo,
      AppCompatButton portManualConnectMenu, AppProgressBar progressBar, TextView textUserid,
      TextView textUseridLabel, TextView textUsername, TextView textUsernameLabel,
      AppCompatTextView tvWifiConnection, ConstraintLayout userLayout,
      AppCompatImageView wifiImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.ipAddressEt = ipAddressEt;
    this.ipAddressLayout = ipAddressLayout;
    this.logo = logo;
    this.portManualConnectMenu = portManualConnectMenu;
    this.progressBar = progressBar;
    this.textUserid = textUserid;
    this.textUseridLabel = textUseridLabel;
    this.textUsername = textUsername;
    this.textUsernameLabel = textUsernameLabel;
    this.tvWifiConnection = tvWifiConnection;
    this.userLayout = userLayout;
    this.wifiImage = wifiImage;
  }

  /**
   * Implemented to store the model, flag the dependent bindings dirty and request a rebind;
   * passing null clears the bound text on the next pass.
   */
  public abstract void setViewModel(@Nullable S1XConnectionViewModel viewModel);

  /**
   * May return null before setViewModel runs or after null has been set.
   */
  @Nullable
  public S1XConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentS1XConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS1XConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentS1XConnectionBinding>inflateInternal(inflater, R.layout.fragment_s1_x_connection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentS1XConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS1XConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentS1XConnectionBinding>inflateInternal(inflater, R.layout.fragment_s1_x_connection, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_s1_x_connection tree; a view model must still be set
   * afterwards for the user text to show.
   */
  public static FragmentS1XConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentS1XConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentS1XConnectionBinding)bind(component, view, R.layout.fragment_s1_x_connection);
  }
}
