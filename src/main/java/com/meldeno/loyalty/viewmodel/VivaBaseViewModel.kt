/*
 * ViewModel for the loyalty app that keeps screen state in LiveData: edit-profile sections built
 * from userState, point, coupon and promotion lists, support info and logout flags. Each suspend
 * fetch sets isProgressVisible to true, then collects a repository Flow into a collector object
 * built with this view model. Edit-profile methods change the row objects inside editProfileRows
 * in place, then reassign the list. updateUserProfile reads those rows and the selector LiveData,
 * checks the required fields, collapses the sections and sends the customer to authRepository.
 * fetchTokenId and logOutUser share the stored backend token in sharedPreferences.
 */
package com.meldeno.loyalty.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.meldeno.loyalty.R
import com.meldeno.loyalty.model.EditProfileRow
import com.meldeno.loyalty.model.EditProfileStates
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.model.PointDetailsListRow
import com.meldeno.loyalty.model.PointListRow
import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.filterRowValueResult
import com.meldeno.loyalty.network.response.Address
import com.meldeno.loyalty.network.response.ContactUsResponse
import com.meldeno.loyalty.network.response.CouponListResponseItem
import com.meldeno.loyalty.network.response.Customer
import com.meldeno.loyalty.network.response.DownloadUrlResponseItem
import com.meldeno.loyalty.network.response.PromotionItem
import com.meldeno.loyalty.network.response.RegionSupportInfo
import com.meldeno.loyalty.repository.AuthRepository
import com.meldeno.loyalty.repository.UserPointsRepository
import com.meldeno.loyalty.repository.fetchTokenPostLogin
import com.meldeno.loyalty.service.FCMNotification
import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.splitName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import okhttp3.ResponseBody

/**
 * The constructor parameters are injected by Hilt, and the three lateinit fields are
 * field-injected. The property initializers below only read userState, so they do not depend on
 * those fields.
 */
