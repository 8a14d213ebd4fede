package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import com.airbnb.lottie.LottieAnimationView;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;

/**
 * Binding for activity_main: the drawer root, the bottom navigation, the loader animation, the
 * navigation host and the drawer items. viewModel is written only through setViewModel; the
 * subclass observes its showLoader and bottomNavVisibility.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animButtonLoader;

  @NonNull
  public final MenuListItem disconnect;

  @NonNull
  public final View disconnectLine;

  @NonNull
  public final View disconnectLine1;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView drawerNavView;

  @NonNull
  public final MenuListItem logout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final MenuListItem reportAppIssue;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final View viewLine;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animButtonLoader, MenuListItem disconnect, View disconnectLine,
      View disconnectLine1, DrawerLayout drawerLayout, NavigationView drawerNavView,
      MenuListItem logout, FragmentContainerView navHostFragment, BottomNavigationView navView,
      MenuListItem reportAppIssue, TextView version, TextView versionLabel, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animButtonLoader = animButtonLoader;
    this.disconnect = disconnect;
    this.disconnectLine = disconnectLine;
    this.disconnectLine1 = disconnectLine1;
    this.drawerLayout = drawerLayout;
    this.drawerNavView = drawerNavView;
    this.logout = logout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.reportAppIssue = reportAppIssue;
    this.version = version;
    this.versionLabel = versionLabel;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
