/*
 * Holds typed references to the four views of the fragment_version_configuration_dialog layout: a
 * configure button, a progress bar, a version list and a header text. It declares no bindable
 * variable, so it only locates views. Every inflate and bind overload reaches ViewDataBinding with
 * the same layout id.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentVersionConfigurationDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfigure;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvVersions;

  @NonNull
  public final TextView tvHeader;

  /**
   * Views follow the three ViewDataBinding arguments in field order, and each is stored unchanged
   * in its final field.
   */
  protected FragmentVersionConfigurationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnConfigure, AppProgressBar progressBar,
      RecyclerView rvVersions, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfigure = btnConfigure;
    this.progressBar = progressBar;
    this.rvVersions = rvVersions;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static FragmentVersionConfigurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVersionConfigurationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout by id; the views are attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentVersionConfigurationDialogBinding>inflateInternal(inflater, R.layout.fragment_version_configuration_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVersionConfigurationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVersionConfigurationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the view comes back detached.
    return ViewDataBinding.<FragmentVersionConfigurationDialogBinding>inflateInternal(inflater, R.layout.fragment_version_configuration_dialog, null, false, component);
  }

  public static FragmentVersionConfigurationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVersionConfigurationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view hierarchy instead of inflating a new one; the cast assumes the
    // hierarchy came from this layout.
    return (FragmentVersionConfigurationDialogBinding)bind(component, view, R.layout.fragment_version_configuration_dialog);
  }
}
