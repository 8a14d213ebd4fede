/*
 * Declares the view handles and the view-model slot for the fragment_centre_stand_sw layout, with
 * static factories that either inflate that layout or bind a view that is already inflated. Each
 * shorter inflate or bind overload forwards to a longer one with the default binding component.
 * Every path therefore ends in inflateInternal or the base bind with the same layout id. A
 * subclass supplies setViewModel, while getViewModel only returns the stored field.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.bcmFlashing.CentreStandSwViewModel;

public abstract class FragmentCentreStandSwBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppProgressBar progressBar;

  @Bindable
  protected CentreStandSwViewModel mViewModel;

  /**
   * The three views arrive already found and cast by the subclass. _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected FragmentCentreStandSwBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adbBuffer, AppHeaderBarView appHeader, AppProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable CentreStandSwViewModel viewModel);

  @Nullable
  public CentreStandSwViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCentreStandSwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCentreStandSwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, the root's layout params still apply, but
    // the view is not added to it.
    return ViewDataBinding.<FragmentCentreStandSwBinding>inflateInternal(inflater, R.layout.fragment_centre_stand_sw, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCentreStandSwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCentreStandSwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is returned detached, and the layout's root
    // params are not resolved against any parent.
    return ViewDataBinding.<FragmentCentreStandSwBinding>inflateInternal(inflater, R.layout.fragment_centre_stand_sw, null, false, component);
  }

  public static FragmentCentreStandSwBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCentreStandSwBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind build the matching binding for a view inflated from this
    // layout. The cast narrows the result to this type.
    return (FragmentCentreStandSwBinding)bind(component, view, R.layout.fragment_centre_stand_sw);
  }
}
