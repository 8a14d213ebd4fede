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
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

/**
 * Binding for fragment_ecutests. Its fields are the views the code reads, each typed as the code
 * uses it.
 */
public abstract class FragmentEcutestsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final RecyclerView ecuVariantsRv;

  @NonNull
  public final AppProgressBar progressBar;

  protected FragmentEcutestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, RecyclerView ecuVariantsRv, AppProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.ecuVariantsRv = ecuVariantsRv;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentEcutestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcutestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcutestsBinding>inflateInternal(inflater, R.layout.fragment_ecutests, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEcutestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcutestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcutestsBinding>inflateInternal(inflater, R.layout.fragment_ecutests, null, false, component);
  }

  @NonNull
  public static FragmentEcutestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcutestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEcutestsBinding)bind(component, view, R.layout.fragment_ecutests);
  }
}
