/*
 * Declares the view fields and the inflate and bind entry points for
 * R.layout.fragment_profile_setup. Callers get an instance from inflate or bind, which route
 * through ViewDataBinding and return the concrete subclass. That subclass fills these final fields
 * once, in its constructor. The single bindable variable, a ProfileSetupViewModel, is stored by
 * the subclass's setViewmodel and read back through getViewmodel.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup.ProfileSetupViewModel;

public abstract class FragmentProfileSetupBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final Guideline gdSep1;

  @NonNull
  public final Guideline gdSep2;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvStepList;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestStatus;

  @NonNull
  public final View vwSep1;

  @NonNull
  public final View vwSep2;

  /**
   * Stays null until the subclass's setViewmodel stores a view model.
   */
  @Bindable
  protected ProfileSetupViewModel mViewmodel;

  /**
   * Receives views that the subclass has already located and cast. _localFieldCount is the number
   * of observable fields the base class tracks.
   */
  protected FragmentProfileSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adbBuffer, AppHeaderBarView appHeader, Guideline gdSep1, Guideline gdSep2,
      AppProgressBar progressBar, RecyclerView rvStepList, View topView, TextView tvStepNumber,
      TextView tvTestName, TextView tvTestStatus, View vwSep1, View vwSep2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.gdSep1 = gdSep1;
    this.gdSep2 = gdSep2;
    this.progressBar = progressBar;
    this.rvStepList = rvStepList;
    this.topView = topView;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.tvTestStatus = tvTestStatus;
    this.vwSep1 = vwSep1;
    this.vwSep2 = vwSep2;
  }

  public abstract void setViewmodel(@Nullable ProfileSetupViewModel viewmodel);

  @Nullable
  public ProfileSetupViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params, and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentProfileSetupBinding>inflateInternal(inflater, R.layout.fragment_profile_setup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout params and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentProfileSetupBinding>inflateInternal(inflater, R.layout.fragment_profile_setup, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_profile_setup.
   */
  public static FragmentProfileSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind call resolving this layout to a
    // FragmentProfileSetupBinding.
    return (FragmentProfileSetupBinding)bind(component, view, R.layout.fragment_profile_setup);
  }
}
