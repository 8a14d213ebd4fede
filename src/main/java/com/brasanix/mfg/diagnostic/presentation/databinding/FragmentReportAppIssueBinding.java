/*
 * Exposes the views of the fragment_report_app_issue layout as typed, non-null fields: a submit
 * button, an editable text field, the text input layout around it and a plain view. Every inflate
 * overload turns that layout into a view tree, and every bind overload wraps a tree that already
 * exists. Both paths end in ViewDataBinding, which locates the views and builds the binding.
 * Overloads without a component argument pass DataBindingUtil's default component on to their
 * deprecated twins. No variables are declared, so the binding only hands out views.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentReportAppIssueBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText etRequest;

  @NonNull
  public final TextInputLayout issueLayout;

  @NonNull
  public final View viewLine;

  /**
   * Each view reference is final and assigned once, so it stays fixed for the binding's life;
   * _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected FragmentReportAppIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmit, AppCompatEditText etRequest, TextInputLayout issueLayout,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etRequest = etRequest;
    this.issueLayout = issueLayout;
    this.viewLine = viewLine;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentReportAppIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportAppIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReportAppIssueBinding>inflateInternal(inflater, R.layout.fragment_report_app_issue, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is not attached to any
   * container.
   */
  @NonNull
  public static FragmentReportAppIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportAppIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReportAppIssueBinding>inflateInternal(inflater, R.layout.fragment_report_app_issue, null, false, component);
  }

  /**
   * The result is cast to this type, so the view is expected to be the root of a
   * fragment_report_app_issue tree.
   */
  public static FragmentReportAppIssueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportAppIssueBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReportAppIssueBinding)bind(component, view, R.layout.fragment_report_app_issue);
  }
}
