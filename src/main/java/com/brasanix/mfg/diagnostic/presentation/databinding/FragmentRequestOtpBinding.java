/*
 * Gives typed, non-null access to four views of the fragment_request_otp layout: a header bar, a
 * proceed button, a logo image and a progress bar. The inflate overloads build the view tree from
 * that layout, and the bind overloads wrap a tree that already exists. Each path reaches
 * ViewDataBinding with the layout id fixed, so callers never pass it. Forms without a component
 * argument forward DataBindingUtil's default component.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentRequestOtpBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppProgressBar progressBar;

  /**
   * The base class receives the binding component, the root view and the count of observed fields;
   * the four views are stored once and never reassigned.
   */
  protected FragmentRequestOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeaderBarView appHeader, AppCompatButton btnProceed, AppCompatImageView ivLogo,
      AppProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnProceed = btnProceed;
    this.ivLogo = ivLogo;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentRequestOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestOtpBinding>inflateInternal(inflater, R.layout.fragment_request_otp, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentRequestOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestOtpBinding>inflateInternal(inflater, R.layout.fragment_request_otp, null, false, component);
  }

  /**
   * Wraps an existing view tree and casts the binding to this type, which expects the tree to come
   * from fragment_request_otp.
   */
  public static FragmentRequestOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestOtpBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRequestOtpBinding)bind(component, view, R.layout.fragment_request_otp);
  }
}
