/*
 * Exposes the single btnReplacement view of fragment_replacement_single_item, with no data
 * variables. It offers inflate and bind factories for that layout. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with this layout id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentReplacementSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnReplacement;

  protected FragmentReplacementSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnReplacement) {
    // Subclasses call this with the mapped button. The field is final, so it refers to that button
    // for the binding's whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReplacement = btnReplacement;
  }

  @NonNull
  public static FragmentReplacementSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params and receives the inflated view only when attachToRoot is true.
    return ViewDataBinding.<FragmentReplacementSingleItemBinding>inflateInternal(inflater, R.layout.fragment_replacement_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplacementSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReplacementSingleItemBinding>inflateInternal(inflater, R.layout.fragment_replacement_single_item, null, false, component);
  }

  @NonNull
  public static FragmentReplacementSingleItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_replacement_single_item tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplacementSingleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning this type for this layout id, so a view from another
    // layout fails here.
    return (FragmentReplacementSingleItemBinding)bind(component, view, R.layout.fragment_replacement_single_item);
  }
}
