/*
 * Holds the ADB text view, the header bar and the scrollable status area of the
 * software-installation layout, together with a bindable SoftwareInstallationViewModel. The static
 * inflate and bind methods create or attach an instance for
 * R.layout.fragment_software_installation. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which hand off to ViewDataBinding.
 * A subclass decides how setViewmodel stores the model and updates views.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.SoftwareInstallationViewModel;

public abstract class FragmentSoftwareInstallationBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final NestedScrollView statusLayout;

  /**
   * Spelled mViewmodel, matching setViewmodel and getViewmodel; it may be null until a subclass
   * sets it.
   */
  @Bindable
  protected SoftwareInstallationViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the three views
   * arrive already located.
   */
  protected FragmentSoftwareInstallationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adbBuffer, AppHeaderBarView appHeader,
      NestedScrollView statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.statusLayout = statusLayout;
  }

  public abstract void setViewmodel(@Nullable SoftwareInstallationViewModel viewmodel);

  @Nullable
  public SoftwareInstallationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentSoftwareInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is added
    // to it.
    return ViewDataBinding.<FragmentSoftwareInstallationBinding>inflateInternal(inflater, R.layout.fragment_software_installation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSoftwareInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the root view.
    return ViewDataBinding.<FragmentSoftwareInstallationBinding>inflateInternal(inflater, R.layout.fragment_software_installation, null, false, component);
  }

  public static FragmentSoftwareInstallationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSoftwareInstallationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of R.layout.fragment_software_installation.
    return (FragmentSoftwareInstallationBinding)bind(component, view, R.layout.fragment_software_installation);
  }
}
