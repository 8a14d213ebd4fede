/*
 * Gives typed access to the fragment_replacement views and holds a ReplacementViewModel slot, with
 * factories that inflate or bind that layout. The protected constructor receives each view from
 * the subclass that maps the layout and keeps it in a final field. The inflate and bind overloads
 * all reach ViewDataBinding's inflateInternal or bind with R.layout.fragment_replacement. The
 * shorter overloads supply DataBindingUtil.getDefaultComponent(). setViewModel is left to the
 * subclass, while getViewModel reads the shared mViewModel field.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementViewModel;

/**
 * Binding for the fragment_replacement layout. It exposes the header, the upgrade container and
 * its buttons.
 */
public abstract class FragmentReplacementBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnCappSetup;

  @NonNull
  public final AppCompatButton btnProfileSetup;

  @NonNull
  public final AppCompatButton btnUpgradeConfig;

  @NonNull
  public final AppCompatButton btnUpgradeMoveOs3;

  @NonNull
  public final AppCompatButton btnValidateVersion;

  @NonNull
  public final LinearLayout llUpgrade;

  /**
   * This is null until the subclass's setViewModel stores a value, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected ReplacementViewModel mViewModel;

  /**
   * Each field is assigned from its same-named parameter, so the order of the assignments below
   * carries no meaning. Only the parameter order has to match the subclass's call.
   */
  protected FragmentReplacementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnCappSetup, AppCompatButton btnProfileSetup,
      AppCompatButton btnUpgradeConfig, AppCompatButton btnUpgradeMoveOs3,
      AppCompatButton btnValidateVersion, LinearLayout llUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnCappSetup = btnCappSetup;
    this.btnValidateVersion = btnValidateVersion;
    this.btnProfileSetup = btnProfileSetup;
    this.btnUpgradeConfig = btnUpgradeConfig;
    this.btnUpgradeMoveOs3 = btnUpgradeMoveOs3;
    this.llUpgrade = llUpgrade;
  }

  /**
   * The concrete subclass implements this. A setVariable call with BR.viewModel also lands here.
   */
  public abstract void setViewModel(@Nullable ReplacementViewModel viewModel);

  @Nullable
  public ReplacementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component, so callers don't pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view and receives it as a child only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentReplacementBinding>inflateInternal(inflater, R.layout.fragment_replacement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned binding's root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReplacementBinding>inflateInternal(inflater, R.layout.fragment_replacement, null, false, component);
  }

  @NonNull
  public static FragmentReplacementBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_replacement tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning this type for this layout id. A view from any other layout
    // fails here.
    return (FragmentReplacementBinding)bind(component, view, R.layout.fragment_replacement);
  }
}
