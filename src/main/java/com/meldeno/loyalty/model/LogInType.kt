/*
 * Lists login methods, each carrying a string equal to its constant name.
 */
package com.meldeno.loyalty.model

enum class LogInType(val logInType: String){
    PHONE_NUMBER("PHONE_NUMBER"),
    GOOGLE("GOOGLE"),
    FACEBOOK("FACEBOOK"),
    TWITTER("TWITTER"),
}
