/*
 * Gives typed access to the info icon and title text of the custom_title layout. It also provides
 * static inflate and bind entry points that return this type. The layout declares no variables, so
 * callers set the icon and text directly through ivInfoIcon and tvTitle. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take
 * one.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class CustomTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivInfoIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both views come from the concrete subclass, which must pass them in this order.
   */
  protected CustomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivInfoIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInfoIcon = ivInfoIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomTitleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTitleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (CustomTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.custom_title, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CustomTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTitleBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // There is no parent here, so the layout's root is not attached anywhere and gets no parent
    // layout parameters.
    return (CustomTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.custom_title, null, false, bindingComponent);
  }

  @NonNull
  public static CustomTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomTitleBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be the root of an inflated custom_title layout, because the result is cast to
    // this type.
    return (CustomTitleBinding)bind(bindingComponent, view, R.layout.custom_title);
  }
}
