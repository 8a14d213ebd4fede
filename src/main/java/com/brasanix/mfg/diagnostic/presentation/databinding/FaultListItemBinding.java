/*
 * Exposes the six views of the fault_list_item layout and the FaultListItemData bound to them, and
 * creates instances by inflating or binding that layout. Each inflate overload reaches
 * ViewDataBinding.inflateInternal and each bind overload reaches the base bind, both keyed by this
 * layout's resource id. Storing the item is left to the abstract setData, and getData returns the
 * current mData.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData;

public abstract class FaultListItemBinding extends ViewDataBinding {
  /**
   * Located by id only. No binding expression writes to it.
   */
  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusInactive;

  @NonNull
  public final TextView tvSubtitleText;

  @NonNull
  public final TextView tvTitleText;

  @NonNull
  public final ConstraintLayout userDetailsListItem;

  @Bindable
  protected FaultListItemData mData;

  /**
   * The views arrive already resolved from the subclass's bindings array. The root layout is
   * exposed here as userDetailsListItem.
   */
  protected FaultListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNumber, TextView tvStatus, TextView tvStatusInactive, TextView tvSubtitleText,
      TextView tvTitleText, ConstraintLayout userDetailsListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNumber = tvNumber;
    this.tvStatus = tvStatus;
    this.tvStatusInactive = tvStatusInactive;
    this.tvSubtitleText = tvSubtitleText;
    this.tvTitleText = tvTitleText;
    this.userDetailsListItem = userDetailsListItem;
  }

  public abstract void setData(@Nullable FaultListItemData data);

  @Nullable
  public FaultListItemData getData() {
    return mData;
  }

  @NonNull
  public static FaultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,  @Nullable Object component) {
    // With attachToRoot true the row joins root at once; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<FaultListItemBinding>inflateInternal(inflater, R.layout.fault_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FaultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach the view.
    return ViewDataBinding.<FaultListItemBinding>inflateInternal(inflater, R.layout.fault_list_item, null, false, component);
  }

  public static FaultListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaultListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (FaultListItemBinding)bind(component, view, R.layout.fault_list_item);
  }
}
