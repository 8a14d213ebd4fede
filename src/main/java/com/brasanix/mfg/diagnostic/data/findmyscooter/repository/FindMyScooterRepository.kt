/*
 * Fetches find-my-scooter data from the remote API and turns it into domain models wrapped in
 * Either. Each public method first reads the session id from the shared-preference repository. It
 * then runs the Retrofit call on the IO dispatcher with that id and maps the response through the
 * private extension functions at the bottom of the class. Both methods handle failures with the
 * same catch ladder: cancellation is rethrown, HTTP errors are sorted by status code, and other
 * errors by exception type. The class holds no mutable state, so calls need no particular order.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.findmyscooter.Addendum
import com.brasanix.mfg.diagnostic.data.findmyscooter.FindMyScooterServiceCenterSdcListResponse
import com.brasanix.mfg.diagnostic.data.findmyscooter.NearByVinListData
import com.brasanix.mfg.diagnostic.data.network.services.DoktorApiInterface
import com.brasanix.mfg.diagnostic.domain.findmyscooter.IFindMyScooterRepository
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.FindMyScooterLocationRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinList
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinListRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Prediction
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Maps the find-my-scooter network responses into domain models and turns every failure other
 * than coroutine cancellation into an Either.Error, so callers never see a thrown exception from the call itself.
 */
class FindMyScooterRepository constructor(private val apiInterface: DoktorApiInterface,
                                          private val sharedPrefRepository: ISharedPrefRepository
) : IFindMyScooterRepository {

    /**
     * Resolves service-center predictions for the request's center type and coordinates. A
     * successful response becomes a list of domain predictions, and anything thrown inside the try
     * becomes an Either.Error.
     */
    override suspend fun getEcuSdcFfList(requestParam: FindMyScooterLocationRequest): Either<IFailure, List<Prediction>> {
        // The session id is read outside the try, so an exception raised here reaches the caller
        // instead of becoming an Either.Error.
        val sessionId = sharedPrefRepository.getSessionId().successValue()
        return try {

            // The arguments are positional, with sessionId placed between latitude and longitude,
            // so their order must match the parameter order of the interface method.
            val response = withContext(Dispatchers.IO) {
                apiInterface.getServiceCenterSdcList(requestParam.centerType,requestParam.location.latitude,sessionId,requestParam.location.longitude)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(response.toDomainPrediction())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            AppLogger.d(
                "safeApiCall",
                "Exception occurred while making an http call}\n"+exception.message
            )
            exception.printStackTrace()
            Log.e("apitest", "======  error " + Unit)
            Log.e("apitest", "======  error " + exception.localizedMessage)
            // SocketTimeoutException and UnknownHostException both extend IOException, so they
            // must be tested before the IOException branch or they would be reported as generic
            // network errors.
            when (exception) {
                is HttpException -> {
                    // The error body is read as a string here; if the response or its body is
                    // null, getErrorMsg receives null.
                    val errorResponse = exception.response()?.errorBody()?.string().getErrorMsg()
                    Log.e("apitest", "======  error " + errorResponse)
                    Log.e("apitest", "======  error  code " + errorResponse)
                    // Status 409 maps to ConflictError and 400 to BadRequest400Error. Any other
                    // code, for example 404 or 500, falls through to Other with the same parsed
                    // message.
                    return if (exception.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorResponse))
                    }   else if (exception.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr " + errorResponse)
                        return Either.Error(HttpConflictErrors.BadRequest400Error(errorResponse))
                    }else {
                        Either.Error(Failure.DisplayableErrors.Other(errorResponse))
                    }
                }
                is SocketTimeoutException ->
                    Either.Error(
                        Failure.DisplayableErrors.Timeout(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
                is UnknownHostException ->
                    Either.Error(
                        Failure.DisplayableErrors.ConnectivityError(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
                is IOException ->
                    Either.Error(
                        Failure.DisplayableErrors.Network(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
                else ->
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
            }
        }
    }

    /**
     * Fetches the VINs near a service center, identified by center id and type, and returns the
     * count and list as a domain NearByVinList. Errors follow the same mapping as getEcuSdcFfList.
     */
    override suspend fun getVinList(requestParam: NearByVinListRequest): Either<IFailure, NearByVinList> {
        val sessionId = sharedPrefRepository.getSessionId().successValue()
        return try {
            val response = withContext(Dispatchers.IO) {
                apiInterface.getNearyByVinList(requestParam.centerId,requestParam.centreType,sessionId)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            // Only the data part of the response is passed to the mapper.
            Either.Success(response.data.toNearByVinDomain())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            AppLogger.d(
                "safeApiCall",
                "Exception occurred while making an http call}\n"+exception.message
            )
            exception.printStackTrace()
            Log.e("apitest", "======  error " + Unit)
            Log.e("apitest", "======  error " + exception.localizedMessage)
            // The timeout and unknown-host checks must stay ahead of the IOException check here
            // too.
            when (exception) {
                is HttpException -> {
                    val errorResponse = exception.response()?.errorBody()?.string().getErrorMsg()
                    Log.e("apitest", "======  error " + errorResponse)
                    Log.e("apitest", "======  error  code " + errorResponse)
                    return if (exception.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorResponse))
                    }   else if (exception.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr " + errorResponse)
                        return Either.Error(HttpConflictErrors.BadRequest400Error(errorResponse))
                    }else {
                        Either.Error(Failure.DisplayableErrors.Other(errorResponse))
                    }
                }
                is SocketTimeoutException ->
                    Either.Error(
                        Failure.DisplayableErrors.Timeout(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
                is UnknownHostException ->
                    Either.Error(
                        Failure.DisplayableErrors.ConnectivityError(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
                is IOException ->
                    Either.Error(
                        Failure.DisplayableErrors.Network(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
                else ->
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(
                            ErrorModel(msg ="DEFAULT_ERROR_MSG" , raw_msg = exception.localizedMessage)
                        )
                    )
            }
        }
    }

    /**
     * Maps each network item in order into a domain Prediction. When items is null the result is
     * an empty list rather than null, so callers can iterate without a null check. Three items in
     * give three predictions out, in the same order.
     */
    private fun FindMyScooterServiceCenterSdcListResponse.toDomainPrediction(): List<Prediction> {
        val itemList = ArrayList<Prediction>()
        this.data.items?.forEach {
            itemList.add(it.toPredictionDomain())
        }
        return itemList
    }

    /**
     * Only the addendum is carried over, and a null addendum stays null in the domain model.
     */
    private fun com.brasanix.mfg.diagnostic.data.findmyscooter.Prediction.toPredictionDomain(): Prediction {
        return Prediction(
            addendum = addendum?.toAddendumdomain()
        )
    }

    /**
     * The domain Addendum is built from businessUnitId alone.
     */
    private fun Addendum.toAddendumdomain(): com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Addendum {
        return com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Addendum(
            businessUnitId = businessUnitId
        )
    }

    /**
     * Both fields are copied as they arrive. vin_count is not recomputed from vin_list, so the two
     * can disagree if the server sends values that don't match.
     */
    private fun NearByVinListData.toNearByVinDomain(): NearByVinList{
        return NearByVinList(
            vin_count = vin_count,
            vin_list = vin_list
        )
    }
}
