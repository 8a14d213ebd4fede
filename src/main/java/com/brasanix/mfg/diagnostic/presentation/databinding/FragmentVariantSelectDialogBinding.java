/*
 * Gives typed, non-null access to the views of the fragment_variant_select_dialog layout: an OK
 * button and a radio group of four radio buttons. Each inflate or bind overload without a
 * component argument forwards to its deprecated counterpart, passing DataBindingUtil's default
 * component. Those counterparts hand the layout id to ViewDataBinding, which builds the concrete
 * instance and fills the final view fields through the protected constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentVariantSelectDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final RadioGroup radioGrp;

  @NonNull
  public final RadioButton s12kwUpgradeRb;

  @NonNull
  public final RadioButton s1ProRb;

  @NonNull
  public final RadioButton s1ProUpgradeRb;

  @NonNull
  public final RadioButton s1Rb;

  /**
   * Receives views that were already located and keeps them in final fields, so a binding stays
   * tied to one set of views for its life. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentVariantSelectDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnOk, RadioGroup radioGrp, RadioButton s12kwUpgradeRb,
      RadioButton s1ProRb, RadioButton s1ProUpgradeRb, RadioButton s1Rb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.radioGrp = radioGrp;
    this.s12kwUpgradeRb = s12kwUpgradeRb;
    this.s1ProRb = s1ProRb;
    this.s1ProUpgradeRb = s1ProUpgradeRb;
    this.s1Rb = s1Rb;
  }

  @NonNull
  public static FragmentVariantSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVariantSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_variant_select_dialog under root. Root may be null; when
    // attachToRoot is true, the new view is also added to root.
    return ViewDataBinding.<FragmentVariantSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_variant_select_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVariantSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVariantSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned binding's root is detached and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentVariantSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_variant_select_dialog, null, false, component);
  }

  public static FragmentVariantSelectDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVariantSelectDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one, then
    // casts the result to this type.
    return (FragmentVariantSelectDialogBinding)bind(component, view, R.layout.fragment_variant_select_dialog);
  }
}
