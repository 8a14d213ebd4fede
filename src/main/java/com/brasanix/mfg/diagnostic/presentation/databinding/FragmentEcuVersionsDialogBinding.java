package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for fragment_ecu_versions_dialog. Its fields are the views the code reads, each typed as
 * the code uses it.
 */
public abstract class FragmentEcuVersionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final View btnOk;

  @NonNull
  public final RecyclerView rvVersions;

  protected FragmentEcuVersionsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btnOk, RecyclerView rvVersions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.rvVersions = rvVersions;
  }

  @NonNull
  public static FragmentEcuVersionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuVersionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuVersionsDialogBinding>inflateInternal(inflater, R.layout.fragment_ecu_versions_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEcuVersionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuVersionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuVersionsDialogBinding>inflateInternal(inflater, R.layout.fragment_ecu_versions_dialog, null, false, component);
  }

  @NonNull
  public static FragmentEcuVersionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuVersionsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEcuVersionsDialogBinding)bind(component, view, R.layout.fragment_ecu_versions_dialog);
  }
}
