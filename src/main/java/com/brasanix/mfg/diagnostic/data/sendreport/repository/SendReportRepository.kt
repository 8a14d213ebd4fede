/*
 * Sends a diagnostic report to one of two backends, chosen by the stored login type, and returns
 * the outcome as an Either instead of throwing. sendReport reads the login type from shared
 * preferences and turns the request data into a request body. It calls the matching API on the IO
 * dispatcher and maps the returned data into SendReportResponseData. Any exception other than
 * cancellation is turned into a failure type, chosen by HTTP status code or by exception class.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.repository

import android.util.Log

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResultData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportRequestData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportResponseData
import com.brasanix.mfg.diagnostic.domain.sendreport.repository.ISendReportRepository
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
  * Holds no state between calls. Both API interfaces are called with the same arguments, the body
  * and the session id, and each call picks one of them.
  */
 class SendReportRepository(
    private val apiService: ApiInterface,
     private val doktorPlantApiInterface: DoktorPlantApiInterface,
    private val sharedPrefRepository: ISharedPrefRepository
) : ISendReportRepository {

    override suspend fun sendReport(sendReportRequestData: ISendReportRequestData): Either<IFailure, ISendReportResponseData> {
        val loginTypeResult = sharedPrefRepository.getLoginType()
        val loginType = loginTypeResult.successValue()
        // Login type 10000 uses the main API, 20000 the DoktorPlant API
        if(loginType != 10000 && loginType!= 20000) {
            // Any value other than the two known codes, including a missing one, returns here
            // before any network request is made.
            return Either.Error(Failure.DisplayableErrors.Other(ErrorModel("Could not get login type")))
        }
        return try {
            // The else branch can only be reached with 20000, because the guard above has already
            // returned for every other value.
            val response = when(loginType) {
                10000-> withContext(Dispatchers.IO) {
                    apiService.sendReport(sendReportRequestData.toSendReportRequestBody(),sendReportRequestData.sessionId)}
                else -> withContext(Dispatchers.IO) {
                    doktorPlantApiInterface.sendReport(sendReportRequestData.toSendReportRequestBody(),sendReportRequestData.sessionId) }
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(response.data.toSendReportResponseData())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${throwable.message}")
            throwable.printStackTrace()
            Log.e("apitest","======  error "+Unit)
            Log.e("apitest","======  error "+throwable.localizedMessage)
            // Branch order matters: SocketTimeoutException and UnknownHostException are both
            // IOExceptions, so moving the IOException branch above them would report them as
            // generic Network errors.
            when (throwable) {
                is HttpException -> {
                    val errorMsg = getErrorMsg(throwable.response()?.errorBody()?.string())
                        Log.e("apitest","======  error "+errorMsg)
                        Log.e("apitest","======  error  code "+errorMsg)
                    // If response() is null, neither status check matches and the result is Other.
                    // For example, 409 gives ConflictError, 400 gives BadRequest400Error and 500
                    // gives Other.
                    if (throwable.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    } else if (throwable.response()?.code() == 400) {
                        Log.e("apitest","======  is 400 errrrrrr "+errorMsg)
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                    }
                }
                is SocketTimeoutException -> Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG",throwable.localizedMessage)))
                is UnknownHostException ->Either.Error(Failure.DisplayableErrors.ConnectivityError(
                    ErrorModel("DEFAULT_ERROR_MSG",throwable.localizedMessage)))
                is IOException -> Either.Error(Failure.DisplayableErrors.Network(
                    ErrorModel("DEFAULT_ERROR_MSG",throwable.localizedMessage)))
                else -> {
                    Either.Error(Failure.DisplayableErrors.Unknown(
                        ErrorModel("DEFAULT_ERROR_MSG",throwable.localizedMessage)))
                }
            }
        }
    }

    /**
     * Only version and data go into the body; the session id is passed to the API as a separate
     * argument.
     */
    private fun ISendReportRequestData.toSendReportRequestBody() =
        SendReportRequestBody(
            version = this.version,
            data = this.data
        )

    /**
     * Arguments are positional, so their order must match the constructor below: id, sessionId,
     * hash, url, isCompressed, size, ext.
     */
    private fun SendReportResultData.toSendReportResponseData(): ISendReportResponseData {
        return SendReportResponseData(
            this.id,
            this.sessionId,
            this.hash,
            this.url,this.isCompressed,this.size,this.ext)
    }

    /**
     * Every field is nullable and is copied straight from the result data without any checks.
     */
    data class SendReportResponseData(
        override val id: String?,
        override val sessionId: String?,
        override val hash: String?,
        override val url: String?,
        override val isCompressed: Boolean?,
        override val size: String?,
        override val ext: String?
    ) : ISendReportResponseData

}
