package com.meldeno.loyalty.model

data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)
        /**
         * Unlike success and loading, this returns Resource<T?>, with data null unless given.
         */
        fun <T> error(msg: String? = "", data: T? = null): Resource<T?> = Resource(Status.ERROR, data, msg)
        fun <T> loading(data: T): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
