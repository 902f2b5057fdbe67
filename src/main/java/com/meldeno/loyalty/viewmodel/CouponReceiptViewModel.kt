/*
 * Loads coupon detail, coupon history and digital receipts from UserPointsRepository and exposes
 * them to observers through LiveData fields. Each suspend fetch shows progress, collects the
 * repository flow, hides progress on every emitted result, then stores data on SUCCESS or posts
 * the message for any other status. Both receipt fetches overwrite the same list, which the
 * synchronous lookup searches.
 */
package com.meldeno.loyalty.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.CouponDetailItem
import com.meldeno.loyalty.network.response.CouponDetailResponse
import com.meldeno.loyalty.network.response.CouponHistoryItem
import com.meldeno.loyalty.network.response.DigitalReceiptItem
import com.meldeno.loyalty.repository.UserPointsRepository
import javax.inject.Inject

class CouponReceiptViewModel @Inject constructor(private val pointRepository: UserPointsRepository) : ViewModel() {

    /**
     * Starts true, so progress shows before any fetch has run.
     */
    val isProgressVisible = MutableLiveData(true)
    val showSnackbar = MutableLiveData("")
    val detailedCoupon = MutableLiveData<CouponDetailItem?>(null)
    val couponHistoryList = MutableLiveData<ArrayList<CouponHistoryItem>?>(null)
    val digitalReceiptList = MutableLiveData<ArrayList<DigitalReceiptItem>?>(null)

    /*Coupon Detail*/
    suspend fun fetchCouponDetails(couponId: String) {
        // Setting value directly requires the main thread, and collect runs in the caller's
        // context, so these fetches must be launched on the main dispatcher.
        isProgressVisible.value = true
        pointRepository.fetchCouponDetail(couponId).collect {
            // Cleared on every emission whatever its status, so a failed load also hides progress.
            isProgressVisible.value = false
            when (it.status) {
                Status.SUCCESS -> {
                    detailedCoupon.value = (it.data as CouponDetailResponse).first()
                }
                else -> {
                    showSnackbar.value = it.message
                }
            }
        }
    }

    /*Coupon History*/
    suspend fun fetchCouponHistory() {
        isProgressVisible.value = true
        pointRepository.fetchCouponHistoryList().collect {
            isProgressVisible.value = false
            when (it.status) {
                Status.SUCCESS -> {
                    couponHistoryList.value = it.data as ArrayList<CouponHistoryItem>
                }
                else -> {
                    showSnackbar.value = it.message
                }
            }
        }
    }

    /*Digital Receipt List*/
    suspend fun fetchDigitalReceipts() {
        isProgressVisible.value = true
        pointRepository.fetchDigitalReceipt().collect {
            isProgressVisible.value = false
            when (it.status) {
                Status.SUCCESS -> {
                    digitalReceiptList.value = it.data as ArrayList<DigitalReceiptItem>
                }
                else -> {
                    showSnackbar.value = it.message
                }
            }
        }
    }

    /*Digital Receipt detail from the server, stored into the Digital Receipt List*/
    suspend fun fetchDigitalReceiptDetailServer(id:String) {
        isProgressVisible.value = true
        pointRepository.fetchDigitalReceiptDetail(id).collect {
            isProgressVisible.value = false
            when (it.status) {
                Status.SUCCESS -> {
                    // Replaces any list loaded by fetchDigitalReceipts with this response, so
                    // later lookups search only it.
                    digitalReceiptList.value = it.data as ArrayList<DigitalReceiptItem>
                }
                else -> {
                    showSnackbar.value = it.message
                }
            }
        }
    }

    /*Fetch the item details from the pre fetched list using Digital Receipt List*/
    fun fetchDigitalReceiptDetails(receiptId: String?): DigitalReceiptItem? {
        // Linear search that returns the first item whose id equals receiptId; with ids a and b
        // and receiptId b, the second item is returned.
        digitalReceiptList.value?.let { list ->
            list.forEach {
                if (it.id == receiptId)
                    return it
            }
        }
        // Reached when no list has been loaded yet or no id matched.
        return null
    }

}
