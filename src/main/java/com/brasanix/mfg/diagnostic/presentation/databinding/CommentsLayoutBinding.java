/*
 * Binds the comments layout without data binding: it inflates or takes a root view, looks up the
 * four required children by id and keeps them as final fields. bind checks each child in a fixed
 * order and stops at the first one it cannot find, throwing with that view's resource name. Both
 * inflate overloads end in bind.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasanix.mfg.diagnostic.presentation.R;

public final class CommentsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final LinearLayout commentsLayoutButtonLayout;

  @NonNull
  public final AppCompatEditText commentsLayoutEditText;

  @NonNull
  public final AppCompatButton commentsLayoutSubmit;

  private CommentsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout commentsLayout,
      @NonNull LinearLayout commentsLayoutButtonLayout,
      @NonNull AppCompatEditText commentsLayoutEditText,
      @NonNull AppCompatButton commentsLayoutSubmit) {
    this.rootView = rootView;
    this.commentsLayout = commentsLayout;
    this.commentsLayoutButtonLayout = commentsLayoutButtonLayout;
    this.commentsLayoutEditText = commentsLayoutEditText;
    this.commentsLayoutSubmit = commentsLayoutSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent still supplies layout params, then adds the view
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.comments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each lookup first stores its id, so after a break, id holds the id of the absent view.
      // Example: if the edit text is absent, the first two lookups pass and id is left at
      // R.id.comments_layout_edit_text.
      id = R.id.comments_layout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.comments_layout_button_layout;
      LinearLayout commentsLayoutButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayoutButtonLayout == null) {
        break missingId;
      }

      id = R.id.comments_layout_edit_text;
      AppCompatEditText commentsLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayoutEditText == null) {
        break missingId;
      }

      id = R.id.comments_layout_submit;
      AppCompatButton commentsLayoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayoutSubmit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new CommentsLayoutBinding((ConstraintLayout) rootView, commentsLayout,
          commentsLayoutButtonLayout, commentsLayoutEditText, commentsLayoutSubmit);
    }
    // Turns the numeric id into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
