/*
 * Turns vehicle diagnostic calls made through GrpcManager, and four HTTP calls made through
 * reportIssueApiInterface, into Either results. getTestResponse picks a diagnostic action from the
 * enum. For provisioning, checkCertificateProvision runs three provisioning steps with pauses
 * between them, reads the saved VIN from grpcSharedPrefRepository and provisions it.
 * reportAppIssue, deleteProfile, pushProfile and getProfile each run their request on
 * Dispatchers.IO, rethrow coroutine cancellation, and turn any other exception into a failure type
 * chosen by exception class and HTTP status. The only mutable state is the vin field, which
 * provisioning writes, and the scope it uses to read preferences.
 */
package com.brasanix.mfg.grpc.data.vehicle.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.grpc.domain.vehicle.repository.IDiagAutoTestRepository
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.data.download.models.ReportAppIssueRequest
import com.brasanix.mfg.grpc.network.ReportIssueApiInterface
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import io.grpc.StatusRuntimeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import tortatix.Tortatix
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class DiagAutoTestRepository(private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
                             private val reportIssueApiInterface: ReportIssueApiInterface) : IDiagAutoTestRepository {

    /**
     * Scope with its own Job on Dispatchers.IO, used only for the preferences read during
     * provisioning. Because the Job is separate, work launched here is not a child of the caller's
     * coroutine, though await still suspends the caller until the read finishes.
     */
    private val vinNumberJob = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Assigned only inside checkCertificateProvision after step 3 succeeds; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var vin: String
    /**
     * RMT_CMD_PROV and RMT_CMD_VIN have dedicated paths, and every other value runs
     * performNoneTest. Thrown exceptions other than coroutine cancellation come back as
     * Either.Error built from the exception message.
     */
    override suspend fun getTestResponse(param: Constants.DiagAutoTestEnum): Either<IFailure, VehicleAction> {
        try {
            return when (param) {
                Constants.DiagAutoTestEnum.RMT_CMD_PROV -> {
                    checkCertificateProvision()
                }
                Constants.DiagAutoTestEnum.RMT_CMD_VIN -> {
                    getVehicleIdentifier()
                }
                else -> Either.Success(VehicleAction(GrpcManager.performNoneTest()))
            }
        } catch (e: StatusRuntimeException) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            // A gRPC status failure yields the same Other error shape as the generic branch; a
            // null message becomes the text "null" through toString before getErrorMsg runs.
            return Either.Error(Failure.DisplayableErrors.Other(e.message.toString().getErrorMsg()))
        } catch (exception: CancellationException) {
            // Cancellation is caught before Exception and rethrown so the caller's coroutine
            // actually stops. CancellationException is an Exception subclass, so with the order
            // reversed it would be returned as an ordinary error.
            throw exception
        } catch (exception: Exception) {
            return Either.Error(Failure.DisplayableErrors.Other(exception.message.toString().getErrorMsg()))
        }
    }

    /**
     * Success is returned whenever GrpcManager.setVehicleOperationMode returns normally; nothing
     * here catches, so any exception it throws reaches the caller directly.
     */
    override fun setVehicleOperationMode(vehicleOperationState: Tortatix.VehicleOperationState): Either<IFailure, Unit> {
        GrpcManager.setVehicleOperationMode(vehicleOperationState)
        return Either.Success(Unit)
    }

    /**
     * No try here; exceptions from the identifier call are caught and mapped by getTestResponse,
     * which is its only caller shown.
     */
    private fun getVehicleIdentifier(): Either<IFailure, VehicleAction> {
        return Either.Success(VehicleAction(GrpcManager.getVehicleIdentifiers()))
    }

    /**
     * Each step must return a non-empty result before the next one runs, with a one-second delay
     * after each, so success takes at least three seconds. Example: step 1 returns text but step 2
     * returns empty, so step 3 and provisionVin never run and the final "Failed" error comes back.
     * The delays are cancellable suspension points.
     */
    private suspend fun checkCertificateProvision(): Either<IFailure, VehicleAction> {

        if (GrpcManager.certificateProvisioningStep1().isNotEmpty()) {
            delay(1000)

            if (GrpcManager.certificateProvisioningStep2().isNotEmpty()) {

                delay(1000)
                if (GrpcManager.certificateProvisioningStep3().isNotEmpty()) {

                    delay(1000)

                    // Reads the saved VIN on the IO scope and waits for it; if successValue() is
                    // null, a single space is passed on to provisionVin instead.
                    vin = vinNumberJob.async {
                        (grpcSharedPrefRepository.getVinNo()).successValue() ?: " "
                    }.await()

                    val resp = GrpcManager.provisionVin(vin)
                    // A non-empty provisionVin response is returned as success; an empty one ends
                    // at the "Failed" error after the nested checks.
                    if (resp.isNotEmpty()) {
                        return Either.Success(VehicleAction(resp))
                    } else {
                        Either.Error(
                            Failure.DisplayableErrors.Other(
                                ErrorModel(
                                    "Failed"
                                )
                            )
                        )
                    }
                }
            }
        }
        // Reached whenever any provisioning step or provisionVin returns an empty result.
        return Either.Error(Failure.DisplayableErrors.Other(ErrorModel("Failed")))
    }

    /**
     * Sends the issue report on Dispatchers.IO and returns the response's status field as the
     * success value.
     */
    override suspend fun reportAppIssue(reportIssueRequest: ReportAppIssueRequest): Either<IFailure, String> {
        try {
            val respose = withContext(Dispatchers.IO) {
                reportIssueApiInterface.reportAppIssue(reportIssueRequest)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            return Either.Success(respose.status)
        } catch (httpEx: CancellationException) {
            throw httpEx
        } catch (httpEx: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call}\n" +
                        "" + httpEx.message
            )
            httpEx.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${httpEx.localizedMessage}")

            // Branch order matters: HttpException is checked first, and SocketTimeoutException and
            // UnknownHostException come before IOException because both extend it and would
            // otherwise get the Network failure. Example: a DNS lookup failure maps to
            // ConnectivityError, a read timeout maps to Timeout, and any other I/O failure maps to
            // Network.
            return when (httpEx) {
                is HttpException -> {
                    // The error body is read as a string once here and passed through getErrorMsg;
                    // it is null when there is no response or body. The status code is then read
                    // again from the response to pick the error type.
                    val exception = httpEx.response()?.errorBody()?.string().getErrorMsg()
                    Log.e("apitest", "======  error ${exception}")
                    Log.e("apitest", "======  error  code ${exception}")
                    // Status 409 gives ConflictError and 400 gives BadRequest400Error; any other
                    // code, for example 500, gives Other with the same parsed message.
                    if (httpEx.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(exception))
                    } else if (httpEx.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${exception}")

                        Either.Error(HttpConflictErrors.BadRequest400Error(exception))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(exception))
                    }
                }
                is SocketTimeoutException -> {
                    // Non-HTTP failures carry the fixed "DEFAULT_ERROR_MSG" key together with the
                    // exception's localized message.
                    Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }
                is UnknownHostException -> {
                    Either.Error(Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }

                is IOException -> {
                    Either.Error(
                        Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }

                else -> {
                    // Anything that is neither an HTTP error nor an IOException, such as a
                    // response parsing error, ends up as Unknown.
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage))
                    )


                }
            }
        }
    }


    /**
     * Same request and error handling as reportAppIssue, but the success value is taken from the
     * nested data.status field of the response.
     */
    override suspend fun deleteProfile(vin: String): Either<IFailure, String> {
        try {
            val respose = withContext(Dispatchers.IO) {
                reportIssueApiInterface.deleteProfile(vin)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            return Either.Success(respose.data.status)
        } catch (httpEx: CancellationException) {
            // Cancellation goes back to the caller unchanged, as in the other network methods.
            throw httpEx
        } catch (httpEx: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call}\n" +
                        "" + httpEx.message
            )
            httpEx.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${httpEx.localizedMessage}")

            // Same mapping as reportAppIssue: HTTP 409 gives ConflictError and 400 gives
            // BadRequest400Error, other HTTP codes give Other, timeouts give Timeout, unknown
            // hosts give ConnectivityError, other I/O errors give Network and everything else
            // gives Unknown.
            return when (httpEx) {
                is HttpException -> {
                    val exception = httpEx.response()?.errorBody()?.string().getErrorMsg()
                    Log.e("apitest", "======  error ${exception}")
                    Log.e("apitest", "======  error  code ${exception}")
                    // The code is compared against the response read above; when response() is
                    // null, neither comparison matches and the Other branch is used.
                    if (httpEx.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(exception))
                    } else if (httpEx.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${exception}")

                        Either.Error(HttpConflictErrors.BadRequest400Error(exception))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(exception))
                    }
                }
                is SocketTimeoutException -> {
                    Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }
                is UnknownHostException -> {
                    Either.Error(Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))

                }

                is IOException -> {
                    Either.Error(
                        Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }

                else -> {
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage))
                    )


                }
            }
        }
    }

    /**
     * Pushes the profile for the given VIN on Dispatchers.IO; success carries the top-level status
     * field.
     */
    override suspend fun pushProfile(vin: String): Either<IFailure, String> {
        try {
            val respose = withContext(Dispatchers.IO) {
                reportIssueApiInterface.pushProfile(vin)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            return Either.Success(respose.status)
        } catch (httpEx: CancellationException) {
            throw httpEx
        } catch (httpEx: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call}\n" +
                        "" + httpEx.message
            )
            httpEx.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${httpEx.localizedMessage}")

            // Failure mapping is identical to reportAppIssue, so a change to one mapping has to be
            // copied to all four network methods.
            return when (httpEx) {
                is HttpException -> {
                    val exception = httpEx.response()?.errorBody()?.string().getErrorMsg()
                    Log.e("apitest", "======  error ${exception}")
                    Log.e("apitest", "======  error  code ${exception}")
                    if (httpEx.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(exception))
                    } else if (httpEx.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${exception}")

                        Either.Error(HttpConflictErrors.BadRequest400Error(exception))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(exception))
                    }
                }
                is SocketTimeoutException -> {
                    Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }
                is UnknownHostException -> {
                    Either.Error(Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))

                }

                is IOException -> {
                    Either.Error(
                        Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }

                else -> {
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage))
                    )


                }
            }
        }
    }


    /**
     * Fetches the profile for the given VIN on Dispatchers.IO; success carries profile_status
     * rather than a status field.
     */
    override suspend fun getProfile(vin: String): Either<IFailure, String> {
        try {
            val respose = withContext(Dispatchers.IO) {
                reportIssueApiInterface.getProfile(vin)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            return Either.Success(respose.profile_status)
        } catch (httpEx: CancellationException) {
            throw httpEx
        } catch (httpEx: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call}\n" +
                        "" + httpEx.message
            )
            httpEx.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${httpEx.localizedMessage}")

            // Same failure mapping as the other network methods, with the same branch order, so
            // UnknownHostException and SocketTimeoutException are matched before the general
            // IOException branch.
            return when (httpEx) {
                is HttpException -> {
                    val exception = httpEx.response()?.errorBody()?.string().getErrorMsg()
                    Log.e("apitest", "======  error ${exception}")
                    Log.e("apitest", "======  error  code ${exception}")
                    if (httpEx.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(exception))
                    } else if (httpEx.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${exception}")

                        Either.Error(HttpConflictErrors.BadRequest400Error(exception))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(exception))
                    }
                }
                is SocketTimeoutException -> {
                    Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }
                is UnknownHostException -> {
                    Either.Error(Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))

                }

                is IOException -> {
                    Either.Error(
                        Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage)))
                }

                else -> {
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG" ,httpEx.localizedMessage))
                    )


                }
            }
        }
    }





}
