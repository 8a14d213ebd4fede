/*
 * Holds typed references to the views of the fragment_bms_config_params layout: an
 * AppHeaderBarView, a LinearLayout and a ScrollView. The inflate overloads create that layout
 * through ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. Both return an instance whose final fields point at those views. No bindable variable
 * is declared, so the class only carries view references and never pushes data into the views.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentBmsConfigParamsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final LinearLayout bmsConfigParamsLl;

  @NonNull
  public final ScrollView configScrollView;

  /**
   * The three view arguments go into final fields that stay fixed for the life of the binding. The
   * binding component, the root view and the local field count go to ViewDataBinding unchanged.
   */
  protected FragmentBmsConfigParamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, LinearLayout bmsConfigParamsLl, ScrollView configScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.bmsConfigParamsLl = bmsConfigParamsLl;
    this.configScrollView = configScrollView;
  }

  /**
   * Delegates with DataBindingUtil's default component. When attachToRoot is true the inflated
   * tree is added to root; when it is false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentBmsConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBmsConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bms_config_params, root, attachToRoot, component);
  }

  /**
   * Behaves like the three-argument form called with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentBmsConfigParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBmsConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bms_config_params, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_bms_config_params, using the default component.
   */
  public static FragmentBmsConfigParamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBmsConfigParamsBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding, so the result is cast to this type.
    return (FragmentBmsConfigParamsBinding)bind(component, view, R.layout.fragment_bms_config_params);
  }
}
