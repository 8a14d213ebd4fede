/*
 * Gives typed, final references to the views of the fragment_phase2_ecos_instruction_process
 * layout and binds no variables, so it has no view model slot and nothing to refresh. Instances
 * come from the static inflate or bind factories, which all end in ViewDataBinding.inflateInternal
 * or bind with that layout id. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentPhase2EcosInstructionProcessBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvInstruction;

  @NonNull
  public final AppCompatTextView tvStep1;

  @NonNull
  public final AppCompatTextView tvStep2;

  @NonNull
  public final AppCompatTextView tvStep3;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Each view is assigned once here from the argument in the same position; swapping two arguments
   * of the same type, such as the AppCompatTextView ones, would compile but wire up the wrong
   * views.
   */
  protected FragmentPhase2EcosInstructionProcessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnProceed,
      AppCompatImageView ivLogo, AppProgressBar progressBar, AppCompatTextView tvInstruction,
      AppCompatTextView tvStep1, AppCompatTextView tvStep2, AppCompatTextView tvStep3,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.btnProceed = btnProceed;
    this.ivLogo = ivLogo;
    this.progressBar = progressBar;
    this.tvInstruction = tvInstruction;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentPhase2EcosInstructionProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhase2EcosInstructionProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPhase2EcosInstructionProcessBinding>inflateInternal(inflater, R.layout.fragment_phase2_ecos_instruction_process, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhase2EcosInstructionProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhase2EcosInstructionProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is neither attached nor given parent layout parameters.
    return ViewDataBinding.<FragmentPhase2EcosInstructionProcessBinding>inflateInternal(inflater, R.layout.fragment_phase2_ecos_instruction_process, null, false, component);
  }

  public static FragmentPhase2EcosInstructionProcessBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhase2EcosInstructionProcessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of this layout; bind wraps an already inflated view
    // rather than inflating a new one.
    return (FragmentPhase2EcosInstructionProcessBinding)bind(component, view, R.layout.fragment_phase2_ecos_instruction_process);
  }
}
