/*
 * Lists a city's stores. newInstance packs the city name and the store list into the arguments
 * Bundle, and onCreateView reads both back and hands the list to StoreListRecyclerView. Row taps
 * go straight to the hosting activity, which must implement OnStoreClickedListener.
 */
package com.meldeno.loyalty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meldeno.loyalty.adapter.StoreListRecyclerView
import com.meldeno.loyalty.databinding.FragmentStoreListBinding
import com.meldeno.loyalty.network.response.StoreInfo

/**
 * The stores of one city; a tap on a row goes to the hosting activity's listener.
 */
class StoreListFragment : Fragment() {

    // The activity hears the store rows' taps
    interface OnStoreClickedListener : StoreListRecyclerView.OnStoreClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentStoreListBinding.inflate(inflater, container, false)
        // The cast is unchecked: the arguments must hold an ArrayList of StoreInfo, as newInstance
        // puts it there. requireArguments throws if the fragment has no arguments.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val stores = requireArguments().getSerializable(ARG_STORES) as ArrayList<StoreInfo>
        binding.tvStoresInCityLabel.text = "Stores in ${requireArguments().getString(ARG_CITY)}"
        // The cast throws ClassCastException when the hosting activity does not implement
        // OnStoreClickedListener.
        binding.rvStoreList.adapter = StoreListRecyclerView(requireContext(), stores, requireActivity() as OnStoreClickedListener)
        return binding.root
    }

    companion object {
        private const val ARG_CITY = "city"
        private const val ARG_STORES = "stores"

        /**
         * The values go in the arguments Bundle, which the framework restores when it recreates
         * the fragment; constructor parameters would be lost.
         */
        fun newInstance(city: String, stores: ArrayList<StoreInfo>) = StoreListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CITY, city)
                putSerializable(ARG_STORES, stores)
            }
        }
    }
}
