/*
 * Holds references to the two text views of the ecu_test_routine_result_item layout together with
 * the RoutineParam bound to them, and creates instances from that layout. The inflate overloads
 * end in ViewDataBinding.inflateInternal and the bind overloads in the base bind, all with this
 * layout's resource id. Storing the parameter is left to the abstract setData, and getData returns
 * it unchanged.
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

import com.brasanix.dataparserengine.uds.domain.RoutineParam;
import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class EcuTestRoutineResultItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvValue;

  @Bindable
  protected RoutineParam mData;

  /**
   * Gets the two text views that the subclass has already found. The root layout is not exposed
   * through this class.
   */
  protected EcuTestRoutineResultItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTimestamp, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTimestamp = tvTimestamp;
    this.tvValue = tvValue;
  }

  public abstract void setData(@Nullable RoutineParam data);

  @Nullable
  public RoutineParam getData() {
    return mData;
  }

  @NonNull
  public static EcuTestRoutineResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent that is registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EcuTestRoutineResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only sized by root's
    // layout parameters.
    return ViewDataBinding.<EcuTestRoutineResultItemBinding>inflateInternal(inflater, R.layout.ecu_test_routine_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static EcuTestRoutineResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EcuTestRoutineResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the view detached, with no parent, as a standalone row.
    return ViewDataBinding.<EcuTestRoutineResultItemBinding>inflateInternal(inflater, R.layout.ecu_test_routine_result_item, null, false, component);
  }

  public static EcuTestRoutineResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EcuTestRoutineResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout.
    return (EcuTestRoutineResultItemBinding)bind(component, view, R.layout.ecu_test_routine_result_item);
  }
}
