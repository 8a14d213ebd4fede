/*
 * Exposes the views of the menu_list_item layout: arrow and icon images, title and subtitle text
 * views, and the userDetailsListItem ConstraintLayout. Instances are made either by inflating
 * R.layout.menu_list_item through ViewDataBinding.inflateInternal or by binding an existing view
 * through ViewDataBinding.bind with the same ID. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to those that accept one.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class MenuListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvSubtitleText;

  @NonNull
  public final TextView tvTitleText;

  @NonNull
  public final ConstraintLayout userDetailsListItem;

  /**
   * Stores the five resolved views as final fields after ViewDataBinding has taken the component,
   * root and local field count, so the references stay fixed for the life of the binding.
   */
  protected MenuListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatImageView ivIcon, TextView tvSubtitleText,
      TextView tvTitleText, ConstraintLayout userDetailsListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvSubtitleText = tvSubtitleText;
    this.tvTitleText = tvTitleText;
    this.userDetailsListItem = userDetailsListItem;
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. When attachToRoot is true, root also receives the inflated
    // view as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuListItemBinding>inflateInternal(inflater, R.layout.menu_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller places the returned root and the root gets no layout
    // parameters from a container.
    return ViewDataBinding.<MenuListItemBinding>inflateInternal(inflater, R.layout.menu_list_item, null, false, component);
  }

  public static MenuListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses menu_list_item's layout ID, and the cast to this type depends on the view
    // having come from that layout.
    return (MenuListItemBinding)bind(component, view, R.layout.menu_list_item);
  }
}
