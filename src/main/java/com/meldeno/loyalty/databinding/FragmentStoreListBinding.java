/*
 * Binds fragment_store_list, a MaterialCardView root with a RecyclerView and a label TextView,
 * into public final fields. inflate builds the tree and passes its root to bind. bind looks up the
 * two children by id and fails with NullPointerException naming the first one missing.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.meldeno.loyalty.R;

public final class FragmentStoreListBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Always the same object as rootView.
   */
  public final MaterialCardView cvStoreInfoContainer;

  public final RecyclerView rvStoreList;

  public final TextView tvStoresInCityLabel;

  private FragmentStoreListBinding(MaterialCardView rootView,
      MaterialCardView cvStoreInfoContainer, RecyclerView rvStoreList,
      TextView tvStoresInCityLabel) {
    this.rootView = rootView;
    this.cvStoreInfoContainer = cvStoreInfoContainer;
    this.rvStoreList = rvStoreList;
    this.tvStoresInCityLabel = tvStoresInCityLabel;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static FragmentStoreListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStoreListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStoreListBinding bind(View rootView) {
    // Left unassigned until the first lookup; every break follows an assignment, so it is set
    // whenever it is read below.
    int id;
    missingId: {
      // The root doubles as cvStoreInfoContainer, so it needs no lookup, and the cast runs before
      // any child search; a root that is not a MaterialCardView throws ClassCastException, not the
      // missing-view error.
      MaterialCardView cvStoreInfoContainer = (MaterialCardView) rootView;

      id = R.id.rv_store_list;
      RecyclerView rvStoreList = ViewBindings.findChildViewById(rootView, id);
      if (rvStoreList == null) {
        break missingId;
      }

      id = R.id.tv_stores_in_city_label;
      TextView tvStoresInCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStoresInCityLabel == null) {
        break missingId;
      }

      return new FragmentStoreListBinding((MaterialCardView) rootView, cvStoreInfoContainer,
          rvStoreList, tvStoresInCityLabel);
    }
    // Puts the resource name of the first missing child into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
