/*
 * Gives typed access to the views of the nav_header_main layout: appMode, userName and welcome
 * text views, and icon and logo images. Creation goes through ViewDataBinding in two ways,
 * inflating R.layout.nav_header_main with inflateInternal or binding an existing view with bind
 * under that ID. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and delegate, so every route ends in one of two calls.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class NavHeaderMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView appMode;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView welcome;

  /**
   * Keeps the five views as final fields. The component, root and local field count are handled by
   * ViewDataBinding.
   */
  protected NavHeaderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appMode, AppCompatImageView icon, AppCompatImageView logo, TextView userName,
      TextView welcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appMode = appMode;
    this.icon = icon;
    this.logo = logo;
    this.userName = userName;
    this.welcome = welcome;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new view joins root only when attachToRoot is true, and root otherwise only shapes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavHeaderMainBinding>inflateInternal(inflater, R.layout.nav_header_main, root, attachToRoot, component);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<NavHeaderMainBinding>inflateInternal(inflater, R.layout.nav_header_main, null, false, component);
  }

  public static NavHeaderMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavHeaderMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from nav_header_main, the layout ID used for the
    // lookup.
    return (NavHeaderMainBinding)bind(component, view, R.layout.nav_header_main);
  }
}
