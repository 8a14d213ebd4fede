/*
 * Declares the abstract binding for the fragment_connection layout: typed references to the
 * layout's views, the bound ConnectionViewModel, and static factories that inflate the layout or
 * adopt a view inflated from it. The factories delegate to ViewDataBinding, which resolves the
 * concrete binding for the layout id and hands the mapped views to this constructor. Pushing model
 * values into views, and reading user edits back, is left to the subclass through setViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel;

public abstract class FragmentConnectionBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatEditText ipAddressEt;

  @NonNull
  public final TextInputLayout ipAddressLayout;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final MenuListItem portConnectMenu;

  @NonNull
  public final AppCompatButton portManualConnectMenu;

  @NonNull
  public final AppCompatEditText portNoEt;

  @NonNull
  public final TextInputLayout portNoLayout;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final TextView textUserid;

  @NonNull
  public final TextView textUseridLabel;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textUsernameLabel;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final MenuListItem wifiConnectMenu;

  /**
   * Holds the current view model, which is null until setViewModel stores one. getViewModel reads
   * it, and the subclass reads it on each binding pass and whenever a text field is edited.
   */
  @Bindable
  protected ConnectionViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its per-field observer slots by it.
   * The shown subclass passes 4, one slot for each LiveData string it observes. The view arguments
   * are stored exactly as they are given.
   */
  protected FragmentConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatEditText ipAddressEt, TextInputLayout ipAddressLayout,
      AppCompatImageView logo, MenuListItem portConnectMenu, AppCompatButton portManualConnectMenu,
      AppCompatEditText portNoEt, TextInputLayout portNoLayout, AppProgressBar progressBar,
      TextView textUserid, TextView textUseridLabel, TextView textUsername,
      TextView textUsernameLabel, ConstraintLayout userLayout, MenuListItem wifiConnectMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.ipAddressEt = ipAddressEt;
    this.ipAddressLayout = ipAddressLayout;
    this.logo = logo;
    this.portConnectMenu = portConnectMenu;
    this.portManualConnectMenu = portManualConnectMenu;
    this.portNoEt = portNoEt;
    this.portNoLayout = portNoLayout;
    this.progressBar = progressBar;
    this.textUserid = textUserid;
    this.textUseridLabel = textUseridLabel;
    this.textUsername = textUsername;
    this.textUsernameLabel = textUsernameLabel;
    this.userLayout = userLayout;
    this.wifiConnectMenu = wifiConnectMenu;
  }

  @Nullable
  public ConnectionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The concrete binding implements this method: it stores the model, marks the LiveData-backed
   * views dirty, and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ConnectionViewModel viewModel);

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is used, and it stays null unless the app installs one
    // with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With attachToRoot false, root
    // still supplies the layout params, but the view is not added to it.
    return ViewDataBinding.<FragmentConnectionBinding>inflateInternal(inflater, R.layout.fragment_connection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the view comes back detached and without layout
    // params from a parent.
    return ViewDataBinding.<FragmentConnectionBinding>inflateInternal(inflater, R.layout.fragment_connection, null, false, component);
  }

  @NonNull
  public static FragmentConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_connection layout, and the cast assumes the binding
    // resolved for it is this type.
    return (FragmentConnectionBinding)bind(component, view, R.layout.fragment_connection);
  }
}
