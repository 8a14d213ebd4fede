/*
 * Exposes the two typed views of the version_configuration_for_xplus layout: a FrameLayout content
 * container and an AppProgressBar. Callers get an instance through inflate, which builds the
 * layout, or through bind, which wraps an existing view built from it. Each overload without a
 * component argument forwards DataBindingUtil.getDefaultComponent() to the deprecated overload
 * that takes one.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class VersionConfigurationForXplusBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppProgressBar progressBar;

  /**
   * Both views are stored in final fields here, so they stay fixed for the life of the binding.
   */
  protected VersionConfigurationForXplusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer, AppProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.progressBar = progressBar;
  }

  @NonNull
  public static VersionConfigurationForXplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; then attachToRoot has no parent to attach to, and the view comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VersionConfigurationForXplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VersionConfigurationForXplusBinding>inflateInternal(inflater, R.layout.version_configuration_for_xplus, root, attachToRoot, component);
  }

  @NonNull
  public static VersionConfigurationForXplusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VersionConfigurationForXplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VersionConfigurationForXplusBinding>inflateInternal(inflater, R.layout.version_configuration_for_xplus, null, false, component);
  }

  public static VersionConfigurationForXplusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VersionConfigurationForXplusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of this layout; the binding returned by the library's lookup
    // on that layout id is cast to this class.
    return (VersionConfigurationForXplusBinding)bind(component, view, R.layout.version_configuration_for_xplus);
  }
}
