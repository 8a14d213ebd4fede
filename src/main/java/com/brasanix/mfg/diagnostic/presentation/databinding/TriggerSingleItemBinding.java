/*
 * Holds typed references to the views of the trigger_single_item layout so callers reach them
 * without lookups by id. A binding comes from one of the static factories: inflate builds the
 * layout and returns its binding, while bind wraps a view already inflated from that same layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads that take one. The eight view fields are final and assigned once, in the
 * constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class TriggerSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnDismiss;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ProgressBar softwareTriggerProgress;

  @NonNull
  public final TextView softwareTriggerStepName;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView tickIcon;

  @NonNull
  public final FrameLayout triggerStatusLayout;

  /**
   * Each view argument is stored in the field of the same name; _localFieldCount goes to
   * ViewDataBinding, which uses it to size its tracking of observed fields.
   */
  protected TriggerSingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnConfirm, AppCompatButton btnDismiss, LinearLayout buttonLayout,
      ProgressBar softwareTriggerProgress, TextView softwareTriggerStepName,
      AppCompatImageView statusIcon, AppCompatImageView tickIcon, FrameLayout triggerStatusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.buttonLayout = buttonLayout;
    this.softwareTriggerProgress = softwareTriggerProgress;
    this.softwareTriggerStepName = softwareTriggerStepName;
    this.statusIcon = statusIcon;
    this.tickIcon = tickIcon;
    this.triggerStatusLayout = triggerStatusLayout;
  }

  @NonNull
  public static TriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it; with true it is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TriggerSingleItemBinding>inflateInternal(inflater, R.layout.trigger_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static TriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TriggerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false leaves the inflated view with no parent layout parameters,
    // so the caller must add it to a container.
    return ViewDataBinding.<TriggerSingleItemBinding>inflateInternal(inflater, R.layout.trigger_single_item, null, false, component);
  }

  public static TriggerSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TriggerSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view inflated from trigger_single_item; the cast relies on
    // the library returning the binding registered for that layout id.
    return (TriggerSingleItemBinding)bind(component, view, R.layout.trigger_single_item);
  }
}
