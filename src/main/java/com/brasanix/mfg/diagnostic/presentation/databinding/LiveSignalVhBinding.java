/*
 * Binds the live_signal_vh layout, a ConstraintLayout root holding a rightArrow image and a
 * signalName text view. Both inflate overloads inflate detached and then call bind, and bind is
 * the only path that creates an instance. bind resolves the two views by ID and throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasanix.mfg.diagnostic.presentation.R;

public final class LiveSignalVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final AppCompatTextView signalName;

  /**
   * Private. bind is the only caller and passes views that have already been checked as non-null.
   */
  private LiveSignalVhBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rightArrow, @NonNull AppCompatTextView signalName) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.signalName = signalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSignalVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSignalVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so that the returned view is the layout root. Attachment
    // happens on the next line, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.live_signal_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSignalVhBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order. Any miss breaks out with id still set to the missing
    // view's ID, so if right_arrow is present but signal_name is absent, the message names
    // signal_name.
    missingId: {
      id = R.id.right_arrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.signal_name;
      AppCompatTextView signalName = ViewBindings.findChildViewById(rootView, id);
      if (signalName == null) {
        break missingId;
      }

      // Casts the root. A root view that is not a ConstraintLayout causes a ClassCastException
      // here.
      return new LiveSignalVhBinding((ConstraintLayout) rootView, rightArrow, signalName);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
