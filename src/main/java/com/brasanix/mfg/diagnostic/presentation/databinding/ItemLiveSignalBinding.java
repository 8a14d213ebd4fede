/*
 * Gives typed access to the liveSignalLayout container and the signalTime and signalValue text
 * views of the item_live_signal layout. Instances are created by inflating
 * R.layout.item_live_signal through ViewDataBinding.inflateInternal, or by binding an existing
 * view through ViewDataBinding.bind with the same ID. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it, so every creation
 * path ends in one of two calls.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class ItemLiveSignalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout liveSignalLayout;

  @NonNull
  public final TextView signalTime;

  @NonNull
  public final TextView signalValue;

  /**
   * The views arrive already resolved. The constructor only keeps them and hands the component,
   * root and local field count to ViewDataBinding.
   */
  protected ItemLiveSignalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout liveSignalLayout, TextView signalTime, TextView signalValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveSignalLayout = liveSignalLayout;
    this.signalTime = signalTime;
    this.signalValue = signalValue;
  }

  @NonNull
  public static ItemLiveSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot set to true adds the new view to root. Set to false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveSignalBinding>inflateInternal(inflater, R.layout.item_live_signal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, which suits callers that add the view to a container
    // later.
    return ViewDataBinding.<ItemLiveSignalBinding>inflateInternal(inflater, R.layout.item_live_signal, null, false, component);
  }

  public static ItemLiveSignalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveSignalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_live_signal, since the binding is looked up
    // by that layout ID.
    return (ItemLiveSignalBinding)bind(component, view, R.layout.item_live_signal);
  }
}
