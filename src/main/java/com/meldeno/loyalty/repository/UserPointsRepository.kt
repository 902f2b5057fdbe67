/*
 * Wraps the loyalty backend calls of ApiService in cold flows, each emitting at most one Resource
 * for a screen to collect. Every method except downloadFile follows one pattern: it reads the
 * login token from the shared LoggedInUser and calls one endpoint with an authorization header. It
 * then maps the response to Resource.success with its body or to Resource.error with a fixed
 * message. An exception thrown by the call becomes Resource.error with the exception's message.
 * Nothing is requested until a flow is collected, and each collection runs the request again.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.network.ApiService
import com.meldeno.loyalty.network.response.CouponDetailResponse
import com.meldeno.loyalty.network.response.PointHistoryRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

/**
 * LoggedInUser is read inside each flow body, so a flow uses the token and customer id current at
 * collection time, not those present when the method was called.
 */
class UserPointsRepository @Inject constructor(
    private val apiService: ApiService,
    private val loggedInUser: LoggedInUser
) {
    suspend fun fetchPointHistory() = flow {
        try {
            // Without a token the flow completes without emitting anything, so collectors see
            // neither success nor error.
            val token = loggedInUser.token_id ?: return@flow
            // The customer id travels inside a request body object here, while
            // fetchPointHistoryDetail passes it as a plain argument.
            var pointHistoryRequest = PointHistoryRequest(loggedInUser.custId)
            // The header value is the token after a literal prefix, e.g. token abc123 gives "Token
            // abc123"; every authenticated call below builds it the same way.
            val response = apiService.pointHistory("Token $token", pointHistoryRequest)

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    // Any unsuccessful status, whatever its code, maps to this one fixed message,
                    // and the server's error body is not read.
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            // Only exceptions raised before the response is handled reach here, such as a failed
            // request; the message may be null, so Resource.error may receive null.
            emit(Resource.error(e.message))
        }
    }

    suspend fun fetchPointHistoryDetail() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val custId = loggedInUser.custId
            val response = apiService.pointHistoryDetail("Token $token", custId)

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }


    /**
     * Same token, call and mapping steps as fetchPointHistory, with no customer id sent.
     */
    suspend fun fetchLatestCouponList() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchCouponList("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    /**
     * couponId is forwarded to the endpoint unchanged; an empty value is not checked.
     */
    suspend fun fetchCouponDetail(couponId: String) = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchCouponDetails("Token $token", couponId)

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    // The cast types the success payload as CouponDetailResponse; if the body is
                    // null the cast throws, runCatching absorbs it, and the flow completes with no
                    // emission.
                    emit(Resource.success(response.body() as CouponDetailResponse))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    suspend fun fetchCouponHistoryList() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchCouponHistory("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    suspend fun fetchDigitalReceipt() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchDigitalReceipts("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    /**
     * id is passed straight through as the endpoint's second argument, unchecked.
     */
    suspend fun fetchDigitalReceiptDetail(id: String) = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchDigitalReceiptDetail("Token $token", id)

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }


    /**
     * Unlike the methods above, this one is not suspend, so it can be called outside a coroutine;
     * the flow it returns still needs a coroutine to collect.
     */
    fun fetchPromotionBanner() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchPromotionBannersList("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    fun fetchPromotionCategoryBanner() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchPromotionCategoryList("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    fun fetchPromotionOffers() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchPromotionOfferList("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    /**
     * Same steps as the promotion calls; the body is emitted as returned, without its contents
     * being read.
     */
    fun fetchPdfUrls() = flow {
        try {
            val token = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchPromotionsUrl("Token $token")

            // Failures while handling the response are ignored
            runCatching {
                if (response.isSuccessful) {
                    emit(Resource.success(response.body()))
                } else {
                    emit(Resource.error("Please try again later."))
                }
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    /**
     * No token or header is attached here. url goes straight to downloadPdf, and the collector
     * receives the raw response rather than a Resource.
     */
    fun downloadFile(url: String) = flow {
        try {
            val response = apiService.downloadPdf(url)
            emit(response)
        } catch (e: Exception) {
            // Any failure, including a failed request, is reported only as null, so the collector
            // cannot tell which error occurred.
            emit(null)
        }
    }
}
