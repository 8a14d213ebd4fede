/*
 * Exposes the twenty views of fragment_ecu_second_template as public final fields: a header bar,
 * five buttons, two LinearLayouts, a ConstraintLayout, a ConstraintLayout Group, a progress bar, a
 * RadioGroup with two RadioButtons, a RecyclerView, a NestedScrollView and four text views. An
 * instance comes from inflating the layout with an inflate overload or from calling bind on an
 * existing root. Each overload without a component argument supplies DataBindingUtil's default
 * component and forwards to a deprecated overload that passes the layout id to ViewDataBinding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentEcuSecondTemplateBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final AppCompatButton btnResult;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final AppCompatButton btnStop;

  @NonNull
  public final AppCompatButton btnViewReport;

  @NonNull
  public final ConstraintLayout commandLayout;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * changing groupParams shows or hides them together rather than one by one.
   */
  @NonNull
  public final Group groupParams;

  @NonNull
  public final LinearLayout llMultipleButtons;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RadioButton radioFail;

  @NonNull
  public final RadioGroup radioGroupStatus;

  @NonNull
  public final RadioButton radioPass;

  @NonNull
  public final RecyclerView rvRoutineResult;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final TextView tvDescriptionTxt;

  @NonNull
  public final TextView tvParameter;

  @NonNull
  public final TextView tvParameterValue;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass the views
   * by position in exactly this order, from appHeader first to tvParameterValue last. Swapping two
   * views of the same type would compile but fill the wrong fields. Each argument is stored
   * unchanged, and _localFieldCount goes to ViewDataBinding.
   */
  protected FragmentEcuSecondTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, LinearLayout btnLayout,
      AppCompatButton btnResult, AppCompatButton btnSave, AppCompatButton btnStart,
      AppCompatButton btnStop, AppCompatButton btnViewReport, ConstraintLayout commandLayout,
      Group groupParams, LinearLayout llMultipleButtons, AppProgressBar progressBar,
      RadioButton radioFail, RadioGroup radioGroupStatus, RadioButton radioPass,
      RecyclerView rvRoutineResult, NestedScrollView scrollView, TextView testTitle,
      TextView tvDescriptionTxt, TextView tvParameter, TextView tvParameterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnLayout = btnLayout;
    this.btnResult = btnResult;
    this.btnSave = btnSave;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnViewReport = btnViewReport;
    this.commandLayout = commandLayout;
    this.groupParams = groupParams;
    this.llMultipleButtons = llMultipleButtons;
    this.progressBar = progressBar;
    this.radioFail = radioFail;
    this.radioGroupStatus = radioGroupStatus;
    this.radioPass = radioPass;
    this.rvRoutineResult = rvRoutineResult;
    this.scrollView = scrollView;
    this.testTitle = testTitle;
    this.tvDescriptionTxt = tvDescriptionTxt;
    this.tvParameter = tvParameter;
    this.tvParameterValue = tvParameterValue;
  }

  /**
   * root lends layout parameters to the new tree and receives it as a child only when attachToRoot
   * is true.
   */
  @NonNull
  public static FragmentEcuSecondTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuSecondTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuSecondTemplateBinding>inflateInternal(inflater, R.layout.fragment_ecu_second_template, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the result has no parent and no parent
   * layout parameters.
   */
  @NonNull
  public static FragmentEcuSecondTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuSecondTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuSecondTemplateBinding>inflateInternal(inflater, R.layout.fragment_ecu_second_template, null, false, component);
  }

  /**
   * Binds to a tree that already exists; the view is expected to be the root of
   * fragment_ecu_second_template, because that id keys the lookup.
   */
  public static FragmentEcuSecondTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcuSecondTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEcuSecondTemplateBinding)bind(component, view, R.layout.fragment_ecu_second_template);
  }
}
