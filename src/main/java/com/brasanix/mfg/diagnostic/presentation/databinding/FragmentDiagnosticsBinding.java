/*
 * Declares the abstract binding for the fragment_diagnostics layout: typed references to its
 * header, clear-faults button, empty-state text, progress bar and fault list, plus the bound
 * DiagnosticsViewModel. The static factories inflate the layout or adopt an inflated view through
 * ViewDataBinding, which creates the concrete subclass and passes the mapped views to the
 * constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.DiagnosticsViewModel;

public abstract class FragmentDiagnosticsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnClearFaults;

  @NonNull
  public final AppCompatTextView emptyStateTv;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFaults;

  /**
   * Holds the model that the subclass reads when the clear-faults button is clicked. It is null
   * until setViewModel stores one.
   */
  @Bindable
  protected DiagnosticsViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's observer slots. The shown subclass passes 0 because it
   * observes no LiveData.
   */
  protected FragmentDiagnosticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnClearFaults, AppCompatTextView emptyStateTv,
      AppProgressBar progressBar, RecyclerView rvFaults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnClearFaults = btnClearFaults;
    this.emptyStateTv = emptyStateTv;
    this.progressBar = progressBar;
    this.rvFaults = rvFaults;
  }

  @Nullable
  public DiagnosticsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The concrete binding implements this method. This class only declares the field and reads it
   * back through getViewModel.
   */
  public abstract void setViewModel(@Nullable DiagnosticsViewModel viewModel);

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagnosticsBinding>inflateInternal(inflater, R.layout.fragment_diagnostics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the view is returned unattached and without layout params from a parent.
    return ViewDataBinding.<FragmentDiagnosticsBinding>inflateInternal(inflater, R.layout.fragment_diagnostics, null, false, component);
  }

  @NonNull
  public static FragmentDiagnosticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagnosticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_diagnostics layout, and the cast assumes the binding
    // resolved for it is this type.
    return (FragmentDiagnosticsBinding)bind(component, view, R.layout.fragment_diagnostics);
  }
}
