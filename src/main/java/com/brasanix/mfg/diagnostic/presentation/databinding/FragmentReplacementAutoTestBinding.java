/*
 * Declares typed view handles and static factories for the fragment_replacement_auto_test layout,
 * plus a slot for a ReplacementAutoTestViewModel. A subclass maps the inflated tree and passes
 * each view to the protected constructor, which stores it in a public final field. Callers can
 * then reach views such as rvStepList or btnSubmit directly. Every inflate and bind overload ends
 * in ViewDataInding's inflateInternal or bind with this layout id. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). The view model goes in through the
 * abstract setViewmodel and comes back out of getViewmodel.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel;

public abstract class FragmentReplacementAutoTestBinding extends ViewDataBinding {
  /**
   * The view fields are final and set only in the constructor, so each one refers to the same view
   * for the whole life of the binding.
   */
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final CheckBox checkboxAutoTest;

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
   * This field is written by the subclass's setViewmodel and read back by getViewmodel. It stays
   * null until a view model is set, because the constructor never assigns it.
   */
  @Bindable
  protected ReplacementAutoTestViewModel mViewmodel;

  protected FragmentReplacementAutoTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adbBuffer, AppHeaderBarView appHeader,
      AppCompatButton btnSubmit, CheckBox checkboxAutoTest, ConstraintLayout clMenuItem,
      Guideline gdSep1, Guideline gdSep2, MenuListItem portConnectMenu, AppProgressBar progressBar,
      RecyclerView rvStepList, MenuListItem scanPasscodeSkipMenu, View topView,
      TextView tvStepNumber, TextView tvTestName, TextView tvTestStatus, View vwSep1, View vwSep2) {
    // _localFieldCount tells the base class how many observable fields this binding tracks. The
    // concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.btnSubmit = btnSubmit;
    this.checkboxAutoTest = checkboxAutoTest;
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
   * The concrete subclass decides what setting this does. A setVariable call with BR.viewmodel is
   * routed here as well.
   */
  public abstract void setViewmodel(@Nullable ReplacementAutoTestViewModel viewmodel);

  @Nullable
  public ReplacementAutoTestViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentReplacementAutoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the four-argument overload with DataBindingUtil's default component, so
    // callers never have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementAutoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view, and it receives the view as a child only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentReplacementAutoTestBinding>inflateInternal(inflater, R.layout.fragment_replacement_auto_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplacementAutoTestBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attach, so the returned root is detached and takes no
    // layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementAutoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReplacementAutoTestBinding>inflateInternal(inflater, R.layout.fragment_replacement_auto_test, null, false, component);
  }

  @NonNull
  public static FragmentReplacementAutoTestBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_replacement_auto_test tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementAutoTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning this binding type for this layout id. Binding a view from
    // another layout fails at this point.
    return (FragmentReplacementAutoTestBinding)bind(component, view, R.layout.fragment_replacement_auto_test);
  }
}
