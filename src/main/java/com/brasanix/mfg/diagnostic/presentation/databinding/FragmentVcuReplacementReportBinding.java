/*
 * Gives typed, non-null references to the views of the fragment_vcu_replacement_report layout and
 * holds one bindable view model. Callers get an instance from one of the inflate overloads or from
 * bind. Each of these reaches ViewDataBinding with the same layout id, and a concrete subclass
 * fills every final view field in its constructor. The view model is written only through the
 * abstract setViewmodel and read back through getViewmodel.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel;

public abstract class FragmentVcuReplacementReportBinding extends ViewDataBinding {
  /**
   * Each final view field below is assigned once in the constructor and never reassigned, so a
   * caller may keep these references for the binding's lifetime.
   */
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnEndTest;

  @NonNull
  public final Guideline gdSep1;

  @NonNull
  public final Guideline gdSep2;

  @NonNull
  public final Guideline gdSep3;

  @NonNull
  public final AppProgressBar progressBar;

  /**
   * The two RecyclerViews are separate lists, and each needs its own adapter from the caller,
   * since this class attaches none.
   */
  @NonNull
  public final RecyclerView rvAutoTest;

  @NonNull
  public final RecyclerView rvManualTest;

  @NonNull
  public final View topView;

  @NonNull
  public final View topView1;

  @NonNull
  public final TextView tvManualStepNumber;

  @NonNull
  public final TextView tvManualTest;

  @NonNull
  public final TextView tvManualTestName;

  @NonNull
  public final TextView tvManualTestStatus;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestStatus;

  @NonNull
  public final View vwSep1;

  @NonNull
  public final View vwSep2;

  @NonNull
  public final View vwSep3;

  @NonNull
  public final View vwSep4;

  /**
   * Stays null until setViewmodel runs, and getViewmodel returns it unchanged, so callers must
   * handle null.
   */
  @Bindable
  protected VcuReplacementReportViewModel mViewmodel;

  /**
   * Takes the component, root and local field count for ViewDataBinding, then one view per field
   * in declaration order. Several views share a type, so a subclass that swaps two of them still
   * compiles but wires the wrong view.
   */
  protected FragmentVcuReplacementReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnEndTest,
      Guideline gdSep1, Guideline gdSep2, Guideline gdSep3, AppProgressBar progressBar,
      RecyclerView rvAutoTest, RecyclerView rvManualTest, View topView, View topView1,
      TextView tvManualStepNumber, TextView tvManualTest, TextView tvManualTestName,
      TextView tvManualTestStatus, TextView tvStepNumber, TextView tvTestName,
      TextView tvTestStatus, View vwSep1, View vwSep2, View vwSep3, View vwSep4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnEndTest = btnEndTest;
    this.gdSep1 = gdSep1;
    this.gdSep2 = gdSep2;
    this.gdSep3 = gdSep3;
    this.progressBar = progressBar;
    this.rvAutoTest = rvAutoTest;
    this.rvManualTest = rvManualTest;
    this.topView = topView;
    this.topView1 = topView1;
    this.tvManualStepNumber = tvManualStepNumber;
    this.tvManualTest = tvManualTest;
    this.tvManualTestName = tvManualTestName;
    this.tvManualTestStatus = tvManualTestStatus;
    this.tvStepNumber = tvStepNumber;
    this.tvTestName = tvTestName;
    this.tvTestStatus = tvTestStatus;
    this.vwSep1 = vwSep1;
    this.vwSep2 = vwSep2;
    this.vwSep3 = vwSep3;
    this.vwSep4 = vwSep4;
  }

  /**
   * Left abstract so the concrete subclass decides how a new view model is stored.
   */
  public abstract void setViewmodel(@Nullable VcuReplacementReportViewModel viewmodel);

  @Nullable
  public VcuReplacementReportViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentVcuReplacementReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVcuReplacementReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the typed binding; the views are added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentVcuReplacementReportBinding>inflateInternal(inflater, R.layout.fragment_vcu_replacement_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVcuReplacementReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVcuReplacementReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached.
    return ViewDataBinding.<FragmentVcuReplacementReportBinding>inflateInternal(inflater, R.layout.fragment_vcu_replacement_report, null, false, component);
  }

  public static FragmentVcuReplacementReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVcuReplacementReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one; the cast relies on the view
    // coming from this layout.
    return (FragmentVcuReplacementReportBinding)bind(component, view, R.layout.fragment_vcu_replacement_report);
  }
}
