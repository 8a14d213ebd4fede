package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for adapter_ecu_version. It exposes no view fields and no variables, so only inflate and
 * bind are useful.
 */
public abstract class AdapterEcuVersionBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed through to the base binding unchanged.
   */
  protected AdapterEcuVersionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterEcuVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *     DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AdapterEcuVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the root gets no parent layout params.
    return ViewDataBinding.<AdapterEcuVersionBinding>inflateInternal(inflater, R.layout.adapter_ecu_version, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEcuVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *     DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AdapterEcuVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is never attached, and its XML layout_ attributes have no parent to apply to.
    return ViewDataBinding.<AdapterEcuVersionBinding>inflateInternal(inflater, R.layout.adapter_ecu_version, null, false, component);
  }

  public static AdapterEcuVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static AdapterEcuVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_ecu_version.
    return (AdapterEcuVersionBinding)bind(component, view, R.layout.adapter_ecu_version);
  }
}
