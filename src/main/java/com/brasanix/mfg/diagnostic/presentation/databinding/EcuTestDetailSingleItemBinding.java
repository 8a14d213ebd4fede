/*
 * Holds typed references to the six views of the ecu_test_detail_single_item layout and the ECU
 * test report bound to them, and creates instances by inflating or binding that layout. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's resource id, and
 * each bind overload ends in the base bind with the same id, so the data binding runtime supplies
 * the concrete instance. Storing the report is left to the abstract setData, while getData just
 * returns whatever mData currently holds.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models;
import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class EcuTestDetailSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEcuTestDetail;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final TextView tvTestNumber;

  @Bindable
  protected Models.GetEcuTestReport mData;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the base class tracks for this binding.
   */
  protected EcuTestDetailSingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEcuTestDetail, TextView header, AppCompatImageView imageIcon,
      ImageView ivStatusIcon, TextView subHeader, TextView tvTestNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEcuTestDetail = clEcuTestDetail;
    this.header = header;
    this.imageIcon = imageIcon;
    this.ivStatusIcon = ivStatusIcon;
    this.subHeader = subHeader;
    this.tvTestNumber = tvTestNumber;
  }

  public abstract void setData(@Nullable Models.GetEcuTestReport data);

  @Nullable
  public Models.GetEcuTestReport getData() {
    return mData;
  }

  @NonNull
  public static EcuTestDetailSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was installed
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EcuTestDetailSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<EcuTestDetailSingleItemBinding>inflateInternal(inflater, R.layout.ecu_test_detail_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static EcuTestDetailSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EcuTestDetailSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the view is inflated detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<EcuTestDetailSingleItemBinding>inflateInternal(inflater, R.layout.ecu_test_detail_single_item, null, false, component);
  }

  public static EcuTestDetailSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EcuTestDetailSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return (EcuTestDetailSingleItemBinding)bind(component, view, R.layout.ecu_test_detail_single_item);
  }
}
