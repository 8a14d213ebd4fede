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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.UpdateViewModel;

/**
 * Binding for fragment_update. Its fields are the views the code reads, each typed as the code
 * uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final View downIcon;

  @NonNull
  public final RecyclerView rvUpdateHomeScreen;

  @NonNull
  public final TextView txtScooterId;

  @NonNull
  public final View upIcon;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final TextView version;

  @Bindable
  protected UpdateViewModel mViewModel;

  protected FragmentUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, View downIcon, RecyclerView rvUpdateHomeScreen,
      TextView txtScooterId, View upIcon, TextView updateTime, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.downIcon = downIcon;
    this.rvUpdateHomeScreen = rvUpdateHomeScreen;
    this.txtScooterId = txtScooterId;
    this.upIcon = upIcon;
    this.updateTime = updateTime;
    this.version = version;
  }

  public abstract void setViewModel(@Nullable UpdateViewModel viewModel);

  @Nullable
  public UpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateBinding>inflateInternal(inflater, R.layout.fragment_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateBinding>inflateInternal(inflater, R.layout.fragment_update, null, false, component);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUpdateBinding)bind(component, view, R.layout.fragment_update);
  }
}
