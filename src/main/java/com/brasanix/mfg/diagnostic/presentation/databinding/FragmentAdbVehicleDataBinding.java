/*
 * Exposes the header, progress bar and status text of fragment_adb_vehicle_data as final fields
 * and provides the static ways to obtain a binding for that layout. The three-argument and
 * one-argument inflate overloads each add DataBindingUtil's default component and forward to their
 * deprecated twins. Those twins call ViewDataBinding.inflateInternal with the layout id, and bind
 * does the same through ViewDataBinding.bind. A subclass supplies the views once through the
 * protected constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentAdbVehicleDataBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final TextView textStatus;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the three views follow in declaration
   * order to become the non-null final fields.
   */
  protected FragmentAdbVehicleDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppProgressBar progressBar, TextView textStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.progressBar = progressBar;
    this.textStatus = textStatus;
  }

  @NonNull
  public static FragmentAdbVehicleDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdbVehicleDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentAdbVehicleDataBinding>inflateInternal(inflater, R.layout.fragment_adb_vehicle_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdbVehicleDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdbVehicleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdbVehicleDataBinding>inflateInternal(inflater, R.layout.fragment_adb_vehicle_data, null, false, component);
  }

  public static FragmentAdbVehicleDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdbVehicleDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type, so the view must come from fragment_bar_qr_selector's sibling
    // layout fragment_adb_vehicle_data.
    return (FragmentAdbVehicleDataBinding)bind(component, view, R.layout.fragment_adb_vehicle_data);
  }
}
