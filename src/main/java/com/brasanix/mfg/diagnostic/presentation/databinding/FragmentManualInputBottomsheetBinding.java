package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for fragment_manual_input_bottomsheet. Its fields are the views the code reads, each
 * typed as the code uses it.
 */
public abstract class FragmentManualInputBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final View btnConfigure;

  @NonNull
  public final TextView etRequest;

  @NonNull
  public final TextView tvHeader;

  protected FragmentManualInputBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btnConfigure, TextView etRequest, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfigure = btnConfigure;
    this.etRequest = etRequest;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static FragmentManualInputBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualInputBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentManualInputBottomsheetBinding>inflateInternal(inflater, R.layout.fragment_manual_input_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManualInputBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualInputBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManualInputBottomsheetBinding>inflateInternal(inflater, R.layout.fragment_manual_input_bottomsheet, null, false, component);
  }

  @NonNull
  public static FragmentManualInputBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualInputBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentManualInputBottomsheetBinding)bind(component, view, R.layout.fragment_manual_input_bottomsheet);
  }
}
