/*
 * Fetches UTM details and submits a phone whitelist request through WhitelistPhoneApiInterface,
 * returning each outcome as an Either instead of letting errors escape. Both public methods follow
 * the same path: the API call runs on Dispatchers.IO, a success is wrapped in Either.Success, and
 * any caught Exception is logged and then sorted by type into an IFailure. HTTP errors are further
 * split by status code, with the response's error body passed through getErrorMsg. The class keeps
 * no mutable state, so calls can be made in any order.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.services.WhitelistPhoneApiInterface
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.UTMResultData
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IWhiteListPhoneNumberRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure.DisplayableErrors.ConnectivityError
import com.brasanix.mfg.retrofit.network.networkerror.Failure.DisplayableErrors.Network
import com.brasanix.mfg.retrofit.network.networkerror.Failure.DisplayableErrors.Other
import com.brasanix.mfg.retrofit.network.networkerror.Failure.DisplayableErrors.Timeout
import com.brasanix.mfg.retrofit.network.networkerror.Failure.DisplayableErrors.Unknown
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors.BadRequest400Error
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors.ConflictError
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
 * Wraps each API call so that any Exception other than coroutine cancellation becomes an
 * Either.Error carrying a typed IFailure instead of propagating. Only coroutine cancellation and
 * throwables that are not an Exception escape.
 */
class WhitelistPhoneNumberRepository(private val whitelistPhoneApiInterface: WhitelistPhoneApiInterface) :
    IWhiteListPhoneNumberRepository {

  /**
   * Looks up UTM details for a device, VIN and request id, and maps the response's utmResultData
   * to the domain UTMResultData model.
   */
  override suspend fun getUTMDetails(
    deviceId: String,
    vin: String,
    requestId: String,
  ): Either<IFailure, UTMResultData> {
      return try {
          // withContext moves the blocking network call onto the IO dispatcher and returns its
          // result to the caller's coroutine, so callers may invoke this from the main dispatcher.
          val result =
              withContext(Dispatchers.IO) {
                  whitelistPhoneApiInterface.getUTMDetails(deviceId, vin, requestId)
              }
          AppLogger.d("safeApiCall", "Api call successful")
          // The mapping runs inside the try, so an exception thrown while converting the response
          // also becomes an Either.Error rather than escaping.
          Either.Success(result.utmResultData.toUTMResultData())
      } catch (exp: CancellationException) {
          // CancellationException is a subclass of Exception, so this catch must come before the
          // general one; otherwise cancellation would be turned into an Unknown error and the
          // coroutine would not stop.
          throw exp
      } catch (exp: Exception) {
          AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exp.message}")
          exp.printStackTrace()
          Log.e("apitest",  "======  error ${Unit}")
          Log.e("apitest",  "======  error ${exp.localizedMessage}" )

          // Branch order matters: SocketTimeoutException and UnknownHostException are both
          // IOException subclasses, so they must be tested before the IOException branch or they
          // would be reported as Network failures.
          when (exp) {
              is HttpException -> {
                  // The response and its error body may be null, in which case null is passed on
                  // to getErrorMsg; the body can be read only once, so its text is captured here
                  // and reused.
                  val errorMessage = exp.response()?.errorBody()?.string()
                  val errorJsonText = getErrorMsg(errorMessage)
                  Log.e("apitest",  "======  error $errorJsonText")
                  Log.e("apitest",  "======  error  code $errorJsonText")
                  // A 409 status becomes ConflictError and a 400 becomes BadRequest400Error; any
                  // other code, for example 500, or a missing response falls through to Other with
                  // the same parsed text.
                  if (exp.response()?.code() == 409) {
                      Either.Error(ConflictError(errorJsonText))
                  } else if (exp.response()?.code() == 400) {
                      Log.e("apitest",  "======  is 400 errrrrrr $errorJsonText")
                      Either.Error(
                          BadRequest400Error(errorJsonText)
                      )
                  } else {
                      Either.Error(
                          Other(errorJsonText)
                      )
                  }

              }
              is SocketTimeoutException -> {
                  // Non-HTTP failures pair the fixed "DEFAULT_ERROR_MSG" key with the exception's
                  // localized message, which may be null.
                  Either.Error(
                      Timeout(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }
              is UnknownHostException -> {
                  Either.Error(
                      ConnectivityError(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }
              is IOException -> {
                  Either.Error(
                      Network(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }

              else -> {
                  // Any other Exception reaches this branch.
                  Either.Error(
                      Unknown(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }

          }
      }
  }


  /**
   * Converts the data-layer UTMResultData into the domain model of the same name by copying
   * userTenantUUID and vinNumber positionally, so the constructor's argument order must match.
   */
  private fun com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models.UTMResultData.toUTMResultData() =
      UTMResultData(
          this.userTenantUUID,
          this.vinNumber,
      )

  /**
   * Sends a whitelist request for the given device, UTM id, email and tenant, and returns the
   * response's data string on success. Its error mapping is identical to getUTMDetails, so a
   * change to one should be made to both.
   */
  override suspend fun whitelistPhoneNumber(
    deviceId: String,
    requestId: String,
    utmId: String,
    email: String,
    tenant: String,
  ): Either<IFailure, String> {
      return try {
          val result =
              withContext(Dispatchers.IO) {
                  // WHITELIST_VALUE is always sent as the fourth argument, so callers cannot
                  // choose that value.
                  whitelistPhoneApiInterface.whitelistPhone(
                      deviceId,
                      requestId,
                      utmId,
                      WHITELIST_VALUE,
                      email,
                      tenant
                  )
              }
          AppLogger.d("safeApiCall", "Api call successful")
          Either.Success(result.data)
      } catch (exp: CancellationException) {
          // Rethrown for the same reason as in getUTMDetails: cancellation must propagate, not
          // become an Either.Error.
          throw exp
      } catch (exp: Exception) {
          AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exp.message}")
          exp.printStackTrace()
          Log.e("apitest",  "======  error ${Unit}")
          Log.e("apitest",  "======  error ${exp.localizedMessage}" )

          when (exp) {
              is HttpException -> {
                  val errorMessage = exp.response()?.errorBody()?.string()
                  val errorJsonText = getErrorMsg(errorMessage)
                  Log.e("apitest",  "======  error $errorJsonText")
                  Log.e("apitest",  "======  error  code $errorJsonText")
                  // The status code is read again from the same response; as in getUTMDetails,
                  // only 409 and 400 get their own failure types.
                  if (exp.response()?.code() == 409) {
                      Either.Error(ConflictError(errorJsonText))
                  } else if (exp.response()?.code() == 400) {
                      Log.e("apitest",  "======  is 400 errrrrrr $errorJsonText")
                      Either.Error(
                          BadRequest400Error(errorJsonText)
                      )
                  } else {
                      Either.Error(
                          Other(errorJsonText)
                      )
                  }

              }
              is SocketTimeoutException -> {
                  Either.Error(
                      Timeout(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      ))
              }
              is UnknownHostException -> {
                  Either.Error(
                      ConnectivityError(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }
              is IOException -> {
                  Either.Error(
                      Network(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }

              else -> {
                  Either.Error(
                      Unknown(
                          error = ErrorModel(
                              "DEFAULT_ERROR_MSG",
                              exp.localizedMessage
                          )
                      )
                  )
              }

          }
      }
  }

  companion object {

    /**
     * The constant 1 passed to whitelistPhone on every whitelistPhoneNumber call.
     */
    const val WHITELIST_VALUE = 1
  }
}
