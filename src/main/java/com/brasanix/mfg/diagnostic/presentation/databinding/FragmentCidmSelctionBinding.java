/*
 * Declares typed handles for the views of the fragment_cidm_selction layout: a logo, a label, a
 * radio group with two choices, a proceed button and a progress bar. It also holds a slot for a
 * CidmSelectionViewModel. Static inflate and bind overloads either create the layout or wrap an
 * existing view, and the shorter ones pass the default binding component to the longer ones. The
 * subclass supplies setViewModel; getViewModel returns whatever that setter last stored, or null
 * before any call.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.login.CidmSelectionViewModel;

public abstract class FragmentCidmSelctionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView modeSelectionTv;

  @NonNull
  public final AppProgressBar progressBar;

  /**
   * Holds the two choice buttons below. The group keeps at most one of them checked.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton typePlant;

  @NonNull
  public final RadioButton typeService;

  @Bindable
  protected CidmSelectionViewModel mViewModel;

  /**
   * Subclasses pass the views in this parameter order, and the order must match field by field.
   * For example, typePlant and typeService are both RadioButton, so a swap would compile but give
   * each field the other button.
   */
  protected FragmentCidmSelctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnProceed, AppCompatImageView logo, TextView modeSelectionTv,
      AppProgressBar progressBar, RadioGroup radioGroup, RadioButton typePlant,
      RadioButton typeService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.logo = logo;
    this.modeSelectionTv = modeSelectionTv;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.typePlant = typePlant;
    this.typeService = typeService;
  }

  public abstract void setViewModel(@Nullable CidmSelectionViewModel viewModel);

  @Nullable
  public CidmSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCidmSelctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCidmSelctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given component and returns its binding. If
    // root is non-null, attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<FragmentCidmSelctionBinding>inflateInternal(inflater, R.layout.fragment_cidm_selction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCidmSelctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCidmSelctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent with attachToRoot false, so the inflated view is returned
    // unattached.
    return ViewDataBinding.<FragmentCidmSelctionBinding>inflateInternal(inflater, R.layout.fragment_cidm_selction, null, false, component);
  }

  public static FragmentCidmSelctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCidmSelctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so that the base bind creates the binding for this layout. The view is
    // expected to come from fragment_cidm_selction.
    return (FragmentCidmSelctionBinding)bind(component, view, R.layout.fragment_cidm_selction);
  }
}
