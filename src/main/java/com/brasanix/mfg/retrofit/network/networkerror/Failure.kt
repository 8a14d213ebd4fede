/*
 * Sealed tree of failure types, each holding an ErrorModel and exposing errorMessage, which
 * defaults to that model's errorMsg. HttpErrors and DisplayableErrors are sealed groups whose
 * leaves differ only by type, so callers tell them apart with is or when.
 */
package com.brasanix.mfg.retrofit.network.networkerror

sealed class Failure(override val errorModel: ErrorModel) : IFailure {

    /**
     * Open and callable with no arguments, which gives an empty ErrorModel and an empty message;
     * subclasses can live outside this sealed file.
     */
    open class FeatureFailure(error: ErrorModel = ErrorModel(""), override val errorMessage: String = error.errorMsg) : Failure(error)

    sealed class HttpErrors(error: ErrorModel) : FeatureFailure(error)

    /**
     * Each leaf redeclares errorMessage with the same default, so passing a second argument
     * changes only the message and leaves errorModel.errorMsg as given.
     */
    sealed class DisplayableErrors (error: ErrorModel) : HttpErrors(error){


        class Other (error: ErrorModel, override val errorMessage: String = error.errorMsg) : DisplayableErrors(error)

        // time out error
        class Timeout(error: ErrorModel, override val errorMessage: String = error.errorMsg) : DisplayableErrors(error)

        class ConnectivityError(
            error: ErrorModel,
            override val errorMessage: String = error.errorMsg
        ) : DisplayableErrors(error)

        class RoleError(error: ErrorModel, override val errorMessage: String = error.errorMsg) : DisplayableErrors(error)

        class Unknown(error: ErrorModel, override val errorMessage: String = error.errorMsg) : DisplayableErrors(error)

        class DownloadFailedError(error: ErrorModel, override val errorMessage: String = error.errorMsg) : DisplayableErrors(error)

        class SpaceNotAvailableError(
            error: ErrorModel,
            override val errorMessage: String = error.errorMsg
        ) : DisplayableErrors(error)

        class Network(error: ErrorModel, override val errorMessage: String = error.errorMsg) : DisplayableErrors(error)
    }
}
