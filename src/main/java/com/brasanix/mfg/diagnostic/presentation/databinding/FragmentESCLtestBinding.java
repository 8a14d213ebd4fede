/*
 * Gives a fragment typed access to the lock and unlock test buttons, their two text views and a
 * progress bar from the fragment_e_s_c_ltest layout. Instances come either from the static inflate
 * overloads, which create the view tree, or from bind, which attaches to a tree inflated
 * elsewhere. Each variant without a component argument passes DataBindingUtil's default component
 * on to the deprecated variant that does the work.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentESCLtestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLockTest;

  @NonNull
  public final AppCompatButton btnUnlockTest;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvLockTest;

  @NonNull
  public final AppCompatTextView tvUnlockTest;

  /**
   * Being protected on an abstract class, this runs only through a subclass, which must pass the
   * views in this parameter order; each one is kept in its final field and _localFieldCount is
   * forwarded to ViewDataBinding.
   */
  protected FragmentESCLtestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnLockTest, AppCompatButton btnUnlockTest, AppProgressBar progressBar,
      AppCompatTextView tvLockTest, AppCompatTextView tvUnlockTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLockTest = btnLockTest;
    this.btnUnlockTest = btnUnlockTest;
    this.progressBar = progressBar;
    this.tvLockTest = tvLockTest;
    this.tvUnlockTest = tvUnlockTest;
  }

  @NonNull
  public static FragmentESCLtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentESCLtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentESCLtestBinding>inflateInternal(inflater, R.layout.fragment_e_s_c_ltest, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: the deprecated overload receives null and false, so the root view
   * comes back detached and without parent layout parameters.
   */
  @NonNull
  public static FragmentESCLtestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentESCLtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentESCLtestBinding>inflateInternal(inflater, R.layout.fragment_e_s_c_ltest, null, false, component);
  }

  public static FragmentESCLtestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keys the lookup on fragment_e_s_c_ltest, so the view passed in is expected to be the root of
   * that layout.
   */
  @Deprecated
  public static FragmentESCLtestBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentESCLtestBinding)bind(component, view, R.layout.fragment_e_s_c_ltest);
  }
}
