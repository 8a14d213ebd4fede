/*
 * Gives typed access to the five text views of the live_signal_report_vh layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate without attaching and then call bind, so bind
 * is the single place where the views are resolved. bind looks each required view up by ID, in a
 * fixed order, and either builds the instance or throws if any one is absent.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasanix.mfg.diagnostic.presentation.R;

public final class LiveSignalReportVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView maxText;

  @NonNull
  public final AppCompatTextView maxValue;

  @NonNull
  public final AppCompatTextView minText;

  @NonNull
  public final AppCompatTextView minValue;

  @NonNull
  public final AppCompatTextView signalNameReport;

  /**
   * Private, so instances come only from bind, which has already checked that none of the views is
   * null.
   */
  private LiveSignalReportVhBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView maxText, @NonNull AppCompatTextView maxValue,
      @NonNull AppCompatTextView minText, @NonNull AppCompatTextView minValue,
      @NonNull AppCompatTextView signalNameReport) {
    this.rootView = rootView;
    this.maxText = maxText;
    this.maxValue = maxValue;
    this.minText = minText;
    this.minValue = minValue;
    this.signalNameReport = signalNameReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSignalReportVhBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSignalReportVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so that the root
    // returned by inflate is the layout's own root and can be passed to bind. parent must be
    // non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.live_signal_report_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSignalReportVhBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block and holds the ID of the last lookup. For example, if
    // max_text is found but max_value is not, id is R.id.max_value at the break, and the exception
    // names max_value.
    int id;
    missingId: {
      id = R.id.max_text;
      AppCompatTextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.max_value;
      AppCompatTextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min_text;
      AppCompatTextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.min_value;
      AppCompatTextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.signal_name_report;
      AppCompatTextView signalNameReport = ViewBindings.findChildViewById(rootView, id);
      if (signalNameReport == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the root view to be a
      // ConstraintLayout.
      return new LiveSignalReportVhBinding((ConstraintLayout) rootView, maxText, maxValue, minText,
          minValue, signalNameReport);
    }
    // Turns the numeric ID into its resource name so that the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
