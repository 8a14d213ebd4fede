/*
 * Wraps the activity_connect layout and exposes its button, three text fields, radio group and two
 * radio buttons as final fields. inflate creates the view hierarchy and passes it to bind, and
 * bind can also be used on a view inflated elsewhere. bind checks the seven children in a fixed
 * order and stops at the first missing one. It reports that one by resource name instead of
 * returning a partly filled binding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * A view binding class for the layout {@code activity_connect}.
 */
public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button connect;

  @NonNull
  public final EditText ipAddressField;

  @NonNull
  public final EditText portField;

  @NonNull
  public final RadioButton radioConsole;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioLogger;

  @NonNull
  public final EditText vinNumberField;

  private ActivityConnectBinding(@NonNull RelativeLayout rootView, @NonNull Button connect,
      @NonNull EditText ipAddressField, @NonNull EditText portField,
      @NonNull RadioButton radioConsole, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioLogger, @NonNull EditText vinNumberField) {
    this.rootView = rootView;
    this.connect = connect;
    this.ipAddressField = ipAddressField;
    this.portField = portField;
    this.radioConsole = radioConsole;
    this.radioGroup = radioGroup;
    this.radioLogger = radioLogger;
    this.vinNumberField = vinNumberField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which suits views that are later
    // set as content or added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation identical in both cases,
    // and bind always receives the layout root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // When a lookup returns null, the break skips the constructor call and falls through to the
    // exception, with id left at that child's ID.
    missingId: {
      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.ipAddressField;
      EditText ipAddressField = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressField == null) {
        break missingId;
      }

      id = R.id.portField;
      EditText portField = ViewBindings.findChildViewById(rootView, id);
      if (portField == null) {
        break missingId;
      }

      id = R.id.radioConsole;
      RadioButton radioConsole = ViewBindings.findChildViewById(rootView, id);
      if (radioConsole == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioLogger;
      RadioButton radioLogger = ViewBindings.findChildViewById(rootView, id);
      if (radioLogger == null) {
        break missingId;
      }

      id = R.id.vinNumberField;
      EditText vinNumberField = ViewBindings.findChildViewById(rootView, id);
      if (vinNumberField == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is cast to RelativeLayout, which
      // the layout's root element must be.
      return new ActivityConnectBinding((RelativeLayout) rootView, connect, ipAddressField,
          portField, radioConsole, radioGroup, radioLogger, vinNumberField);
    }
    // The numeric ID is converted to a readable resource name so the exception states which view
    // was absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
