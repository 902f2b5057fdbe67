/*
 * Adapts a nullable list of stores into rows that show each city name. Tapping a row sends the
 * store id to the listener. Tapping the directions icon opens a maps route built from the store's
 * address, but only when both coordinates exist. A null list shows no rows.
 */
package com.meldeno.loyalty.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldeno.loyalty.databinding.ItemStoreListBinding
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.util.goToGoogleMapsApp
import timber.log.Timber

class StoreListRecyclerView(
    private val context: Context,
    private val storeList: ArrayList<StoreInfo>?,
    private val onStoreClickListener: OnStoreClickListener
) : RecyclerView.Adapter<StoreListRecyclerView.ViewHolder>() {

    interface OnStoreClickListener {
        fun onStoreClicked(storeId: Int)
    }

    inner class ViewHolder(binding: ItemStoreListBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvCityName = binding.tvCityName
        val cvStoreContainer = binding.cvStoreContainer
        val ivStoreDirections = binding.ivStoreDirections
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStoreListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        storeList?.let {
            // Destructuring is positional and only components 1, 3, 4, 8 and 12 are used, so these
            // values follow StoreInfo's componentN order, and reordering its properties changes
            // them without any error.
            val (storeId, _, address1, cityName, _, _, _, state,
                _, _, _, location) = it[position]

            holder.tvCityName.text = cityName

            holder.cvStoreContainer.setOnClickListener {
                // Taps on stores without an id are ignored.
                storeId?.let { it1 -> onStoreClickListener.onStoreClicked(storeId) }
            }

            holder.ivStoreDirections.setOnClickListener {
                val loc = location
                // Directions need both coordinates, and otherwise the tap only logs an error; the
                // local copy lets the second check use a smart cast.
                if (loc?.lat != null && loc.lng != null) {
                    // For example, "12 Main St", "Reno" and "NV" give "12 Main St, Reno, NV", and
                    // any null part prints as "null".
                    val destination =
                        String.format("%s, %s, %s", address1, cityName, state)
                    goToGoogleMapsApp(context, loc, destination)
                } else {
                    Timber.tag("StoreListRecyclerView").e("Invalid location info")
                }
            }

        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not called for it.
        return storeList?.size ?: 0
    }

}
