/*
 * Shows whichever store the activity's StoreInfoViewModel holds as currently selected, and refills
 * every view each time that selection changes. The map, the list or any other screen that sets
 * currentlySelectedStore drives what this fragment displays.
 */
package com.meldeno.loyalty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import coil.load
import com.meldeno.loyalty.R
import com.meldeno.loyalty.databinding.FragmentStoreInfoBinding
import com.meldeno.loyalty.ui.store.navIconClick
import com.meldeno.loyalty.viewmodel.StoreInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The store picked on the map or in the list: name, address, opening hours and directions.
 */
@AndroidEntryPoint
class StoreInfoFragment : Hilt_StoreInfoFragment() {

    /**
     * Scoped to the hosting activity, so this fragment sees the same instance, and the same
     * selection, as the activity and its other fragments.
     */
    private val storeInfoViewModel: StoreInfoViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentStoreInfoBinding.inflate(inflater, container, false)
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and a
        // recreated view gets the latest store again.
        storeInfoViewModel.currentlySelectedStore.observe(viewLifecycleOwner) { store ->
            if (store == null) return@observe
            binding.ivStoreBanner.load(store.store_image) { placeholder(R.drawable.ic_placeholder_landscape275) }
            binding.tvStoreName.text = store.store_name
            binding.tvStoreAddress.text = store.store_address
            binding.tvOpeningHoursLabel.text = "Opening Hours"
            binding.tvSatToWed.text = "Sat - Wed: ${store.saturday_to_wednesday.orEmpty()}"
            binding.tvThuFri.text = "Thu - Fri: ${store.thursday_to_friday.orEmpty()}"
            // The listener captures this store, and the next selection replaces it.
            binding.cvStoreDirections.setOnClickListener { navIconClick(store, requireContext()) }
        }
        return binding.root
    }
}
