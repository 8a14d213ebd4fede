/*
 * Holds typed references to the icon and title views of the item_action_button layout, and builds
 * an instance either by inflating that layout or by binding a view that is already inflated. Every
 * inflate path ends in ViewDataBinding.inflateInternal and every bind path ends in
 * ViewDataBinding.bind, always with R.layout.item_action_button. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one.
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

public abstract class ItemActionButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The root view and local field count go to ViewDataBinding, and the two child views are kept as
   * final fields so callers never need findViewById.
   */
  protected ItemActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; when false, root is still
    // used to create the layout parameters of the inflated root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemActionButtonBinding>inflateInternal(inflater, R.layout.item_action_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is not attached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ItemActionButtonBinding>inflateInternal(inflater, R.layout.item_action_button, null, false, component);
  }

  public static ItemActionButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActionButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_action_button, since the lookup is done
    // with that layout ID.
    return (ItemActionButtonBinding)bind(component, view, R.layout.item_action_button);
  }
}
