/*
 * Binds the fragment_store_info layout, a CardView root with nine required children (a nested
 * card, two images and six text views), into public final fields. inflate produces the view tree
 * and hands it to bind. bind searches the tree for each id in declaration order and stops at the
 * first absent one. In that case it throws NullPointerException with a message carrying the
 * resource name of the id that was not found.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldeno.loyalty.R;

public final class FragmentStoreInfoBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * A child CardView found by id, separate from the CardView root.
   */
  public final CardView cvStoreDirections;

  public final ImageView ivStoreBanner;

  public final ImageView ivStoreDirections;

  public final TextView tvOpeningHoursLabel;

  public final TextView tvPrayerTime;

  public final TextView tvSatToWed;

  public final TextView tvStoreAddress;

  public final TextView tvStoreName;

  public final TextView tvThuFri;

  private FragmentStoreInfoBinding(CardView rootView, CardView cvStoreDirections,
      ImageView ivStoreBanner, ImageView ivStoreDirections,
      TextView tvOpeningHoursLabel, TextView tvPrayerTime,
      TextView tvSatToWed, TextView tvStoreAddress,
      TextView tvStoreName, TextView tvThuFri) {
    this.rootView = rootView;
    this.cvStoreDirections = cvStoreDirections;
    this.ivStoreBanner = ivStoreBanner;
    this.ivStoreDirections = ivStoreDirections;
    this.tvOpeningHoursLabel = tvOpeningHoursLabel;
    this.tvPrayerTime = tvPrayerTime;
    this.tvSatToWed = tvSatToWed;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreName = tvStoreName;
    this.tvThuFri = tvThuFri;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FragmentStoreInfoBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated view is left detached and its root layout attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  public static FragmentStoreInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root, which bind must
    // receive; attaching follows by hand.
    View root = inflater.inflate(R.layout.fragment_store_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStoreInfoBinding bind(View rootView) {
    // Tracks the view id being looked up so a missing one can be reported by name.
    int id;
    // Each failed check jumps past the return with id set to the view that was not found; for
    // example, a layout lacking both tv_prayer_time and tv_thu_fri reports only tv_prayer_time.
    missingId: {
      id = R.id.cv_store_directions;
      CardView cvStoreDirections = ViewBindings.findChildViewById(rootView, id);
      if (cvStoreDirections == null) {
        break missingId;
      }

      id = R.id.iv_store_banner;
      ImageView ivStoreBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreBanner == null) {
        break missingId;
      }

      id = R.id.iv_store_directions;
      ImageView ivStoreDirections = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreDirections == null) {
        break missingId;
      }

      id = R.id.tv_opening_hours_label;
      TextView tvOpeningHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningHoursLabel == null) {
        break missingId;
      }

      id = R.id.tv_prayer_time;
      TextView tvPrayerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrayerTime == null) {
        break missingId;
      }

      id = R.id.tv_sat_to_wed;
      TextView tvSatToWed = ViewBindings.findChildViewById(rootView, id);
      if (tvSatToWed == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_thu_fri;
      TextView tvThuFri = ViewBindings.findChildViewById(rootView, id);
      if (tvThuFri == null) {
        break missingId;
      }

      // The root is cast only here, after all nine children were found, so a root that is not a
      // CardView throws ClassCastException rather than the missing-view error.
      return new FragmentStoreInfoBinding((CardView) rootView, cvStoreDirections, ivStoreBanner,
          ivStoreDirections, tvOpeningHoursLabel, tvPrayerTime, tvSatToWed, tvStoreAddress,
          tvStoreName, tvThuFri);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
