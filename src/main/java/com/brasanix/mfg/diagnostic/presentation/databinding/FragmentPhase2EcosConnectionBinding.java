/*
 * Gives typed, final references to the views of the fragment_phase2_ecos_connection layout plus
 * one bindable S1XConnectionViewModel slot, on top of ViewDataBinding. Callers get an instance
 * from the static inflate or bind factories, which all end in ViewDataBinding.inflateInternal or
 * bind with that layout id. They then hand a view model to setViewModel. The concrete subclass
 * further down supplies setViewModel and the refresh logic, while this class only stores the views
 * and the current view model. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentPhase2EcosConnectionBinding extends ViewDataBinding {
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
   * Shows the view model's userId value; the subclass rewrites it on every binding pass whose
   * dirty bits touch userId.
   */
  @NonNull
  public final TextView textUserid;

  @NonNull
  public final TextView textUseridLabel;

  /**
   * Shows the view model's username value, refreshed the same way as textUserid but from its own
   * dirty bits.
   */
  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textUsernameLabel;

  @NonNull
  public final AppCompatTextView tvStep1;

  @NonNull
  public final AppCompatTextView tvStep2;

  @NonNull
  public final AppCompatTextView tvStep3;

  @NonNull
  public final AppCompatTextView tvStep4;

  @NonNull
  public final ConstraintLayout userLayout;

  /**
   * Written only by the subclass's setViewModel; it stays null until a view model is supplied, and
   * getViewModel returns whatever was stored last.
   */
  @Bindable
  protected S1XConnectionViewModel mViewModel;

  /**
   * Views arrive already located and cast by the subclass, in exactly this parameter order;
   * _localFieldCount is how many observed sources the subclass tracks, 2 in the subclass below.
   */
  protected FragmentPhase2EcosConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatEditText ipAddressEt,
      TextInputLayout ipAddressLayout, AppCompatImageView logo, AppCompatButton portManualConnectMenu,
      AppProgressBar progressBar, TextView textUserid, TextView textUseridLabel, TextView textUsername,
      TextView textUsernameLabel, AppCompatTextView tvStep1, AppCompatTextView tvStep2,
      AppCompatTextView tvStep3, AppCompatTextView tvStep4, ConstraintLayout userLayout) {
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
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
    this.userLayout = userLayout;
  }

  /**
   * Callers must go through this rather than writing mViewModel, because the subclass
   * implementation also marks the text views dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable S1XConnectionViewModel viewModel);

  @Nullable
  public S1XConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPhase2EcosConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhase2EcosConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the inflated view.
    return ViewDataBinding.<FragmentPhase2EcosConnectionBinding>inflateInternal(inflater, R.layout.fragment_phase2_ecos_connection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhase2EcosConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhase2EcosConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is neither attached anywhere nor given parent layout
    // parameters.
    return ViewDataBinding.<FragmentPhase2EcosConnectionBinding>inflateInternal(inflater, R.layout.fragment_phase2_ecos_connection, null, false, component);
  }

  public static FragmentPhase2EcosConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhase2EcosConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of this layout; bind wraps a view that is already
    // inflated instead of inflating a new one.
    return (FragmentPhase2EcosConnectionBinding)bind(component, view, R.layout.fragment_phase2_ecos_connection);
  }
}
