/*
 * Gives typed access to the views of the fragment_center_type_selection_bottom_sheet layout: an
 * AutoCompleteTextView, a ConstraintLayout, an ImageView, a RecyclerView and an AppCompatTextView.
 * The inflate overloads build the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that is already inflated. Each returns this type with the final fields
 * filled. No bindable variable is declared, so the class holds references only and the caller
 * populates the views directly.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentCenterTypeSelectionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView autotvSearchText;

  @NonNull
  public final ConstraintLayout clBottomSheet;

  @NonNull
  public final ImageView ivDragHandler;

  @NonNull
  public final RecyclerView rvCenterType;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The five view arguments arrive in alphabetical order of field name, and each is stored once in
   * a final field. The binding component, root and local field count go to ViewDataBinding
   * unchanged.
   */
  protected FragmentCenterTypeSelectionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView autotvSearchText, ConstraintLayout clBottomSheet,
      ImageView ivDragHandler, RecyclerView rvCenterType, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autotvSearchText = autotvSearchText;
    this.clBottomSheet = clBottomSheet;
    this.ivDragHandler = ivDragHandler;
    this.rvCenterType = rvCenterType;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the inflated tree is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentCenterTypeSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCenterTypeSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument fixes inflateInternal's generic return to this class, so no cast
    // is needed.
    return ViewDataBinding.<FragmentCenterTypeSelectionBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_center_type_selection_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Behaves like the three-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentCenterTypeSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCenterTypeSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCenterTypeSelectionBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_center_type_selection_bottom_sheet, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static FragmentCenterTypeSelectionBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentCenterTypeSelectionBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general ViewDataBinding from the superclass bind to this type.
    return (FragmentCenterTypeSelectionBottomSheetBinding)bind(component, view, R.layout.fragment_center_type_selection_bottom_sheet);
  }
}
