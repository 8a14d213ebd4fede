/*
 * Gives typed access to the views of the fragment_terminal_access layout and holds the
 * TerminalAccessViewModel bound to it. Those views are the request input, send and session
 * buttons, the tester switch, the response text and the session-control list. Instances come from
 * the static inflate or bind methods, which hand the layout id to the ViewDataBinding helpers and
 * cast the result. The concrete subclass implements setViewmodel and attaches behaviour to views.
 * This class only stores the view references, which the constructor sets once.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel;

public abstract class FragmentTerminalAccessBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  /**
   * The implementation sends clicks on this button to the view model's onEndSessionClick.
   */
  @NonNull
  public final AppCompatButton btnEndSession;

  @NonNull
  public final AppCompatButton btnSecurityAccess;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatEditText etRequest;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final TextInputLayout requestLayout;

  @NonNull
  public final LinearLayout requestView;

  @NonNull
  public final RecyclerView rvSessionControl;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sessionControl;

  @NonNull
  public final SwitchCompat testerSwitch;

  @NonNull
  public final TextView tvResponse;

  /**
   * Named mViewmodel with a lower-case v, so its property id is BR.viewmodel, as the subclass
   * uses, not BR.viewModel.
   */
  @Bindable
  protected TerminalAccessViewModel mViewmodel;

  /**
   * Stores each view reference as passed in. The subclass decides which slot of its bindings array
   * fills each parameter.
   */
  protected FragmentTerminalAccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnEndSession,
      AppCompatButton btnSecurityAccess, AppCompatButton btnSend, AppCompatEditText etRequest,
      AppProgressBar progressBar, TextInputLayout requestLayout, LinearLayout requestView,
      RecyclerView rvSessionControl, ScrollView scrollView, LinearLayout sessionControl,
      SwitchCompat testerSwitch, TextView tvResponse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnEndSession = btnEndSession;
    this.btnSecurityAccess = btnSecurityAccess;
    this.btnSend = btnSend;
    this.etRequest = etRequest;
    this.progressBar = progressBar;
    this.requestLayout = requestLayout;
    this.requestView = requestView;
    this.rvSessionControl = rvSessionControl;
    this.scrollView = scrollView;
    this.sessionControl = sessionControl;
    this.testerSwitch = testerSwitch;
    this.tvResponse = tvResponse;
  }

  /**
   * Implementations store the model in mViewmodel and schedule a rebind. Null is accepted, and
   * clicks on the end-session button then do nothing.
   */
  public abstract void setViewmodel(@Nullable TerminalAccessViewModel viewmodel);

  @Nullable
  public TerminalAccessViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentTerminalAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTerminalAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentTerminalAccessBinding>inflateInternal(inflater, R.layout.fragment_terminal_access, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTerminalAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTerminalAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentTerminalAccessBinding>inflateInternal(inflater, R.layout.fragment_terminal_access, null, false, component);
  }

  public static FragmentTerminalAccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTerminalAccessBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from fragment_terminal_access. The cast assumes the binding
    // found for that layout id is this type.
    return (FragmentTerminalAccessBinding)bind(component, view, R.layout.fragment_terminal_access);
  }
}
