/*
 * Sends a post-installation report to one of two backends and turns the outcome into an Either.
 * sendPostInstallationReport reads the login type from the shared-preferences repository and
 * converts the domain request into a network request body using the private extension functions at
 * the end of the class. It then calls sendPostUpgradeReport on the matching API interface, on the
 * IO dispatcher. Any exception other than cancellation is logged and mapped to an IFailure by its
 * type and, for HTTP errors, by status code. The two backend branches hold identical error
 * handling, so a change to one usually belongs in both.
 */
package com.brasanix.mfg.diagnostic.data.postinstallation.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.postinstallation.models.PostInstallReport
import com.brasanix.mfg.diagnostic.data.postinstallation.models.PostInstallRequestBody
import com.brasanix.mfg.diagnostic.data.postinstallation.models.PostInstallTestStep
import com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallRequestData
import com.brasanix.mfg.diagnostic.domain.postinstallation.repository.ISendPostInstallationReportRepository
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
 * Needs the login type to be stored by the shared-preferences repository before a report is sent.
 * Both API clients are held for the life of the object, and one is chosen on each call.
 */
class SendPostInstallationReportRepository(
    private val vcuApiInterface: ApiInterface,
    private val doktorPlantVcuApiInterface: DoktorPlantApiInterface,
    private val sharedPrefRepository: ISharedPrefRepository
) : ISendPostInstallationReportRepository {
    /**
     * Used only for the success log line; the other log calls use fixed tags of their own.
     */
    private val TAG = "SendPostInstallationReportRepository"

    override suspend fun sendPostInstallationReport(
        postInstallationReport: PostInstallRequestData
    ): Either<IFailure, Unit> {
        // The login type selects the backend: 10000 for the VCU API, 20000 for the Doktor plant API.
        // A failure, or an unknown login type, is returned to the caller; only a sent report gives
        // success.
        when (sharedPrefRepository.getLoginType().successValue()) {
            10000 -> {
                try{
                    // Suspends until the request completes on the IO dispatcher. A failed call
                    // shows up as an exception caught below, not as a return value.
                    val result: Unit = withContext(Dispatchers.IO) {
                        vcuApiInterface.sendPostUpgradeReport(
                            postInstallationReport.toPostInstallRequestBody()
                        )
                    }

                    AppLogger.d("safeApiCall", "Api call successful")
                    // The value built here is not what the method returns. Once the try completes,
                    // control leaves the when and reaches the final return of unitSuccess.
                    Either.Success(
                        AppLogger.d(TAG, "Post Installation Report Sent ${result}.status")
                    )
                } catch (exception: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops as requested. This catch
                    // must stay before the Exception catch, which would otherwise swallow it and
                    // report cancellation as a failure.
                    throw exception
                }  catch (exception: Exception) {
                    AppLogger.d(
                        "safeApiCall",
                        "Exception occurred while making an http call}\n${exception.message}"
                    )
                    exception.printStackTrace()
                    Log.e("apitest", "======  error ${Unit}")
                    Log.e("apitest", "======  error ${exception.localizedMessage}")
                    // Branch order matters: SocketTimeoutException and UnknownHostException are
                    // both IOException subclasses. They must be tested before the IOException
                    // branch, or they would be reported as a generic Network failure.
                    return when (exception) {
                        is HttpException -> {
                            // response() or errorBody() can be null, which gives a null body
                            // string. string() reads the body stream, so it is read once here and
                            // the result is reused for the message.
                            val errorBody = exception.response()?.errorBody()?.string()
                            val errMsg = getErrorMsg(errorBody)
                            Log.e("apitest", "======  error ${errMsg}")
                            Log.e("apitest", "======  error  code ${errMsg}")
                            // A null status code falls to the else branch. For example, 409 gives
                            // ConflictError(errMsg), 400 gives BadRequest400Error(errMsg), and 404
                            // or 500 give DisplayableErrors.Other(errMsg).
                            when (exception.response()?.code()) {
                                409 -> {
                                    Either.Error(
                                        HttpConflictErrors.ConflictError(errMsg)
                                    )
                                }
                                400 -> {
                                    Log.e("apitest", "======  is 400 errrrrrr ${errMsg}")
                                    Either.Error(
                                        HttpConflictErrors.BadRequest400Error(errMsg)
                                    )
                                }
                                else -> {
                                    Either.Error(
                                        Failure.DisplayableErrors.Other(errMsg)
                                    )
                                }
                            }
                        }
                        is SocketTimeoutException -> Either.Error(
                            Failure.DisplayableErrors.Timeout(

                                ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                            )
                        )
                        is UnknownHostException -> Either.Error(
                            Failure.DisplayableErrors.ConnectivityError(
                                ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                            )
                        )
                        is IOException -> {
                            // Any remaining I/O failure that is neither a timeout nor an
                            // unresolved host is reported as a Network error carrying the
                            // exception's localized message.
                            Either.Error(
                                Failure.DisplayableErrors.Network(
                                    ErrorModel(
                                        "DEFAULT_ERROR_MSG", exception.localizedMessage
                                    )
                                )
                            )
                        }
                        else -> Either.Error(
                            Failure.DisplayableErrors.Unknown(
                                ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                            )
                        )
                    }
                }
            }
            // Mirrors the 10000 branch step for step, with the same exception mapping, except that
            // the request goes through the Doktor plant client.
            20000 -> {
                try{
                    val result: Unit = withContext(Dispatchers.IO) {
                        doktorPlantVcuApiInterface.sendPostUpgradeReport(
                            postInstallationReport.toPostInstallRequestBody()
                        )
                    }

                    AppLogger.d("safeApiCall", "Api call successful")
                    Either.Success(
                        AppLogger.d(TAG, "Post Installation Report Sent ${result}.status")
                    )
                } catch (exception: CancellationException) {
                    // Same rethrow as in the first branch; it must precede the general Exception
                    // catch.
                    throw exception
                }   catch (exception: Exception) {
                    AppLogger.d(
                        "safeApiCall",
                        "Exception occurred while making an http call}\n${exception.message}"
                    )
                    exception.printStackTrace()
                    Log.e("apitest", "======  error ${Unit}")
                    Log.e("apitest", "======  error ${exception.localizedMessage}")
                    // Same mapping as the first branch: 409, 400, any other HTTP code, timeout,
                    // unknown host, other I/O, and finally anything else.
                    return when (exception) {
                        is HttpException -> {
                            val errorBody = exception.response()?.errorBody()?.string()
                            val errMsg = getErrorMsg(errorBody)
                            Log.e("apitest", "======  error ${errMsg}")
                            Log.e("apitest", "======  error  code ${errMsg}")
                            when (exception.response()?.code()) {
                                409 -> {
                                    Either.Error(
                                        HttpConflictErrors.ConflictError(errMsg)
                                    )
                                }
                                400 -> {
                                    Log.e("apitest", "======  is 400 errrrrrr ${errMsg}")
                                    Either.Error(
                                        HttpConflictErrors.BadRequest400Error(errMsg)
                                    )
                                }
                                else -> {
                                    Either.Error(
                                        Failure.DisplayableErrors.Other(errMsg)
                                    )
                                }
                            }
                        }
                        is SocketTimeoutException -> Either.Error(
                            Failure.DisplayableErrors.Timeout(

                                ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                            )
                        )
                        is UnknownHostException -> Either.Error(
                            Failure.DisplayableErrors.ConnectivityError(
                                ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                            )
                        )
                        is IOException -> {
                            Either.Error(
                                Failure.DisplayableErrors.Network(
                                    ErrorModel(
                                        "DEFAULT_ERROR_MSG", exception.localizedMessage
                                    )
                                )
                            )
                        }
                        else -> Either.Error(
                            Failure.DisplayableErrors.Unknown(
                                ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                            )
                        )
                    }
                }
            }
            else -> {
                // Any login type other than the two handled values ends here without a network
                // call. It returns an Other failure whose message says the login type could not be
                // obtained.
                return Either.Error(
                Failure.DisplayableErrors.Other(ErrorModel("Could not get login type")))
            }
        }

        // Reached only when one of the two branches finishes its try without an exception, since
        // every error path returns earlier. This is the method's only success result.
        return unitSuccess
    }

    /**
     * Copies file name, file version and VIN by position, so the argument order must match the
     * PostInstallRequestBody constructor. The nested sanity report is converted by the next
     * extension.
     */
    private fun PostInstallRequestData.toPostInstallRequestBody() : PostInstallRequestBody {
        return PostInstallRequestBody(
            this.fileName,
            this.fileVersion,
            this.vin,
            this.sanityReport.toPostInstallReportData()
        )
    }

    /**
     * The fully qualified receiver separates the domain PostInstallReport from the imported
     * network model of the same name. Test steps are mapped one by one in their original order, an
     * empty list stays empty, and comments pass through unchanged.
     */
    private fun com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallReport.toPostInstallReportData() : PostInstallReport {
        return PostInstallReport(this.postInstallTestReport.map { testStep
        -> testStep.toPostInstallTestStep() }, this.comments)
    }

    /**
     * Copies one domain test step field for field into the network model, passing name, details
     * and result in constructor order.
     */
    private fun com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallTestStep.toPostInstallTestStep() : PostInstallTestStep {
        return PostInstallTestStep(this.testName, this.details, this.result)
    }
}
