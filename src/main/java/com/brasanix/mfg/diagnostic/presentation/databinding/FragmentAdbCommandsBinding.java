/*
 * Gives typed access to the eight views of the fragment_adb_commands layout and offers the static
 * entry points that build a binding for it. Each inflate overload that takes no component passes
 * DataBindingUtil's default component to its deprecated twin. That twin hands the layout id to
 * ViewDataBinding.inflateInternal, and bind follows the same route through ViewDataBinding.bind. A
 * subclass fills the final view fields once in the constructor, so callers read them after
 * inflation and never reassign them.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentAdbCommandsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final FrameLayout statusLayout;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final AppCompatImageView tickIcon;

  /**
   * The fields are assigned in the order the constructor receives them, and a subclass must pass
   * views whose types match each parameter because the fields are final and marked non-null.
   */
  protected FragmentAdbCommandsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, ConstraintLayout contentLayout, LottieAnimationView loader,
      AppCompatImageView statusIcon, TextView statusLabel, FrameLayout statusLayout,
      TextView textStatus, AppCompatImageView tickIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.contentLayout = contentLayout;
    this.loader = loader;
    this.statusIcon = statusIcon;
    this.statusLabel = statusLabel;
    this.statusLayout = statusLayout;
    this.textStatus = textStatus;
    this.tickIcon = tickIcon;
  }

  @NonNull
  public static FragmentAdbCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers without a custom binding component can
    // inflate straight into the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdbCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdbCommandsBinding>inflateInternal(inflater, R.layout.fragment_adb_commands, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdbCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdbCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the view is inflated detached and the
    // caller must add the root view to a hierarchy itself.
    return ViewDataBinding.<FragmentAdbCommandsBinding>inflateInternal(inflater, R.layout.fragment_adb_commands, null, false, component);
  }

  public static FragmentAdbCommandsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdbCommandsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning a binding built for fragment_adb_commands,
    // so the view passed in must be the root of that layout.
    return (FragmentAdbCommandsBinding)bind(component, view, R.layout.fragment_adb_commands);
  }
}
