/*
 * Gives typed access to the views of the fragment_motor_type_select_dialog layout: an OK button, a
 * title and a radio group with three radio buttons. It declares no bindable variables, so a caller
 * only inflates or binds it and then works with the public fields directly. All inflate and bind
 * overloads resolve to the ViewDataBinding helpers with this one layout id.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentMotorTypeSelectDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOk;

  /**
   * hubRb, olaRb and segRb are fields separate from radioGrp; the group's checked id can be
   * compared with each button's id to tell which one is chosen.
   */
  @NonNull
  public final RadioButton hubRb;

  @NonNull
  public final RadioButton olaRb;

  @NonNull
  public final RadioGroup radioGrp;

  @NonNull
  public final RadioButton segRb;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view argument is stored once in its final field of the same name, and the annotations
   * mark none of them as nullable.
   */
  protected FragmentMotorTypeSelectDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnOk, RadioButton hubRb, RadioButton olaRb,
      RadioGroup radioGrp, RadioButton segRb, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.hubRb = hubRb;
    this.olaRb = olaRb;
    this.radioGrp = radioGrp;
    this.segRb = segRb;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; with a parent and attachToRoot false, the root gets the parent's
   * layout params without being added.
   */
  @NonNull
  public static FragmentMotorTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorTypeSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_motor_type_select_dialog, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the dialog root is inflated detached and without container layout
   * params.
   */
  @NonNull
  public static FragmentMotorTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotorTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMotorTypeSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_motor_type_select_dialog, null, false, component);
  }

  /**
   * For a view already inflated from fragment_motor_type_select_dialog; the result is cast to this
   * type.
   */
  public static FragmentMotorTypeSelectDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMotorTypeSelectDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMotorTypeSelectDialogBinding)bind(component, view, R.layout.fragment_motor_type_select_dialog);
  }
}
