/*
 * Holds the state of a store-finder screen in LiveData fields that a view observes, and loads
 * store data from the repository. Both fetch methods show progress, collect the repository flow,
 * hide progress on each emission, and then either publish the data on success or put the message
 * into the snackbar field.
 */
package com.meldeno.loyalty.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.network.response.StoreLocation
import com.meldeno.loyalty.repository.StoreLocationRepository
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class StoreInfoViewModel @Inject constructor(private val storeLocationRepository: StoreLocationRepository
) : ViewModel() {

    /**
     * Starts true so that progress shows before the first fetch result arrives.
     */
    val isProgressVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val showSnackbar: MutableLiveData<String> = MutableLiveData("")
    val currentlySelectedCity: MutableLiveData<String> = MutableLiveData("")
    val currentlySelectedStore: MutableLiveData<StoreInfo?> = MutableLiveData(null)
    val slideGone: MutableLiveData<Boolean> = MutableLiveData(false)
    val slideVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val searchState: MutableLiveData<Boolean> = MutableLiveData(false)
    val storeLocationInfo = MutableLiveData<ArrayList<StoreInfo>>()
    val storeLocations = MutableLiveData<ArrayList<StoreLocation>>()
    val allStores = MutableLiveData<ArrayList<StoreInfo>>()

    /**
     * Assigns LiveData.value directly, so it must be collected on the main thread. Progress is
     * hidden on the first emission of any status, and every status other than SUCCESS goes to the
     * snackbar.
     */
    suspend fun fetchStoresForLocation(location: String) {
        isProgressVisible.value = true
        storeLocationRepository.fetchStoresForLocation(location).collect {
            isProgressVisible.value = false
            when (it.status) {
                Status.SUCCESS -> {
                    // An empty location means the result holds every store
                    if (location == "") {
                        allStores.value = it.data
                    } else
                        storeLocationInfo.value = it.data as ArrayList<StoreInfo>
                }
                else -> {
                    showSnackbar.value = it.message
                }
            }
        }
    }

    /**
     * Works like fetchStoresForLocation but for the list of locations, and needs the same
     * main-thread collection.
     */
    suspend fun fetchStoreLocations()  {
        isProgressVisible.value = true
        storeLocationRepository.fetchStoreLocations().collect {
            isProgressVisible.value = false
            when(it.status) {
                Status.SUCCESS -> {
                    // Each successful emission replaces the whole list instead of merging into it.
                    storeLocations.value = it.data as ArrayList<StoreLocation>
                }
                else -> {
                    showSnackbar.value = it.message
                }
            }
        }
    }
}
