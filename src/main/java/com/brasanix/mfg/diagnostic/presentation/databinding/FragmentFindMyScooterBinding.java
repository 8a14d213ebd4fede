package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter.viewmodels.FindMyScooterViewModel;

/**
 * Binding for fragment_find_my_scooter. Its fields are the views the code reads, each typed as the
 * code uses it. The variable viewModel is written only through setViewModel.
 */
public abstract class FragmentFindMyScooterBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView autotvSearchVin;

  @NonNull
  public final View bottomLoader;

  @NonNull
  public final View ivBackButton;

  @NonNull
  public final RecyclerView rvEcusdcff;

  @NonNull
  public final RecyclerView rvVinlist;

  @NonNull
  public final TextView tvErrorEmptyData;

  @Bindable
  protected FindMyScooterViewModel mViewModel;

  protected FragmentFindMyScooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView autotvSearchVin, View bottomLoader, View ivBackButton,
      RecyclerView rvEcusdcff, RecyclerView rvVinlist, TextView tvErrorEmptyData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autotvSearchVin = autotvSearchVin;
    this.bottomLoader = bottomLoader;
    this.ivBackButton = ivBackButton;
    this.rvEcusdcff = rvEcusdcff;
    this.rvVinlist = rvVinlist;
    this.tvErrorEmptyData = tvErrorEmptyData;
  }

  public abstract void setViewModel(@Nullable FindMyScooterViewModel viewModel);

  @Nullable
  public FindMyScooterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFindMyScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindMyScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFindMyScooterBinding>inflateInternal(inflater, R.layout.fragment_find_my_scooter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindMyScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindMyScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFindMyScooterBinding>inflateInternal(inflater, R.layout.fragment_find_my_scooter, null, false, component);
  }

  @NonNull
  public static FragmentFindMyScooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindMyScooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFindMyScooterBinding)bind(component, view, R.layout.fragment_find_my_scooter);
  }
}
