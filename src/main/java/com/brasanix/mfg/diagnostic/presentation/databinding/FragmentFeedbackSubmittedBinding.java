package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for fragment_feedback_submitted. The code reads no view of it, so only the root is held.
 */
public abstract class FragmentFeedbackSubmittedBinding extends ViewDataBinding {
  protected FragmentFeedbackSubmittedBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFeedbackSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackSubmittedBinding>inflateInternal(inflater, R.layout.fragment_feedback_submitted, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackSubmittedBinding>inflateInternal(inflater, R.layout.fragment_feedback_submitted, null, false, component);
  }

  @NonNull
  public static FragmentFeedbackSubmittedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackSubmittedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFeedbackSubmittedBinding)bind(component, view, R.layout.fragment_feedback_submitted);
  }
}
