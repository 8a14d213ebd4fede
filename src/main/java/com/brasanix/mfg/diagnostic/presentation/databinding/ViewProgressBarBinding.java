/*
 * Gives typed access to the view_progress_bar layout, a FrameLayout progress container holding a
 * message TextView, and carries a MainViewModel layout variable. inflate builds the layout with
 * its binding, bind wraps an existing view of that layout, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so
 * ViewProgressBarBindingImpl stores the model, and getViewModel reads it back.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel;

public abstract class ViewProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout progress;

  @Bindable
  protected MainViewModel mViewModel;

  protected ViewProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, FrameLayout progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.progress = progress;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Returns whatever was last passed to setViewModel, or null if nothing was.
    return mViewModel;
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProgressBarBinding>inflateInternal(inflater, R.layout.view_progress_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ViewProgressBarBinding>inflateInternal(inflater, R.layout.view_progress_bar, null, false, component);
  }

  public static ViewProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewProgressBarBinding)bind(component, view, R.layout.view_progress_bar);
  }
}
