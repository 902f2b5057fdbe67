/*
 * Binds the OTP layout, whose ConstraintLayout root must contain one OtpTextView with the otp_view
 * ID. inflate creates the tree from layout_otp and passes it to bind. bind looks up that single
 * child and either returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldeno.loyalty.R;
import com.meldeno.loyalty.customviews.otpview.OtpTextView;

public final class LayoutOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OtpTextView otpView;

  private LayoutOtpBinding(@NonNull ConstraintLayout rootView, @NonNull OtpTextView otpView) {
    this.rootView = rootView;
    this.otpView = otpView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent only shapes the layout params, and
    // the addView below attaches when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.otp_view;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of the wrong type fails with
      // ClassCastException only once otp_view has been found.
      return new LayoutOtpBinding((ConstraintLayout) rootView, otpView);
    }
    // Reached only through the break, so id here is always otp_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