@HiltViewModel
class VivaBaseViewModel @Inject constructor(
    internal var userState:LoggedInUser,
    private val authRepository: AuthRepository,
    private val pointRepository:UserPointsRepository
) : ViewModel() {

    val isNotificationReceived = MutableLiveData<Boolean>()
    /**
     * Starts as null, so no notification is pending until a value is posted.
     */
    val navigationState = MutableLiveData<FCMNotification?>(null)
    val isProgressVisible = MutableLiveData<Boolean>(false)
    /**
     * updateUserProfile writes its validation messages here.
     */
    val showSnackbar = MutableLiveData<String>("")
    val userLocation = MutableLiveData("")
    /**
     * The cast throws if userState.nationality is not a String; a null nationality starts empty.
     */
    val nationalitySelector = MutableLiveData<String>((userState.nationality ?: "") as String)
    /**
     * Seeded once from userState at construction. shrinkRows(true) copies userState back into
     * these four selectors. updateUserProfile reads the selectors, not the matching rows, for
     * country, date of birth, gender and nationality.
     */
    val countrySelector = MutableLiveData<String?>(userState.address?.country as String?)
    val dateSelector = MutableLiveData<String?>(userState.dob)
    val genderSelector = MutableLiveData<String?>(userState.gender)
    val pointsList = MutableLiveData(arrayListOf<PointListRow>())
    val pointsDetailList = MutableLiveData(arrayListOf<PointDetailsListRow>())
    val trendingCoupons = MutableLiveData(arrayListOf<CouponListResponseItem>())
    val promotionBannerList = MutableLiveData(arrayListOf<PromotionItem>())
    val promotionCategoryList = MutableLiveData(arrayListOf<PromotionItem>())

    val promotionOfferList = MutableLiveData<Map<Int?,List<PromotionItem>>>()
    val onSuccessfullLogoff = MutableLiveData<Boolean>(false)
    val logoutRequest = MutableLiveData<Boolean>(false)
    val supportInfo = MutableLiveData<ArrayList<RegionSupportInfo>?>(null)
    val supportMessage = MutableLiveData<String>("")
    val contactUsRequest = MutableLiveData(false)
    val contactUsResponse = MutableLiveData<ContactUsResponse?>(null)
    val fileName = MutableLiveData<String>("")
    val downloadedFileUri = MutableLiveData<String>("")
    /**
     * Read by fetchPdfFromUrl and fetchPdfTitle. While it is null, the first returns null and the
     * second falls back to the default title.
     */
    var pdfFileUrl : DownloadUrlResponseItem? = null
    /**
     * Reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var firebaseAuth: FirebaseAuth
    @Inject
    lateinit var firebaseMessaging:FirebaseMessaging

    /**
     * Row titles are the keys that updateRowView and filterRowValueResult match on, so renaming a
     * title breaks those lookups. The Nationality cast throws for a non-String value, just as
     * nationalitySelector does.
     */
    val personalDetails = EditProfileStates(
        "Personal Details",
        mutableListOf(
            EditProfileRow("First Name", R.drawable.ic_baseline_person_24,userState.firstName),
            EditProfileRow("Last Name", R.drawable.ic_baseline_person_24,userState.lastName),
            EditProfileRow("Phone Number", R.drawable.ic_baseline_smartphone_24,userState.userPhoneNumber,false),
            EditProfileRow("Email", R.drawable.ic_baseline_mail_24, userState.email?:"",false),
            EditProfileRow("Date of Birth", R.drawable.ic_baseline_event_note_24, userState.dob?:"",false,true),
            EditProfileRow("Gender", R.drawable.ic_baseline_arrow_drop_down_24, userState.gender?:"",false,true),
            EditProfileRow("Nationality", R.drawable.ic_baseline_location_on_24, (userState.nationality?:"") as String,false,true),
        )
    )
    /**
     * The Country row's cast throws if address.country is non-null and not a String.
     */
    val addressDetails = EditProfileStates(
        "Address", mutableListOf(
        EditProfileRow("Apartment/Villa", null,userState.address?.apartment?:""),
        EditProfileRow("Street", null, userState.address?.street?:""),
        EditProfileRow("Area", null, userState.address?.area?:""),
        EditProfileRow("City", R.drawable.ic_baseline_location_city_24,userState.address?.city?:""),
        EditProfileRow("Country", null, (userState.address?.country?:"") as String)
    )
    )
    /**
     * Index 0 holds personalDetails and index 1 holds addressDetails. shrinkRows depends on these
     * positions.
     */
    val editProfileRows = MutableLiveData(arrayListOf(personalDetails,addressDetails))
    /**
     * When true, shrinkRows collapses section 0; when false, it expands it; when null, section 0
     * is left alone.
     */
    val firstRowShrink = MutableLiveData(true)

    /**
     * Flips isExpanded on the section at position. An out-of-range position throws from
     * ArrayList.get, while a null list makes the method do nothing.
     */
    fun updateToggleList(position:Int){
        val currentList = editProfileRows.value
        val rowList = currentList?.get(position)
        rowList?.apply { isExpanded = !(currentList?.get(position)?.isExpanded)!! }
        // Observers first get an empty list and then the same mutated instance, so a consumer that
        // compares list references still sees a change.
        editProfileRows.value = arrayListOf()
        editProfileRows.value = currentList
    }

    /**
     * For example, with firstRowShrink true, section 0 ends with isExpanded false. Section 1 is
     * always collapsed. The method needs at least two sections in the list, or get(1) throws.
     */
    fun shrinkRows(shouldUpdateList:Boolean? = false){
        val currentList = editProfileRows.value
        firstRowShrink.value?.let { shrink -> currentList?.get(0)?.apply { isExpanded = !shrink } }
        currentList?.get(1)?.apply { isExpanded = false }
        editProfileRows.value = arrayListOf()
        editProfileRows.value = currentList

        if(shouldUpdateList == true) {
            // Puts back the original personalDetails/addressDetails and resets the selectors from
            // userState. Values typed into those rows stay, because they were written onto the
            // same row objects.
            editProfileRows.value = arrayListOf(personalDetails,addressDetails)
            nationalitySelector.value = (userState.nationality?:"") as String
            dateSelector.value = userState.dob
            countrySelector.value = (userState.address?.country?:"") as String
            genderSelector.value = userState.gender
        }
    }

    /**
     * Finds the first section whose title matches, then sets the row at index. For example,
     * updateRowView("Address", 3, value) sets the City row. first throws NoSuchElementException
     * when no title matches, and a bad index throws from get.
     */
    fun updateRowView(title:String,index:Int,rowField:String){
        val currentList = editProfileRows.value
        currentList?.first { row -> row.title == title }?.row?.get(index)?.apply { rowFieldValue = rowField }
        editProfileRows.value = arrayListOf()
        editProfileRows.value = currentList
    }

    /**
     * On each failed check, the method shows one message, hides progress and returns before any
     * request. The checks run in this order: first name, last name, date of birth, gender,
     * nationality.
     */
    suspend fun updateUserProfile(){
        isProgressVisible.value = true
        // Asks for a "Full Name" row, which personalDetails and addressDetails never build, so with
        // the default rows this lookup finds no match.
        val name = editProfileRows.value?.filterRowValueResult("Full Name")?.let { splitName(it) }
        // country comes from countrySelector, not from the Country row.
        val address = Address(
            area = editProfileRows.value?.filterRowValueResult("Area"),
            apartment = editProfileRows.value?.filterRowValueResult("Apartment/Villa"),
            city = editProfileRows.value?.filterRowValueResult("City"),
            country = countrySelector.value,
            street = editProfileRows.value?.filterRowValueResult("Street")
        )
        // id comes from userState.custId. dob, nationality and gender come from the selectors, the
        // rest from rows looked up by title.
        val customer = Customer(
            address = address,
            dob = dateSelector.value,
            id = userState.custId,
            email = editProfileRows.value?.filterRowValueResult("Email"),
            first_name = editProfileRows.value?.filterRowValueResult("First Name"),
            last_name = editProfileRows.value?.filterRowValueResult("Last Name"),
            nationality = nationalitySelector.value,
            phone = editProfileRows.value?.filterRowValueResult("Phone Number"),
            gender = genderSelector.value,
        )

        if(customer.first_name.isNullOrEmpty()){
            showSnackbar.value = "Please enter your first name."
            isProgressVisible.value = false
            return
        }

        if(customer.last_name.isNullOrEmpty()){
            showSnackbar.value = "Please enter your last name."
            isProgressVisible.value = false
            return
        }

        if(customer.dob.isNullOrEmpty()){
            showSnackbar.value = "Please enter your date of birth."
            isProgressVisible.value = false
            return
        }

        if(customer.gender.isNullOrEmpty()){
            showSnackbar.value = "Please enter your gender."
            isProgressVisible.value = false
            return
        }

        // toString turns a null nationality into "null", which is not empty. So only an empty
        // string fails this check.
        if(customer.nationality.toString().isEmpty()){
            showSnackbar.value = "Please enter your nationality."
            isProgressVisible.value = false
            return
        }
        // The default argument only collapses the sections and keeps the edited rows.
        // collectLatest cancels a handleUserProfileUpdate still running when a newer emission
        // arrives.
        shrinkRows()
        authRepository.updateVivaCustomer(customer).collectLatest {
            handleUserProfileUpdate(it)
        }
    }

    suspend fun fetchPointHistoryAndDetails(){
        isProgressVisible.value = true
        val history = pointRepository.fetchPointHistory()
        val details = pointRepository.fetchPointHistoryDetail()
        // combine waits until both flows have emitted. After that it reruns the lambda on each new
        // emission from either flow, pairing it with the other's latest value.
        history.combine(details) { pointHistory, pointDetails ->
            handlePointHistoryAndDetails(pointHistory, pointDetails)
        }.collect(FetchPointHistoryCollector(this))
    }

    suspend fun fetchCouponsList(){
        isProgressVisible.value = true
        pointRepository.fetchLatestCouponList().collect(FetchCouponsListCollector(this))
    }

    /**
     * Each later combine step takes the previous step's result plus the latest value of one more
     * flow. So nothing reaches the collector until all six flows have emitted. A new value from
     * any flow reruns its step and every step after it.
     */
    suspend fun fetchPointAndCoupons(){
        isProgressVisible.value = true
        pointRepository.fetchLatestCouponList().combine(pointRepository.fetchPointHistory()) { coupons, points ->
            updateBalanceAndCoupons(coupons, points)
        }
            .combine(pointRepository.fetchPromotionBanner()) { unit, banners -> sortAndShowPromotionBanners(unit, banners) }
            .combine(pointRepository.fetchPromotionCategoryBanner()) { unit, categories -> sortAndShowPromotionCategories(unit, categories) }
            .combine(pointRepository.fetchPdfUrls()) { unit, pdfUrls -> setPdfFileUrlFromFirst(unit, pdfUrls) }
            .combine(authRepository.fetchVivaCustomerDetails(userState.token_id!!)) { unit, details ->
                updatePersonalAndAddressRows(unit, details)
            }
            .collect(FetchPointAndCouponsCollector(this))
    }

    suspend fun fetchPromotionOfferList(){
        isProgressVisible.value = true
        pointRepository.fetchPromotionOffers().collect(PromotionOfferListCollector(this))
    }

    suspend fun fetchUserDetails(){
        isProgressVisible.value = true
        // Throws NullPointerException at once if token_id is null.
        authRepository.fetchVivaCustomerDetails(userState.token_id!!)
            .collect(UserDetailsCollector(this))
    }

    suspend fun deleteUserAccount(){
        isProgressVisible.value = true
        authRepository.deleteUserAccount().collect(DeleteUserAccountCollector(this))
    }

    /**
     * With a non-empty stored token, the method copies it into userState and returns a flow of one
     * success carrying null data. An empty or missing preference takes the channelFlow branch
     * instead.
     */
    fun fetchTokenId(): Flow<Resource<*>> {
        val tokenId = sharedPreferences.getString(Constants.VIVA_TOKEN_PREF,"")
        return if(!tokenId.isNullOrEmpty()) {
            userState.token_id = sharedPreferences.getString(Constants.VIVA_TOKEN_PREF,"")
            flowOf(Resource.success<Any>(null))
        }else{
            // The backend token comes from api/firebase with the Firebase ID token.
            return channelFlow { fetchTokenPostLogin(authRepository) }
        }
    }
    /**
     * Returns null when there is no pdfFileUrl or its file is null. Otherwise it returns the
     * repository's download flow.
     */
    fun fetchPdfFromUrl(): Flow<ResponseBody?>? {
        return if(pdfFileUrl?.file!=null){
            pointRepository.downloadFile(pdfFileUrl?.file!!)
        } else {
            null
        }
    }
    /**
     * With a null title, the result is "viva-promotion" followed by the current epoch milliseconds
     * and ".pdf".
     */
    fun fetchPdfTitle(): String {
        return "${pdfFileUrl?.title?:"viva-promotion"}${System.currentTimeMillis()}.pdf"
    }
    /**
     * deleteToken's Task is not awaited, so onSuccessfullLogoff becomes true right away. Writing
     * an empty token means the next fetchTokenId call takes the channelFlow branch.
     */
    fun logOutUser(){
        firebaseMessaging.deleteToken()
        firebaseAuth.signOut()
        userState.resetUser()
        sharedPreferences.edit().putString(Constants.VIVA_TOKEN_PREF,"").apply()
        onSuccessfullLogoff.value = true
    }

    /**
     * The collector receives this view model so it can publish the result to supportInfo-style
     * state.
     */
    suspend fun fetchRegionSupportInfo(){
        isProgressVisible.value = true
        authRepository.fetchRegionSupportInfo().collect(RegionSupportInfoCollector(this))
    }

    /**
     * The message is passed to the repository as given; empty text is not checked here.
     */
    suspend fun sendFeedback(message:String){
        isProgressVisible.value = true
        authRepository.sendFeedback(message).collect(FeedbackCollector(this))
    }
}
