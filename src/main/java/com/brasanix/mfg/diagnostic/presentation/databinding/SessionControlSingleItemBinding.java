package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.domain.update.model.Models;
import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Abstract binding for session_control_single_item. It exposes btnSessionType and the bindable
 * SessionControlItem; the subclass implements setData.
 */
public abstract class SessionControlSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSessionType;

  @Bindable
  protected Models.SessionControlItem mData;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks.
   * SessionControlSingleItemBindingImpl passes 0.
   */
  protected SessionControlSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnSessionType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSessionType = btnSessionType;
  }

  public abstract void setData(@Nullable Models.SessionControlItem data);

  @Nullable
  public Models.SessionControlItem getData() {
    // Returns null until setData has been called.
    return mData;
  }

  @NonNull
  public static SessionControlSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, so that overload must stay even though
    // it is marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is intended for Fragments/ListFragments/DialogFragments/etc
   * where the parent is being supplied as <code>root</code>.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The parent view to use for the inflated binding layout.
   * @param attachToRoot true to attach the inflated layout to the root view, else false.
   * @param bindingComponent The DataBindingComponent to use with this inflation.
   */
  @Deprecated
  @NonNull
  public static SessionControlSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SessionControlSingleItemBinding>inflateInternal(inflater, R.layout.session_control_single_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SessionControlSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and delegates to the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is intended for non-Fragment scenarios, where the
   * <code>root</code> is not available because its hierarchy has not yet
   * been created.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The DataBindingComponent to use with this inflation.
   */
  @Deprecated
  @NonNull
  public static SessionControlSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The root is null and attachToRoot is false, so the result has no parent and the caller must
    // add it.
    return ViewDataBinding.<SessionControlSingleItemBinding>inflateInternal(inflater, R.layout.session_control_single_item, null, false, bindingComponent);
  }

  @NonNull
  public static SessionControlSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is intended for non-Fragment scenarios, where the
   * {@code view} root does not have the associated binding layout,
   * for example views in items of list-views.
   *
   * @param view The root of the layout that have been already inflated.
   * @param bindingComponent The DataBindingComponent to use with this binding.
   */
  @Deprecated
  @NonNull
  public static SessionControlSingleItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from session_control_single_item, since the result is cast to this class.
    return (SessionControlSingleItemBinding)bind(bindingComponent, view, R.layout.session_control_single_item);
  }
}
