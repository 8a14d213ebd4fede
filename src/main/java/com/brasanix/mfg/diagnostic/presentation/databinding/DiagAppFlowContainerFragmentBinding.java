/*
 * Gives typed access to the diag_app_flow_container_fragment layout. It holds a header bar, six
 * MenuListItem tiles, a logo, a progress bar and a spacer view, plus a bindable view-model slot. A
 * concrete subclass implements setViewModel and maps the layout's views into the constructor. The
 * static inflate and bind methods go through ViewDataBinding and cast the result to this type.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel;

public abstract class DiagAppFlowContainerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final MenuListItem btnBrakeByWire;

  @NonNull
  public final MenuListItem btnCloudData;

  @NonNull
  public final MenuListItem btnConnectScooter;

  @NonNull
  public final MenuListItem btnFindMyScooter;

  @NonNull
  public final MenuListItem btnPartsReplacement;

  @NonNull
  public final MenuListItem btnReplace;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final View spaceContainerView;

  @Bindable
  protected DIAGAppFlowsContainerViewModel mViewModel;

  /**
   * Each view is stored once in a final field. The subclass must pass the views in exactly this
   * parameter order, or fields end up holding the wrong tiles.
   */
  protected DiagAppFlowContainerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, MenuListItem btnBrakeByWire,
      MenuListItem btnCloudData, MenuListItem btnConnectScooter, MenuListItem btnFindMyScooter,
      MenuListItem btnPartsReplacement, MenuListItem btnReplace, AppCompatImageView ivLogo,
      AppProgressBar progressBar, View spaceContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnBrakeByWire = btnBrakeByWire;
    this.btnCloudData = btnCloudData;
    this.btnConnectScooter = btnConnectScooter;
    this.btnFindMyScooter = btnFindMyScooter;
    this.btnPartsReplacement = btnPartsReplacement;
    this.btnReplace = btnReplace;
    this.ivLogo = ivLogo;
    this.progressBar = progressBar;
    this.spaceContainerView = spaceContainerView;
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind. Null is allowed.
   */
  public abstract void setViewModel(@Nullable DIAGAppFlowsContainerViewModel viewModel);

  @Nullable
  public DIAGAppFlowsContainerViewModel getViewModel() {
    // Returns the last model that was set, or null before any has been set.
    return mViewModel;
  }

  @NonNull
  public static DiagAppFlowContainerFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagAppFlowContainerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding class registered for this layout.
    return (DiagAppFlowContainerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.diag_app_flow_container_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DiagAppFlowContainerFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagAppFlowContainerFragmentBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // There is no parent, so the root view is neither attached nor given parent layout parameters.
    return (DiagAppFlowContainerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.diag_app_flow_container_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static DiagAppFlowContainerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagAppFlowContainerFragmentBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be the root of this layout, because the result is cast to this type.
    return (DiagAppFlowContainerFragmentBinding)bind(bindingComponent, view, R.layout.diag_app_flow_container_fragment);
  }
}
