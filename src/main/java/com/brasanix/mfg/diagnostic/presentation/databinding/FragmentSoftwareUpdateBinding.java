/*
 * Gives typed access to the views of the fragment_software_update layout and holds the
 * SoftwareUpdateViewModel bound to it. Callers get an instance from the static inflate or bind
 * methods. These pass the layout id to the ViewDataBinding helpers and return the subclass built
 * for that layout. The concrete subclass supplies setViewModel and decides which view fields
 * follow view-model data. Here the view fields are final references filled once by the constructor
 * and never reassigned.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareUpdateViewModel;

public abstract class FragmentSoftwareUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnChooseAllFile;

  @NonNull
  public final AppCompatButton btnChooseFile;

  /**
   * The implementation's binding pass shows or hides this bar from the view model's showMainLoader
   * value. It does not touch the separate progressBar below.
   */
  @NonNull
  public final AppProgressBar mainProgressBar;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatButton rebootScooter;

  @NonNull
  public final AppCompatTextView selectionTitle;

  @NonNull
  public final NestedScrollView statusLayout;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView tvScooterError;

  @Bindable
  protected SoftwareUpdateViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks. It goes straight to
   * ViewDataBinding together with the component and root, and the view references are then stored
   * as given.
   */
  protected FragmentSoftwareUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnChooseAllFile, AppCompatButton btnChooseFile,
      AppProgressBar mainProgressBar, AppProgressBar progressBar, RadioGroup radioGroup,
      AppCompatButton rebootScooter, AppCompatTextView selectionTitle,
      NestedScrollView statusLayout, TextView textStatus, TextView tvScooterError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnChooseAllFile = btnChooseAllFile;
    this.btnChooseFile = btnChooseFile;
    this.mainProgressBar = mainProgressBar;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.rebootScooter = rebootScooter;
    this.selectionTitle = selectionTitle;
    this.statusLayout = statusLayout;
    this.textStatus = textStatus;
    this.tvScooterError = tvScooterError;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable SoftwareUpdateViewModel viewModel);

  @Nullable
  public SoftwareUpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument overload given DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // binding's root view to a parent itself.
    return ViewDataBinding.<FragmentSoftwareUpdateBinding>inflateInternal(inflater, R.layout.fragment_software_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the inflated root gets no parent layout parameters and is
    // attached nowhere.
    return ViewDataBinding.<FragmentSoftwareUpdateBinding>inflateInternal(inflater, R.layout.fragment_software_update, null, false, component);
  }

  public static FragmentSoftwareUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSoftwareUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated view that must be the root of fragment_software_update. The
    // cast relies on the binding found for that layout id being this type.
    return (FragmentSoftwareUpdateBinding)bind(component, view, R.layout.fragment_software_update);
  }
}
