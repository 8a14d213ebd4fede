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
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerViewModel;

/**
 * Binding for fragment_ota_trigger. Its fields are the views the code reads, each typed as the
 * code uses it. The variables viewmodel and viewmodelotatrigger are written only through
 * setViewmodel and setViewmodelotatrigger.
 */
public abstract class FragmentOtaTriggerBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbBuffer;

  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvStepList;

  @Bindable
  protected OtaTriggerViewModel mViewmodel;

  @Bindable
  protected OtaTriggerViewModel mViewmodelotatrigger;

  protected FragmentOtaTriggerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adbBuffer, AppHeaderBarView appHeader, TextView btnSubmit, AppProgressBar progressBar,
      RecyclerView rvStepList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbBuffer = adbBuffer;
    this.appHeader = appHeader;
    this.btnSubmit = btnSubmit;
    this.progressBar = progressBar;
    this.rvStepList = rvStepList;
  }

  public abstract void setViewmodel(@Nullable OtaTriggerViewModel viewmodel);

  @Nullable
  public OtaTriggerViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodelotatrigger(@Nullable OtaTriggerViewModel viewmodelotatrigger);

  @Nullable
  public OtaTriggerViewModel getViewmodelotatrigger() {
    return mViewmodelotatrigger;
  }

  @NonNull
  public static FragmentOtaTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtaTriggerBinding>inflateInternal(inflater, R.layout.fragment_ota_trigger, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtaTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOtaTriggerBinding>inflateInternal(inflater, R.layout.fragment_ota_trigger, null, false, component);
  }

  @NonNull
  public static FragmentOtaTriggerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaTriggerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOtaTriggerBinding)bind(component, view, R.layout.fragment_ota_trigger);
  }
}
