/*
 * Binds the nationality list layout. inflate builds the layout_nationality_list tree, and bind
 * finds the CountryCodePicker and the flag ImageView under the ConstraintLayout root by ID. bind
 * stops at the first one missing and throws with its resource name. The public fields give typed
 * access to the picker and flag image, and getRoot returns the container.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.meldeno.loyalty.R;

public final class LayoutNationalityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountryCodePicker ccpNationality;

  @NonNull
  public final ImageView ivFlag;

  private LayoutNationalityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryCodePicker ccpNationality, @NonNull ImageView ivFlag) {
    this.rootView = rootView;
    this.ccpNationality = ccpNationality;
    this.ivFlag = ivFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNationalityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNationalityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the new root while attach stays false; the addView
    // below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_nationality_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNationalityListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups run in order, picker then flag, and a break leaves id at the one that failed, so a
    // layout missing both reports only ccp_nationality.
    missingId: {
      id = R.id.ccp_nationality;
      CountryCodePicker ccpNationality = ViewBindings.findChildViewById(rootView, id);
      if (ccpNationality == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new LayoutNationalityListBinding((ConstraintLayout) rootView, ccpNationality, ivFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
