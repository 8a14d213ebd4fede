/*
 * Gives typed access to the brake-by-wire status layout. It holds front and rear CardView buttons,
 * status and voltage TextViews each paired with a value TextView, an AppProgressBar, an
 * AppHeaderBarView, a top ConstraintLayout, and one bindable view model slot. The static inflate
 * and bind overloads all pass the fragment_brake_by_wire_status layout id to ViewDataBinding and
 * return an instance of a concrete subclass that fills these fields. setViewModel is abstract, so
 * that subclass decides what storing a view model does. getViewModel only reads the protected
 * field the subclass writes.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus.BrakeByWireStatusViewModel;

public abstract class FragmentBrakeByWireStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final CardView btnFrontBbwStatus;

  @NonNull
  public final CardView btnRearBbwStatus;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvFrontBbwStatus;

  @NonNull
  public final TextView tvFrontBbwStatusValue;

  @NonNull
  public final TextView tvFrontBbwVoltage;

  @NonNull
  public final TextView tvFrontBbwVoltageValue;

  @NonNull
  public final TextView tvRearBbwStatus;

  @NonNull
  public final TextView tvRearBbwStatusValue;

  @NonNull
  public final TextView tvRearBbwVoltage;

  @NonNull
  public final TextView tvRearBbwVoltageValue;

  /**
   * This field is protected so the implementing subclass can assign it. Null means no view model
   * is attached, and getViewModel returns that null as is.
   */
  @Bindable
  protected BrakeByWireStatusViewModel mViewModel;

  /**
   * The view arguments come in alphabetical order of field name, not in the order the views appear
   * in the layout. A caller must therefore match each view to its parameter by position. Each view
   * is stored once in a final field.
   */
  protected FragmentBrakeByWireStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, CardView btnFrontBbwStatus,
      CardView btnRearBbwStatus, AppProgressBar progressBar, ConstraintLayout topLayout,
      TextView tvFrontBbwStatus, TextView tvFrontBbwStatusValue, TextView tvFrontBbwVoltage,
      TextView tvFrontBbwVoltageValue, TextView tvRearBbwStatus, TextView tvRearBbwStatusValue,
      TextView tvRearBbwVoltage, TextView tvRearBbwVoltageValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnFrontBbwStatus = btnFrontBbwStatus;
    this.btnRearBbwStatus = btnRearBbwStatus;
    this.progressBar = progressBar;
    this.topLayout = topLayout;
    this.tvFrontBbwStatus = tvFrontBbwStatus;
    this.tvFrontBbwStatusValue = tvFrontBbwStatusValue;
    this.tvFrontBbwVoltage = tvFrontBbwVoltage;
    this.tvFrontBbwVoltageValue = tvFrontBbwVoltageValue;
    this.tvRearBbwStatus = tvRearBbwStatus;
    this.tvRearBbwStatusValue = tvRearBbwStatusValue;
    this.tvRearBbwVoltage = tvRearBbwVoltage;
    this.tvRearBbwVoltageValue = tvRearBbwVoltageValue;
  }

  /**
   * This method is abstract so the concrete binding chooses how the value is kept and whether a
   * rebind follows. In the subclass, setVariable routes the BR.viewModel id here.
   */
  public abstract void setViewModel(@Nullable BrakeByWireStatusViewModel viewModel);

  @Nullable
  public BrakeByWireStatusViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the inflated tree is added to
   * root; with false, root only provides layout parameters.
   */
  @NonNull
  public static FragmentBrakeByWireStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBrakeByWireStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brake_by_wire_status, root, attachToRoot, component);
  }

  /**
   * Behaves like passing a null parent and false for attachToRoot.
   */
  @NonNull
  public static FragmentBrakeByWireStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBrakeByWireStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brake_by_wire_status, null, false, component);
  }

  /**
   * Attaches to a view already inflated from fragment_brake_by_wire_status, using the default
   * component.
   */
  public static FragmentBrakeByWireStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBrakeByWireStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding returned by the superclass bind down to this type.
    return (FragmentBrakeByWireStatusBinding)bind(component, view, R.layout.fragment_brake_by_wire_status);
  }
}
