/*
 * Wraps the item_bms_config_param layout and exposes its liveSignalLayout container and its
 * paramName and paramValue text views as final fields. Instances come from two routes that end in
 * ViewDataBinding: inflating the layout through inflateInternal, or attaching to an existing view
 * through bind. Each uses R.layout.item_bms_config_param. The shorter overloads fill in the
 * component with DataBindingUtil.getDefaultComponent() and delegate, so all routes end up in the
 * deprecated overloads that take an explicit component.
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

public abstract class ItemBmsConfigParamBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout liveSignalLayout;

  @NonNull
  public final TextView paramName;

  @NonNull
  public final TextView paramValue;

  /**
   * Only stores the three view references after the superclass has recorded the component, root
   * and local field count; it does no lookup of its own.
   */
  protected ItemBmsConfigParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout liveSignalLayout, TextView paramName, TextView paramValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveSignalLayout = liveSignalLayout;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  @NonNull
  public static ItemBmsConfigParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent decides the layout parameters. It receives the view only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsConfigParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBmsConfigParamBinding>inflateInternal(inflater, R.layout.item_bms_config_param, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBmsConfigParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsConfigParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout ID as the overload above, but with no parent, so the caller must attach the
    // returned root itself.
    return ViewDataBinding.<ItemBmsConfigParamBinding>inflateInternal(inflater, R.layout.item_bms_config_param, null, false, component);
  }

  public static ItemBmsConfigParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBmsConfigParamBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view whose layout is item_bms_config_param, because the result is cast to
    // this type after a lookup by that layout ID.
    return (ItemBmsConfigParamBinding)bind(component, view, R.layout.item_bms_config_param);
  }
}
