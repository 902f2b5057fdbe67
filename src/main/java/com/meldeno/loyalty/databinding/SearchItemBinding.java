/*
 * Binds a search result row. inflate expands search_item, and bind finds the single
 * AppCompatTextView item_label under the ConstraintLayout root. bind then either returns the
 * binding or throws a NullPointerException with the label's resource name; getRoot gives the row
 * view and itemLabel its text.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldeno.loyalty.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemLabel;

  private SearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemLabel) {
    this.rootView = rootView;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so parent is used only for
    // layout params unless attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.item_label;
      AppCompatTextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      // The root is cast only after the label is found, so a root of another type throws
      // ClassCastException here.
      return new SearchItemBinding((ConstraintLayout) rootView, itemLabel);
    }
    // Only the label lookup can break out, so the message always names item_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
