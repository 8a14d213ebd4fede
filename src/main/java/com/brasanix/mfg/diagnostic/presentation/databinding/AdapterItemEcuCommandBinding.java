/*
 * Holds typed references to the views of the ECU command list item layout, including a sequence
 * text view, and the bindable EcuEntity shown in them, plus static factories that inflate or
 * attach the layout. The overloads without a component forward to the ones that take it, passing
 * the default binding component, and those hand the layout id to the library. The subclass
 * implements setData and fills the views; here the entity is only kept in mData and returned by
 * getData.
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

import com.brasanix.dataparserengine.uds.domain.EcuEntity;
import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class AdapterItemEcuCommandBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEcuTestDetail;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final ImageView ivArrowIcon;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final TextView tvSeq;

  /**
   * Entity shown by the row; it stays null until setData is called, and getData returns it
   * unchanged.
   */
  @Bindable
  protected EcuEntity mData;

  /**
   * Takes the views as located by the subclass; ivArrowIcon is a plain ImageView here, unlike the
   * AppCompat icon.
   */
  protected AdapterItemEcuCommandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEcuTestDetail, TextView header, AppCompatImageView imageIcon,
      ImageView ivArrowIcon, TextView subHeader, TextView tvSeq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEcuTestDetail = clEcuTestDetail;
    this.header = header;
    this.imageIcon = imageIcon;
    this.ivArrowIcon = ivArrowIcon;
    this.subHeader = subHeader;
    this.tvSeq = tvSeq;
  }

  public abstract void setData(@Nullable EcuEntity data);

  @Nullable
  public EcuEntity getData() {
    return mData;
  }

  @NonNull
  public static AdapterItemEcuCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated hierarchy to root.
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
  public static AdapterItemEcuCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which hierarchy is built, and the library returns the binding it creates
    // for that layout.
    return ViewDataBinding.<AdapterItemEcuCommandBinding>inflateInternal(inflater, R.layout.adapter_item_ecu_command, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemEcuCommandBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static AdapterItemEcuCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so placing the returned root in a hierarchy is up to the
    // caller.
    return ViewDataBinding.<AdapterItemEcuCommandBinding>inflateInternal(inflater, R.layout.adapter_item_ecu_command, null, false, component);
  }

  public static AdapterItemEcuCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static AdapterItemEcuCommandBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (AdapterItemEcuCommandBinding)bind(component, view, R.layout.adapter_item_ecu_command);
  }
}
