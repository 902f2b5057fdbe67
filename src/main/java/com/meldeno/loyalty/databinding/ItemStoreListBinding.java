/*
 * Holds typed references to the views of the store list item. inflate builds the item_store_list
 * tree and passes it to bind, which looks up each required child by ID. If any child is absent,
 * bind throws with that child's resource name. The root ConstraintLayout also serves as
 * cvStoreContainer, so both fields point at the same object; getRoot returns it and the public
 * fields give direct access to the card, directions icon and city name.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldeno.loyalty.R;

public final class ItemStoreListBinding implements ViewBinding {
  /**
   * Same object as cvStoreContainer; bind casts the root once for each field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cvStoreContainer;

  @NonNull
  public final ImageView ivStoreDirections;

  @NonNull
  public final TextView tvCityName;

  private ItemStoreListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cvStoreContainer, @NonNull ImageView ivStoreDirections,
      @NonNull TextView tvCityName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cvStoreContainer = cvStoreContainer;
    this.ivStoreDirections = ivStoreDirections;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The view is then attached below only when asked. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, cast rather than searched for, so a root
      // of another type throws ClassCastException.
      ConstraintLayout cvStoreContainer = (ConstraintLayout) rootView;

      id = R.id.iv_store_directions;
      ImageView ivStoreDirections = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreDirections == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      return new ItemStoreListBinding((ConstraintLayout) rootView, cardView, cvStoreContainer,
          ivStoreDirections, tvCityName);
    }
    // id still holds the last ID tried, so the message names the first missing view; with the card
    // and icon found but no city text, it names tv_city_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
