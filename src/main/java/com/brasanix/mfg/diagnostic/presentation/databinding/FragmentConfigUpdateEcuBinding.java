/*
 * Declares typed handles for the fragment_config_update_ecu layout, namely a header bar and a
 * recycler view, plus a slot for a ConfigUpdateEcuViewModel. The static inflate and bind overloads
 * funnel into inflateInternal or the base bind with that layout id, and the shorter ones add the
 * default binding component. The property is spelled viewmodel throughout, so its setter, getter
 * and BR id all use that spelling. A subclass implements setViewmodel, and getViewmodel returns
 * the stored value.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu.ConfigUpdateEcuViewModel;

public abstract class FragmentConfigUpdateEcuBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final RecyclerView ecuTestRv;

  /**
   * Written only through setViewmodel. It stays null until that call, which getViewmodel then
   * reflects.
   */
  @Bindable
  protected ConfigUpdateEcuViewModel mViewmodel;

  /**
   * The subclass passes the header first and the recycler view second. _localFieldCount sets how
   * many observable fields the base class tracks.
   */
  protected FragmentConfigUpdateEcuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, RecyclerView ecuTestRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.ecuTestRv = ecuTestRv;
  }

  public abstract void setViewmodel(@Nullable ConfigUpdateEcuViewModel viewmodel);

  @Nullable
  public ConfigUpdateEcuViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentConfigUpdateEcuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfigUpdateEcuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to inflateInternal unchanged. The no-component overloads
    // pass the default component obtained from DataBindingUtil.
    return ViewDataBinding.<FragmentConfigUpdateEcuBinding>inflateInternal(inflater, R.layout.fragment_config_update_ecu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigUpdateEcuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfigUpdateEcuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null as the parent and attachToRoot false, the view is returned without a parent, for
    // the caller to place.
    return ViewDataBinding.<FragmentConfigUpdateEcuBinding>inflateInternal(inflater, R.layout.fragment_config_update_ecu, null, false, component);
  }

  public static FragmentConfigUpdateEcuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfigUpdateEcuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result for this layout id. The given view must be the root of a
    // fragment_config_update_ecu inflation.
    return (FragmentConfigUpdateEcuBinding)bind(component, view, R.layout.fragment_config_update_ecu);
  }
}
