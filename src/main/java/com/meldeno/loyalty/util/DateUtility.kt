/*
 * Holds date and time pattern strings for display formats and for the server's timestamp forms.
 */
package com.meldeno.loyalty.util

object DateUtility {
    const val YEAR_FORMAT = "yyyy"
    const val MONTH_FORMAT = "MM"
    const val DATE_FORMAT = "dd"
    const val DEFAULT_POINT_HISTORY_FORMAT = "MMMM dd, yyyy"
    const val DEFAULT_COUPON_FORMAT = "dd/MM/yyyy"
    const val DIGITAL_RECEIPT_TIME = "HH:mm"


    /**
     * The trailing XXX reads the zone offset, such as "+04:00".
     */
    const val SERVER_TIME_STAMP = "yyyy-MM-dd'T'HH:mm:ssXXX"
    /**
     * Same as SERVER_TIME_STAMP but with six fractional-second digits before the offset.
     */
    const val SERVER_TIME_STAMP2 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"
    /**
     * Has no zone offset part.
     */
    const val SERVER_TIME_STAMP3 = "yyyy-MM-dd'T'HH:mm:ss"
}
