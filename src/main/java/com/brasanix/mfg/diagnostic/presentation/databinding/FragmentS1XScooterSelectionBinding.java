/*
 * Exposes the views of the fragment_s1_x_scooter_selection layout: an OK button, a radio group,
 * two radio buttons named for phase 1 and phase 2, and a title text. The static factories either
 * inflate that layout or wrap an existing tree. Every route passes the layout id to
 * ViewDataBinding, using DataBindingUtil's default component unless one is given. No bindable
 * variables exist, so reading the chosen radio button is left to the code that uses these fields.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentS1XScooterSelectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final RadioButton phase1Rb;

  @NonNull
  public final RadioButton phase2Rb;

  @NonNull
  public final RadioGroup radioGrp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are stored once. The base class gets the component, the root and the observed-field
   * count, which callers using the factories never supply themselves.
   */
  protected FragmentS1XScooterSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnOk, RadioButton phase1Rb, RadioButton phase2Rb,
      RadioGroup radioGrp, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.phase1Rb = phase1Rb;
    this.phase2Rb = phase2Rb;
    this.radioGrp = radioGrp;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static FragmentS1XScooterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS1XScooterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentS1XScooterSelectionBinding>inflateInternal(inflater, R.layout.fragment_s1_x_scooter_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentS1XScooterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS1XScooterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentS1XScooterSelectionBinding>inflateInternal(inflater, R.layout.fragment_s1_x_scooter_selection, null, false, component);
  }

  /**
   * The view must be the root of a fragment_s1_x_scooter_selection tree for the cast to this type
   * to hold.
   */
  public static FragmentS1XScooterSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentS1XScooterSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentS1XScooterSelectionBinding)bind(component, view, R.layout.fragment_s1_x_scooter_selection);
  }
}
