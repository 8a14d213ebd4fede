/*
 * Holds typed references to the views of the ECU variant list item layout and the bindable item
 * that feeds them, and offers static factories that inflate or attach that layout. Each inflate
 * and bind overload without a component argument forwards to its counterpart with the default
 * binding component, and that counterpart hands the layout id to the library's inflateInternal or
 * bind. The concrete subclass supplies setData and writes the views, while this class only keeps
 * the item in mData and returns it through getData.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models;
import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class AdapterEcuVariantListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEcuTestHome;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatImageView ivArrowIcon;

  @NonNull
  public final TextView subHeader;

  /**
   * Item the subclass writes into the views; it stays null until setData is called.
   */
  @Bindable
  protected Models.EcuVariantItem mData;

  /**
   * Receives the views already located by the subclass in the inflated hierarchy, so each final
   * field points at a live child of _root.
   */
  protected AdapterEcuVariantListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEcuTestHome, TextView header, AppCompatImageView imageIcon,
      AppCompatImageView ivArrowIcon, TextView subHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEcuTestHome = clEcuTestHome;
    this.header = header;
    this.imageIcon = imageIcon;
    this.ivArrowIcon = ivArrowIcon;
    this.subHeader = subHeader;
  }

  public abstract void setData(@Nullable Models.EcuVariantItem data);

  @Nullable
  public Models.EcuVariantItem getData() {
    return mData;
  }

  @NonNull
  public static AdapterEcuVariantListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot true adds the new
    // hierarchy to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *     DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AdapterEcuVariantListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its id and returns the binding the library creates for it.
    return ViewDataBinding.<AdapterEcuVariantListItemBinding>inflateInternal(inflater, R.layout.adapter_ecu_variant_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEcuVariantListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *     DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static AdapterEcuVariantListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<AdapterEcuVariantListItemBinding>inflateInternal(inflater, R.layout.adapter_ecu_variant_list_item, null, false, component);
  }

  public static AdapterEcuVariantListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static AdapterEcuVariantListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library's bind returns the base ViewDataBinding type.
    return (AdapterEcuVariantListItemBinding)bind(component, view, R.layout.adapter_ecu_variant_list_item);
  }
}
