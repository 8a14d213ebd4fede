package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for center_type_list_item. It has no variables and only exposes its two views.
 */
public abstract class CenterTypeListItemBinding extends ViewDataBinding {
  /**
   * bottomView is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView tvCenterType;

  /**
   * The view arguments must arrive already cast to these types. _localFieldCount is passed through
   * to the base binding.
   */
  protected CenterTypeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, AppCompatTextView tvCenterType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.tvCenterType = tvCenterType;
  }

  @NonNull
  public static CenterTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null.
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
  public static CenterTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the root gets no parent layout params.
    return ViewDataBinding.<CenterTypeListItemBinding>inflateInternal(inflater, R.layout.center_type_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CenterTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CenterTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is never attached because no parent is given.
    return ViewDataBinding.<CenterTypeListItemBinding>inflateInternal(inflater, R.layout.center_type_list_item, null, false, component);
  }

  public static CenterTypeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static CenterTypeListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from center_type_list_item.
    return (CenterTypeListItemBinding)bind(component, view, R.layout.center_type_list_item);
  }
}
