/*
 * Holds seven views of the software-trigger layout (header, step list, comments field, cancel and
 * end buttons, a linear layout and a progress bar) and a bindable ScanPasscodeViewModel. The
 * static inflate and bind methods create or attach an instance for
 * R.layout.fragment_software_trigger1. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which hand off to ViewDataBinding.
 * The subclass decides what setViewModel does with the view model and which views, if any, it
 * updates.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel;

public abstract class FragmentSoftwareTrigger1Binding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton cancelProcess;

  @NonNull
  public final AppCompatEditText commentsEditText;

  @NonNull
  public final AppCompatButton endProcess;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView stepsList;

  /**
   * Returned by getViewModel; it stays null until a subclass's setViewModel stores a value.
   */
  @Bindable
  protected ScanPasscodeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; every view is passed
   * in already located, in the order the fields are listed.
   */
  protected FragmentSoftwareTrigger1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton cancelProcess,
      AppCompatEditText commentsEditText, AppCompatButton endProcess, LinearLayout linearLayout2,
      AppProgressBar progressBar, RecyclerView stepsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.cancelProcess = cancelProcess;
    this.commentsEditText = commentsEditText;
    this.endProcess = endProcess;
    this.linearLayout2 = linearLayout2;
    this.progressBar = progressBar;
    this.stepsList = stepsList;
  }

  public abstract void setViewModel(@Nullable ScanPasscodeViewModel viewModel);

  @Nullable
  public ScanPasscodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSoftwareTrigger1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareTrigger1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is added
    // to it.
    return ViewDataBinding.<FragmentSoftwareTrigger1Binding>inflateInternal(inflater, R.layout.fragment_software_trigger1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSoftwareTrigger1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSoftwareTrigger1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving the caller to add the root view.
    return ViewDataBinding.<FragmentSoftwareTrigger1Binding>inflateInternal(inflater, R.layout.fragment_software_trigger1, null, false, component);
  }

  public static FragmentSoftwareTrigger1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSoftwareTrigger1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of R.layout.fragment_software_trigger1.
    return (FragmentSoftwareTrigger1Binding)bind(component, view, R.layout.fragment_software_trigger1);
  }
}
