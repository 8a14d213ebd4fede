package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for sw_version_layout_single_item with no bindable variable. It only hands out views,
 * and callers set the text of tvModules, tvSerialNumber and tvSwVersion themselves.
 */
public abstract class SwVersionLayoutSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline55;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvModules;

  @NonNull
  public final AppCompatTextView tvSerialNumber;

  @NonNull
  public final AppCompatTextView tvSwVersion;

  /**
   * The parameters share types in pairs and triples. Swapping bottomView with topView, or any two
   * of the three text views, would still compile but bind the wrong views.
   */
  protected SwVersionLayoutSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomView, Guideline guideline10, Guideline guideline55,
      View topView, AppCompatTextView tvModules, AppCompatTextView tvSerialNumber,
      AppCompatTextView tvSwVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.guideline10 = guideline10;
    this.guideline55 = guideline55;
    this.topView = topView;
    this.tvModules = tvModules;
    this.tvSerialNumber = tvSerialNumber;
    this.tvSwVersion = tvSwVersion;
  }

  @NonNull
  public static SwVersionLayoutSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, so that
    // overload must stay.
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
  public static SwVersionLayoutSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SwVersionLayoutSingleItemBinding>inflateInternal(inflater, R.layout.sw_version_layout_single_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SwVersionLayoutSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload with the default component.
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
  public static SwVersionLayoutSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the result is detached.
    return ViewDataBinding.<SwVersionLayoutSingleItemBinding>inflateInternal(inflater, R.layout.sw_version_layout_single_item, null, false, bindingComponent);
  }

  @NonNull
  public static SwVersionLayoutSingleItemBinding bind(@NonNull View view) {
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
  public static SwVersionLayoutSingleItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from sw_version_layout_single_item, since the result is cast to this
    // class.
    return (SwVersionLayoutSingleItemBinding)bind(bindingComponent, view, R.layout.sw_version_layout_single_item);
  }
}
