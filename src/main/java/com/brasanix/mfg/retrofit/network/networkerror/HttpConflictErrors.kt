/*
 * A second sealed branch under HttpErrors, apart from DisplayableErrors, for conflict, 400 and
 * unauthorised-token failures; errorMessage again defaults to error.errorMsg.
 */
package com.brasanix.mfg.retrofit.network.networkerror

sealed class HttpConflictErrors(error: ErrorModel) : Failure.HttpErrors(error) {

    class ConflictError(
        error: ErrorModel,
        override val errorMessage: String = error.errorMsg
    ) : HttpConflictErrors(error)

    class BadRequest400Error(
        error: ErrorModel,
        override val errorMessage: String = error.errorMsg
    ) : HttpConflictErrors(error)

    class UnAuthorisedTokenError(
        error: ErrorModel,
        override val errorMessage: String = error.errorMsg
    ) : HttpConflictErrors(error)
}
