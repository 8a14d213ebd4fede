/*
 * Gives typed access to the two views of the fragment_terminal_access_ecus layout, a header and a
 * RecyclerView, with no bound variable. The static inflate and bind overloads pass that layout id
 * to the ViewDataBinding helpers and cast the result. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentTerminalAccessEcusBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  /**
   * This binding sets no adapter on the list, so the caller must attach one before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView ecuVariantsRv;

  /**
   * Both views are fixed at construction, so the two fields stay the same for the life of the
   * binding.
   */
  protected FragmentTerminalAccessEcusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, RecyclerView ecuVariantsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.ecuVariantsRv = ecuVariantsRv;
  }

  @NonNull
  public static FragmentTerminalAccessEcusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTerminalAccessEcusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. Otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentTerminalAccessEcusBinding>inflateInternal(inflater, R.layout.fragment_terminal_access_ecus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTerminalAccessEcusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTerminalAccessEcusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so no container's layout parameters are applied.
    return ViewDataBinding.<FragmentTerminalAccessEcusBinding>inflateInternal(inflater, R.layout.fragment_terminal_access_ecus, null, false, component);
  }

  public static FragmentTerminalAccessEcusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTerminalAccessEcusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_terminal_access_ecus for the cast to hold.
    return (FragmentTerminalAccessEcusBinding)bind(component, view, R.layout.fragment_terminal_access_ecus);
  }
}
