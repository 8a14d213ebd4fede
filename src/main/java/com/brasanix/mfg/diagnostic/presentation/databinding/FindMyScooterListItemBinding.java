/*
 * View binding for the find_my_scooter_list_item layout. It holds the root ConstraintLayout and
 * four child views, all looked up once by id inside bind. Both inflate overloads inflate the
 * layout detached and then call bind. bind either returns an instance holding all the views or
 * throws with the name of the first id it could not find. No data is bound, so callers set the
 * view contents themselves.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasanix.mfg.diagnostic.presentation.R;

public final class FindMyScooterListItemBinding implements ViewBinding {
  /**
   * Refers to the same object as container, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView ivArrowIcon;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final AppCompatTextView tvLabel;

  private FindMyScooterListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView header,
      @NonNull ImageView ivArrowIcon, @NonNull TextView subHeader,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.ivArrowIcon = ivArrowIcon;
    this.subHeader = subHeader;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMyScooterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMyScooterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind always gets the layout's
    // own root and not the parent. With attachToParent true, a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.find_my_scooter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMyScooterListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the resource id that was
    // missing.
    missingId: {
      // Assumes the given root is a ConstraintLayout; any other view type throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      // findChildViewById searches the root's descendants but not the root itself.
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_arrow_icon;
      ImageView ivArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowIcon == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new FindMyScooterListItemBinding((ConstraintLayout) rootView, container, header,
          ivArrowIcon, subHeader, tvLabel);
    }
    // Reached only through a break. It turns the numeric id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
