package com.meldeno.loyalty.model

open class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    /**
     * Every successful result is one of these, so a result can be told apart with `is`.
     */
    class SuccessResource<T>(data: T?) : Resource<T>(Status.SUCCESS, data, null)

    companion object {
        fun <T> success(data: T?): Resource<T> = SuccessResource(data)
        fun <T> error(msg: String? = "", data: T? = null): Resource<T> = Resource(Status.ERROR, data, msg)
        fun <T> loading(data: T): Resource<T> = Resource(Status.LOADING, data, null)
        /**
         * The account exists under another provider: the lookup succeeded, the sign-in did not, and
         * msg tells the user which provider to use.
         */
        fun <T> mergeAuthProviderSuccess(msg: String): Resource<T> = Resource(Status.ERROR, null, msg)
    }
}
