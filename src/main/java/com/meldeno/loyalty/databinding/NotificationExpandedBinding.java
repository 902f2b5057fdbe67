/*
 * Binds the expanded notification layout, a LinearLayout root holding an icon ImageView and title
 * and subtitle TextViews. inflate builds notification_expanded, and bind resolves the three
 * children by ID, icon first. It throws a NullPointerException with the resource name of the first
 * one it cannot find. The title and subtitle IDs also appear in the other notification bindings,
 * but each lookup searches only under the root passed in.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldeno.loyalty.R;

public final class NotificationExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpIcon;

  @NonNull
  public final TextView tvNotSubTitle;

  @NonNull
  public final TextView tvNotTitle;

  private NotificationExpandedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExpIcon,
      @NonNull TextView tvNotSubTitle, @NonNull TextView tvNotTitle) {
    this.rootView = rootView;
    this.ivExpIcon = ivExpIcon;
    this.tvNotSubTitle = tvNotSubTitle;
    this.tvNotTitle = tvNotTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view while parent still sets its layout params;
    // the addView below attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.notification_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpandedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The icon is checked first, so a layout lacking both the icon and a text view reports
      // iv_exp_icon.
      id = R.id.iv_exp_icon;
      ImageView ivExpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpIcon == null) {
        break missingId;
      }

      id = R.id.tv_not_sub_title;
      TextView tvNotSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_title;
      TextView tvNotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a root of another type throws ClassCastException
      // only when every child ID was found.
      return new NotificationExpandedBinding((LinearLayout) rootView, ivExpIcon, tvNotSubTitle,
          tvNotTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
