/*
 * Binds the sign-in buttons layout: a ConstraintLayout root with a LinearLayout at btn_fb_sign_in
 * and a Google Play services SignInButton at btn_google_sign_in. inflate builds sign_in_buttons,
 * and bind resolves both by ID in that order, throwing a NullPointerException with the first
 * missing ID's resource name. btnFbSignIn is typed as a LinearLayout, so callers get a container
 * view rather than a button widget for it.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.meldeno.loyalty.R;

public final class SignInButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnFbSignIn;

  @NonNull
  public final SignInButton btnGoogleSignIn;

  private SignInButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnFbSignIn, @NonNull SignInButton btnGoogleSignIn) {
    this.rootView = rootView;
    this.btnFbSignIn = btnFbSignIn;
    this.btnGoogleSignIn = btnGoogleSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets the layout params while attach stays false; addView below attaches on request
    // and throws if parent is null.
    View root = inflater.inflate(R.layout.sign_in_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInButtonsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Checked before the Google button, so a layout missing both names btn_fb_sign_in in the
      // error.
      id = R.id.btn_fb_sign_in;
      LinearLayout btnFbSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnFbSignIn == null) {
        break missingId;
      }

      id = R.id.btn_google_sign_in;
      SignInButton btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      // The root is cast once both buttons resolve, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SignInButtonsBinding((ConstraintLayout) rootView, btnFbSignIn, btnGoogleSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
