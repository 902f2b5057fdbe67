package com.meldeno.loyalty.util

object Constants {

    /**
     * Key name for the stored token preference; renaming it loses previously saved values.
     */
    const val VIVA_TOKEN_PREF = "VIVA_TOKEN_PREF"

    // Constants For Saving Shrink Row States
    const val KEY_SHRINK_ROW = "KEY_SHRINK_ROW"

    const val STRING_ALL_VIVA_STORES = "All Viva Stores"

    //Server Constants
    const val PROMOTIONS_DOWNLOAD = "Promotions downloaded successfully"

    const val APPUPDATETYPE ="FLEXIBLE"
}
