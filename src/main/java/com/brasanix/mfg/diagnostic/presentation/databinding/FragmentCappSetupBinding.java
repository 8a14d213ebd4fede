/*
 * Gives typed access to the CApp setup layout: a header bar, a progress bar, two MenuListItem
 * entries inside a menu container, guidelines with separator views, step number, test name and
 * status TextViews, a RecyclerView of steps, a submit button, and top and bottom spacer views.
 * Every inflate and bind overload passes the fragment_capp_setup layout id to ViewDataBinding. The
 * result is a concrete subclass that fills the final fields and decides, through the abstract
 * setViewmodel, how the single bindable CAppSetupViewModel is stored.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup.CAppSetupViewModel;

public abstract class FragmentCappSetupBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final ConstraintLayout clMenuItem;

  @NonNull
  public final Guideline gdSep1;

  @NonNull
  public final Guideline gdSep2;

  @NonNull
  public final MenuListItem portConnectMenu;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvStepList;

  @NonNull
  public final MenuListItem scanPasscodeSkipMenu;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestStatus;

  @NonNull
  public final View vwSep1;

  @NonNull
  public final View vwSep2;

  /**
   * The name uses a lower-case m in "viewmodel". The matching variable id is therefore
   * BR.viewmodel, a different id from the BR.viewModel that the brake-by-wire binding accepts.
   */
  @Bindable
  protected CAppSetupViewModel mViewmodel;

  /**
   * The sixteen view arguments arrive in alphabetical order of field name, not in layout order, so
   * each must be matched by position. The binding component, root and local field count go to
   * ViewDataBinding unchanged.
   */
  protected FragmentCappSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, View bottomView, AppCompatButton btnSubmit,
      ConstraintLayout clMenuItem, Guideline gdSep1, Guideline gdSep2,
      MenuListItem portConnectMenu, AppProgressBar progressBar, RecyclerView rvStepList,
      MenuListItem scanPasscodeSkipMenu, View topView, TextView tvStepNumber, TextView tvTestName,
      TextView tvTestStatus, View vwSep1, View vwSep2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.bottomView = bottomView;
    this.btnSubmit = btnSubmit;
    this.clMenuItem = clMenuItem;
    this.gdSep1 = gdSep1;
    this.gdSep2 = gdSep2;
    this.portConnectMenu = portConnectMenu;
    this.progressBar = progressBar;
    this.rvStepList = rvStepList;
    this.scanPasscodeSkipMenu = scanPasscodeSkipMenu;
    this.topView = topView;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.tvTestStatus = tvTestStatus;
    this.vwSep1 = vwSep1;
    this.vwSep2 = vwSep2;
  }

  /**
   * This method is abstract so the implementing binding controls storage and any rebind. That
   * subclass's setVariable routes BR.viewmodel here.
   */
  public abstract void setViewmodel(@Nullable CAppSetupViewModel viewmodel);

  /**
   * Returns whatever the subclass last stored. It returns null before any view model is set.
   */
  @Nullable
  public CAppSetupViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the inflated tree joins root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentCappSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCappSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_capp_setup, root, attachToRoot, component);
  }

  /**
   * Behaves like the three-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentCappSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCappSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_capp_setup, null, false, component);
  }

  /**
   * Attaches to a view already inflated from fragment_capp_setup, using the default component.
   */
  public static FragmentCappSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentCappSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding returned by the superclass bind to this type.
    return (FragmentCappSetupBinding)bind(component, view, R.layout.fragment_capp_setup);
  }
}
