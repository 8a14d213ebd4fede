/*
 * Wraps the root FrameLayout of the fragment_connection1 layout so callers can inflate that view,
 * or adopt one already inflated, and get it back through getRoot. The layout exposes no other
 * views, so the root is the only thing this binding holds.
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

/**
 * View binding for res/layout/fragment_connection1.xml.
 */
public final class FragmentConnection1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentConnection1Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnection1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnection1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so the parent only supplies layout params.
    // Attaching is done as a separate step below, so one call path serves both cases.
    View root = inflater.inflate(R.layout.fragment_connection1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnection1Binding bind(@NonNull View rootView) {
    // The annotation does not stop a null reference at run time, so null is rejected here by name.
    // The cast below throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentConnection1Binding((FrameLayout) rootView);
  }
}
