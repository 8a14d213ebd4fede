/*
 * Holds typed references to the error view, progress bar and web view of the fragment_web_view
 * layout, and declares no bindable variable. Each inflate overload and bind reaches
 * ViewDataBinding with the same layout id. The concrete subclass supplies the three views in the
 * order errorView, progressBar, webView.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.cidm.webview.OlaWebView;
import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class FragmentWebViewBinding extends ViewDataBinding {
  /**
   * Typed only as View, so any kind of view under that id fits this field.
   */
  @NonNull
  public final View errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OlaWebView webView;

  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View errorView, ProgressBar progressBar, OlaWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, and returns a detached root.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, null, false, component);
  }

  public static FragmentWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; no new views are created.
    return (FragmentWebViewBinding)bind(component, view, R.layout.fragment_web_view);
  }
}
