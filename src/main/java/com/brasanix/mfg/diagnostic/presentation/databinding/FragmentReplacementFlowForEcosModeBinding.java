/*
 * Wraps the fragment_replacement_flow_for_ecos_mode layout, whose root must be a FrameLayout. It
 * keeps no other view references and has no data variables.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public final class FragmentReplacementFlowForEcosModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentReplacementFlowForEcosModeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplacementFlowForEcosModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplacementFlowForEcosModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand, so root is the inflated
    // FrameLayout rather than parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_replacement_flow_for_ecos_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplacementFlowForEcosModeBinding bind(@NonNull View rootView) {
    // This check runs at run time because the annotation alone does not stop a null. A root that
    // is not a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentReplacementFlowForEcosModeBinding((FrameLayout) rootView);
  }
}
