package com.meldeno.loyalty.util

object DateUtility {
    const val YEAR_FORMAT = "yyyy"
    const val MONTH_FORMAT = "MM"
    const val DATE_FORMAT = "dd"
    const val DEFAULT_POINT_HISTORY_FORMAT = "MMMM dd, yyyy"
    const val DEFAULT_COUPON_FORMAT = "dd/MM/yyyy"
    const val DIGITAL_RECEIPT_TIME = "HH:mm"


    /**
     * The trailing "+mm:ss" reuses minute and second letters rather than a zone pattern.
     */
    const val SERVER_TIME_STAMP = "yyyy-MM-dd'T'HH:mm:ss+mm:ss"
    /**
     * SSSSSS expects six fractional digits.
     */
    const val SERVER_TIME_STAMP2 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS+mm:ss"
    const val SERVER_TIME_STAMP3 = "yyyy-MM-dd'T'HH:mm:ss"
}
