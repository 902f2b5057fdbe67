/*
 * Wraps the activity_coupon_details layout as a ViewBinding whose only exposed view is its
 * ConstraintLayout root; no children are looked up.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meldeno.loyalty.R;

public final class ActivityCouponDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityCouponDetailsBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCouponDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCouponDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated view rather than parent; parent
    // still supplies layout parameters, and attaching is done just below.
    View root = inflater.inflate(R.layout.activity_coupon_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCouponDetailsBinding bind(View rootView) {
    // A null root fails here with the message rootView; a root of another type fails on the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCouponDetailsBinding((ConstraintLayout) rootView);
  }
}
