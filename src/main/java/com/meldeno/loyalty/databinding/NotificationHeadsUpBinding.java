/*
 * Binds the heads-up notification layout: a RelativeLayout root with a small icon and two
 * TextViews for title and subtitle. inflate expands notification_heads_up and returns bind's
 * result. bind checks the icon, subtitle and title IDs in turn and throws a NullPointerException
 * naming the first one absent. It uses the same three IDs as the collapsed binding but resolves
 * them only under its own root.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldeno.loyalty.R;

public final class NotificationHeadsUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotSmallIcon;

  @NonNull
  public final TextView tvNotSubTitle;

  @NonNull
  public final TextView tvNotTitle;

  private NotificationHeadsUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotSmallIcon, @NonNull TextView tvNotSubTitle,
      @NonNull TextView tvNotTitle) {
    this.rootView = rootView;
    this.ivNotSmallIcon = ivNotSmallIcon;
    this.tvNotSubTitle = tvNotSubTitle;
    this.tvNotTitle = tvNotTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHeadsUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationHeadsUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent here only provides layout params; the view joins parent through addView when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_heads_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHeadsUpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The first failed lookup ends the block, so later IDs are never checked; with only the
      // title missing, the message names tv_not_title.
      id = R.id.iv_not_small_icon;
      ImageView ivNotSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSmallIcon == null) {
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

      // The root is cast after the lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view message.
      return new NotificationHeadsUpBinding((RelativeLayout) rootView, ivNotSmallIcon,
          tvNotSubTitle, tvNotTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
