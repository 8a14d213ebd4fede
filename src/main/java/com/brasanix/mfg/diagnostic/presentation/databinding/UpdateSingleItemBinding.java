/*
 * Wraps the update_single_item layout, whose only typed view is a MenuListItem exposed as item.
 * inflate creates the layout and its binding together, while bind attaches a binding to a view
 * already built from that layout. The short overloads forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take a component.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;

public abstract class UpdateSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final MenuListItem item;

  protected UpdateSingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MenuListItem item) {
    super(_bindingComponent, _root, _localFieldCount);
    // item is final and set only here, so it refers to the same view for the life of the binding.
    this.item = item;
  }

  @NonNull
  public static UpdateSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpdateSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpdateSingleItemBinding>inflateInternal(inflater, R.layout.update_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static UpdateSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpdateSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is detached and gets no layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<UpdateSingleItemBinding>inflateInternal(inflater, R.layout.update_single_item, null, false, component);
  }

  public static UpdateSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of update_single_item, since the cast trusts the lookup by that
    // layout id.
    return (UpdateSingleItemBinding)bind(component, view, R.layout.update_single_item);
  }
}
