/*
 * Abstract data binding for the fragment_cidm_web_view layout, holding final references to its
 * error view, progress bar and OlaWebView plus the bound CidmWebViewViewModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout, and bind ends in
 * ViewDataBinding's bind. Callers therefore receive an instance of a concrete subclass that
 * implements setViewModel.
 */
package com.brasanix.cidm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.cidm.R;
import com.brasanix.cidm.webview.CidmWebViewViewModel;
import com.brasanix.cidm.webview.OlaWebView;

public abstract class FragmentCidmWebViewBinding extends ViewDataBinding {
  @NonNull
  public final View errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OlaWebView webView;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected CidmWebViewViewModel mViewModel;

  protected FragmentCidmWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View errorView, ProgressBar progressBar, OlaWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable CidmWebViewViewModel viewModel);

  @Nullable
  public CidmWebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCidmWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCidmWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentCidmWebViewBinding>inflateInternal(inflater, R.layout.fragment_cidm_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCidmWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCidmWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not added to any
    // parent.
    return ViewDataBinding.<FragmentCidmWebViewBinding>inflateInternal(inflater, R.layout.fragment_cidm_web_view, null, false, component);
  }

  public static FragmentCidmWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCidmWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from fragment_cidm_web_view; the result is cast to this
    // type.
    return (FragmentCidmWebViewBinding)bind(component, view, R.layout.fragment_cidm_web_view);
  }
}
