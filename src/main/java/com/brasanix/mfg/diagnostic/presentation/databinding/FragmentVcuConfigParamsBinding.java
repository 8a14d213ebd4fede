/*
 * Gives typed, non-null access to four views of the fragment_vcu_config_params layout: a header
 * bar, a progress bar, a LinearLayout and a ScrollView. Instances come only from the static
 * inflate and bind overloads. The forms without a component argument use DataBindingUtil's default
 * component, and the deprecated forms pass R.layout.fragment_vcu_config_params to ViewDataBinding,
 * which creates the concrete binding and fills the fields through the protected constructor.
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
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentVcuConfigParamsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final LinearLayout vcuConfigParamsLl;

  @NonNull
  public final ScrollView vcuConfigScroll;

  /**
   * Stores the located views in final fields. The first three arguments are handed to
   * ViewDataBinding before any field is assigned.
   */
  protected FragmentVcuConfigParamsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppProgressBar progressBar,
      LinearLayout vcuConfigParamsLl, ScrollView vcuConfigScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.progressBar = progressBar;
    this.vcuConfigParamsLl = vcuConfigParamsLl;
    this.vcuConfigScroll = vcuConfigScroll;
  }

  @NonNull
  public static FragmentVcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, which may be null; with attachToRoot true, the new view is
    // also added to root.
    return ViewDataBinding.<FragmentVcuConfigParamsBinding>inflateInternal(inflater, R.layout.fragment_vcu_config_params, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVcuConfigParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must place in
    // a hierarchy itself.
    return ViewDataBinding.<FragmentVcuConfigParamsBinding>inflateInternal(inflater, R.layout.fragment_vcu_config_params, null, false, component);
  }

  public static FragmentVcuConfigParamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVcuConfigParamsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view inflated from this layout rather than creating new views, and
    // casts the result to this type.
    return (FragmentVcuConfigParamsBinding)bind(component, view, R.layout.fragment_vcu_config_params);
  }
}
