/*
 * Binds the activity_store_finder layout, a CoordinatorLayout root holding two fragment
 * containers, two guidelines, a card, a spinner and a toolbar, into public final fields. inflate
 * creates the view tree and defers to bind. bind looks up each child by id in a fixed order and
 * stops at the first one missing. A missing view raises NullPointerException carrying its resource
 * name, so a layout edit that drops or renames one of these ids fails at bind time.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.meldeno.loyalty.R;

public final class ActivityStoreFinderBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FragmentContainerView flStoreInfoContainer;

  public final Guideline guideline1;

  public final Guideline guideline2;

  public final FragmentContainerView mapFragment;

  public final MaterialCardView mcvCitySpinnerContainer;

  /**
   * Same object as rootView, taken from the root by a cast rather than looked up.
   */
  public final CoordinatorLayout rootScene;

  public final MaterialSpinner spinnerLocations;

  public final Toolbar toolbar;

  private ActivityStoreFinderBinding(CoordinatorLayout rootView,
      FragmentContainerView flStoreInfoContainer, Guideline guideline1,
      Guideline guideline2, FragmentContainerView mapFragment,
      MaterialCardView mcvCitySpinnerContainer, CoordinatorLayout rootScene,
      MaterialSpinner spinnerLocations, Toolbar toolbar) {
    this.rootView = rootView;
    this.flStoreInfoContainer = flStoreInfoContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.mapFragment = mapFragment;
    this.mcvCitySpinnerContainer = mcvCitySpinnerContainer;
    this.rootScene = rootScene;
    this.spinnerLocations = spinnerLocations;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the root's layout attributes are not resolved
   * against a parent.
   */
  public static ActivityStoreFinderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStoreFinderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs; passing
    // parent still lets the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_store_finder, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStoreFinderBinding bind(View rootView) {
    // Tracks the view id being looked up so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that view's id, so
    // only the first missing view is reported; if guideline1 and toolbar were both absent, the
    // message names guideline1.
    missingId: {
      id = R.id.fl_store_info_container;
      FragmentContainerView flStoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flStoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.mcv_city_spinner_container;
      MaterialCardView mcvCitySpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvCitySpinnerContainer == null) {
        break missingId;
      }

      // No lookup here: the root itself is rootScene, so this step cannot reach the missing-view
      // path, though the cast throws ClassCastException for a non-CoordinatorLayout root before
      // the spinner and toolbar are checked.
      CoordinatorLayout rootScene = (CoordinatorLayout) rootView;

      id = R.id.spinner_locations;
      MaterialSpinner spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStoreFinderBinding((CoordinatorLayout) rootView, flStoreInfoContainer,
          guideline1, guideline2, mapFragment, mcvCitySpinnerContainer, rootScene, spinnerLocations,
          toolbar);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
