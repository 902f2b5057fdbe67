/*
 * Binds the collapsed notification layout. inflate expands notification_collapsed, and bind looks
 * up the small icon, subtitle and title under the RelativeLayout root, in that order. The first
 * missing view ends the lookup and its resource name goes into a NullPointerException. When all
 * three are present, the root is cast and the binding keeps all four references for callers
 * through getRoot and the public fields.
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

public final class NotificationCollapsedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotSmallIcon;

  @NonNull
  public final TextView tvNotSubTitle;

  @NonNull
  public final TextView tvNotTitle;

  private NotificationCollapsedBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to derive layout params; attaching is left to the explicit addView,
    // which fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.notification_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCollapsedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Order decides the error text: if both the icon and the title are missing, the message
      // names only iv_not_small_icon.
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

      // The RelativeLayout cast follows the lookups, so a root of another type is reported only
      // after all three IDs resolve.
      return new NotificationCollapsedBinding((RelativeLayout) rootView, ivNotSmallIcon,
          tvNotSubTitle, tvNotTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
