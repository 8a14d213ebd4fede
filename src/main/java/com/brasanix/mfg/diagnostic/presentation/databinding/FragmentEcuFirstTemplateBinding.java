/*
 * Names the seventeen views of the fragment_ecu_first_template layout as public final fields: a
 * header bar, four buttons, two LinearLayouts, a ConstraintLayout, an edit text, a progress bar, a
 * RadioGroup with two RadioButtons, and four text views. FragmentEcuFirstTemplateBindingImpl
 * extends this class, resolves each view by id and hands it to the protected constructor. The
 * short inflate and bind overloads add DataBindingUtil's default component and forward to the
 * deprecated overloads that name the layout id.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentEcuFirstTemplateBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnExecute;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final AppCompatButton btnReturnControl;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnViewReport;

  @NonNull
  public final ConstraintLayout commandLayout;

  @NonNull
  public final AppCompatEditText etValue;

  @NonNull
  public final LinearLayout llEcuTemplate;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final RadioButton radioFail;

  @NonNull
  public final RadioGroup radioGroupStatus;

  @NonNull
  public final RadioButton radioPass;

  @NonNull
  public final TextView testStatus;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Parameters run in alphabetical order of the field names, not in layout order.
   * FragmentEcuFirstTemplateBindingImpl casts entries of its bindings array and passes them by
   * position, so inserting or reordering a parameter has to be mirrored there, or views land in
   * the wrong fields. For example, btnExecute is the second view argument and receives
   * bindings[9].
   */
  protected FragmentEcuFirstTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnExecute,
      LinearLayout btnLayout, AppCompatButton btnReturnControl, AppCompatButton btnSave,
      AppCompatButton btnViewReport, ConstraintLayout commandLayout, AppCompatEditText etValue,
      LinearLayout llEcuTemplate, AppProgressBar progressBar, RadioButton radioFail,
      RadioGroup radioGroupStatus, RadioButton radioPass, TextView testStatus, TextView testTitle,
      TextView tvCurrentStatus, TextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnExecute = btnExecute;
    this.btnLayout = btnLayout;
    this.btnReturnControl = btnReturnControl;
    this.btnSave = btnSave;
    this.btnViewReport = btnViewReport;
    this.commandLayout = commandLayout;
    this.etValue = etValue;
    this.llEcuTemplate = llEcuTemplate;
    this.progressBar = progressBar;
    this.radioFail = radioFail;
    this.radioGroupStatus = radioGroupStatus;
    this.radioPass = radioPass;
    this.testStatus = testStatus;
    this.testTitle = testTitle;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvRefresh = tvRefresh;
  }

  /**
   * root supplies layout parameters for the inflated tree and, when attachToRoot is true, also
   * becomes its parent.
   */
  @NonNull
  public static FragmentEcuFirstTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuFirstTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuFirstTemplateBinding>inflateInternal(inflater, R.layout.fragment_ecu_first_template, root, attachToRoot, component);
  }

  /**
   * Detached inflation: the delegate gets a null root and attachToRoot false, so no parent layout
   * parameters are applied.
   */
  @NonNull
  public static FragmentEcuFirstTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcuFirstTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcuFirstTemplateBinding>inflateInternal(inflater, R.layout.fragment_ecu_first_template, null, false, component);
  }

  /**
   * Used when the view tree already exists; the view should be the root of
   * fragment_ecu_first_template, since that id drives the lookup.
   */
  public static FragmentEcuFirstTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcuFirstTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEcuFirstTemplateBinding)bind(component, view, R.layout.fragment_ecu_first_template);
  }
}
