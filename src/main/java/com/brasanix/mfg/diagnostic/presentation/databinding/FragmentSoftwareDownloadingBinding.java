/*
 * Holds the back button and the file RecyclerView of the software-downloading layout, together
 * with a bindable SoftwareDownloadingViewModel. The static inflate and bind methods create or
 * attach an instance for R.layout.fragment_software_downloading. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which hand off to
 * ViewDataBinding. Storing the view model and refreshing views is left to a subclass through
 * setViewModel.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.SoftwareDownloadingViewModel;

public abstract class FragmentSoftwareDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton backBtn;

  @NonNull
  public final RecyclerView rvFile;

  /**
   * Read by getViewModel and written by a subclass's setViewModel; it may be null.
   */
  @Bindable
  protected SoftwareDownloadingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the two views arrive
   * already located.
   */
  protected FragmentSoftwareDownloadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton backBtn, RecyclerView rvFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.rvFile = rvFile;
  }

  public abstract void setViewModel(@Nullable SoftwareDownloadingViewModel viewModel);

  @Nullable
  public SoftwareDownloadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSoftwareDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout parameters, and attachToRoot decides whether
    // the inflated view is added to it.
    return ViewDataBinding.<FragmentSoftwareDownloadingBinding>inflateInternal(inflater, R.layout.fragment_software_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSoftwareDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentSoftwareDownloadingBinding>inflateInternal(inflater, R.layout.fragment_software_downloading, null, false, component);
  }

  public static FragmentSoftwareDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSoftwareDownloadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of R.layout.fragment_software_downloading.
    return (FragmentSoftwareDownloadingBinding)bind(component, view, R.layout.fragment_software_downloading);
  }
}
