/*
 * Declares the loyalty backend's HTTP endpoints for Retrofit, which generates the implementation
 * and resolves each relative path against its configured base URL. Every method is a suspend
 * function, so it must be called from a coroutine. Most calls return Response<T>, so a non-2xx
 * status does not throw and the caller reads the status code and error body itself. Authenticated
 * calls take the Authorization header value as a plain string and send it exactly as given, so any
 * scheme prefix must already be part of it.
 */
package com.meldeno.loyalty.network

import com.meldeno.loyalty.network.request.FirebaseTokenRequest
import com.meldeno.loyalty.network.request.FirebaseTokenResponse
import com.meldeno.loyalty.network.request.RegistrationApiRequest
import com.meldeno.loyalty.network.request.UpdateUserApiRequest
import com.meldeno.loyalty.network.response.ContactUsApiRequest
import com.meldeno.loyalty.network.response.ContactUsResponse
import com.meldeno.loyalty.network.response.CouponDetailResponse
import com.meldeno.loyalty.network.response.CouponHistoryItem
import com.meldeno.loyalty.network.response.CouponListResponseItem
import com.meldeno.loyalty.network.response.Customer
import com.meldeno.loyalty.network.response.DigitalReceiptItem
import com.meldeno.loyalty.network.response.DownloadUrlResponseItem
import com.meldeno.loyalty.network.response.PointHistoryDetailResponse
import com.meldeno.loyalty.network.response.PointHistoryRequest
import com.meldeno.loyalty.network.response.PointHistoryResponse
import com.meldeno.loyalty.network.response.PromotionItem
import com.meldeno.loyalty.network.response.RegionSupportInfo
import com.meldeno.loyalty.network.response.RegistrationApiResponse
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.network.response.StoreLocation

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Posts the token_id and phone pair without an Authorization header. The reply uses the same
     * RegistrationApiResponse type as registration and update.
     */
    @POST("api/firebase")
    suspend fun fetchUserDetails(@Body request: RegistrationApiRequest): Response<RegistrationApiResponse>
    /**
     * Takes the same UpdateUserApiRequest body as updateCustomer but sends no Authorization
     * header, so the body's token_id is the only token this call carries.
     */
    @POST("api/customer-register")
    suspend fun registerCustomer(@Body request: UpdateUserApiRequest): Response<RegistrationApiResponse>

    @POST("api/point-history/summary")
    suspend fun pointHistory(
        @Header("Authorization") token: String,
        @Body request: PointHistoryRequest
    ): Response<PointHistoryResponse>

    /**
     * Retrofit URL-encodes customer_id into the query string. The reply is a plain list, not the
     * summary object that pointHistory returns.
     */
    @GET("api/point-history/list")
    suspend fun pointHistoryDetail(
        @Header("Authorization") token: String,
        @Query("customer_id") customer_id: String
    ): Response<List<PointHistoryDetailResponse>>

    @POST("api/customer-update")
    suspend fun updateCustomer(@Header("Authorization") token: String,
        @Body request: UpdateUserApiRequest
    ): Response<RegistrationApiResponse>

    /**
     * Returns a list even though it reads the current customer's details, so callers must handle
     * an empty list or one with several entries.
     */
    @GET("api/customer-details")
    suspend fun fetchCustomerDetails(
        @Header("Authorization") token: String
    ): Response<List<Customer>>


    /**
     * A POST with no body, so the Authorization header is the request's only input.
     */
    @POST("api/store/locations")
    suspend fun fetchStoreLocations(
        @Header("Authorization") token: String
    ): Response<ArrayList<StoreLocation>>

    @POST("api/contact-us")
    suspend fun sendFeedback(@Header("Authorization") token: String,
        @Body body: ContactUsApiRequest
    ): Response<ContactUsResponse>

    @GET("api/coupon-master/list")
    suspend fun fetchCouponList(
        @Header("Authorization") token: String
    ): Response<ArrayList<CouponListResponseItem>>

    @GET("api/coupon-master/details")
    suspend fun fetchCouponDetails(
        @Header("Authorization") token: String,
        @Query("coupon_id") coupon_id: String
    ): Response<CouponDetailResponse>

    @GET("api/coupon-history/list")
    suspend fun fetchCouponHistory(
        @Header("Authorization") token: String
    ): Response<ArrayList<CouponHistoryItem>>

    @GET("api/store/list/?")
    suspend fun fetchStoreListForLocation(@Header("Authorization") token: String,
        @Query("emirates_slug") emirates_slug: String): Response<ArrayList<StoreInfo>>

    /**
     * Sends the push token and its pn_type under the user's Authorization header.
     */
    @POST("api/push_notification_register")
    suspend fun registerFirebaseNotificationToken(
        @Header("Authorization") token: String,
        @Body request: FirebaseTokenRequest
    ): Response<FirebaseTokenResponse>

    @GET("api/digital-receipt/list")
    suspend fun fetchDigitalReceipts(
        @Header("Authorization") token: String
    ): Response<ArrayList<DigitalReceiptItem>>
    /**
     * Looks up one receipt by digital_receipt_id but is typed as a list of DigitalReceiptItem, the
     * same element type the receipt list call returns.
     */
    @GET("api/digital-receipt/details")
    suspend fun fetchDigitalReceiptDetail(
        @Header("Authorization") token: String,
        @Query("digital_receipt_id") digital_receipt_id: String
    ): Response<ArrayList<DigitalReceiptItem>>

    @GET("api/promotions/list")
    suspend fun fetchPromotionOfferList(@Header("Authorization") token: String): Response<ArrayList<PromotionItem>>

    @GET("api/promotions-banners/list")
    suspend fun fetchPromotionBannersList(@Header("Authorization") token: String): Response<ArrayList<PromotionItem>>

    @GET("api/promotions-category/list")
    suspend fun fetchPromotionCategoryList(@Header("Authorization") token: String): Response<ArrayList<PromotionItem>>

    @GET("api/promotions/download")
    suspend fun fetchPromotionsUrl(@Header("Authorization") token: String): Response<ArrayList<DownloadUrlResponseItem>>

    @GET
    suspend fun downloadPdf(@Url fileUrl: String): ResponseBody

    //Customer Region
    @GET("api/region")
    suspend fun fetchRegionSupportInfo(): Response<ArrayList<RegionSupportInfo>>

    /**
     * Reuses FirebaseTokenResponse, so the reply is read as a single Message string.
     */
    @POST("api/customer-delete")
    suspend fun deleteUserAccount(@Header("Authorization") token: String): Response<FirebaseTokenResponse>

}
