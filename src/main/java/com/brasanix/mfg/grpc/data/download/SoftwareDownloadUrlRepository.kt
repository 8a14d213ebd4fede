/*
 * Fetches three kinds of data through injected API interfaces: the release package, a download URL
 * set for a requested version, and the firmware list behind a manifest URL. Each public suspend
 * method runs only its network call on Dispatchers.IO and logs success. It then converts the
 * data-layer result into domain models through the private extension functions below. On failure,
 * an identical catch chain sorts the exception by type and, for HTTP errors, by status code. The
 * repository holds no state besides the three interfaces, so the calls need no order between them.
 */
package com.brasanix.mfg.grpc.data.download

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.data.download.models.GetSoftwareDownloadUrlResultData
import com.brasanix.mfg.grpc.data.download.models.GetSoftwareDownloadUrlResultMetaData
import com.brasanix.mfg.grpc.data.download.models.GetSoftwareFileVersionResultData
import com.brasanix.mfg.grpc.data.download.models.GetSoftwareVersionResultData
import com.brasanix.mfg.grpc.domain.download.models.FirmwareInfoList
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareDownloadUrlResponseMetaData
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareFileVersionResponseData
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareVersionResponseData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadUrlResponseMetaData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareFileVersionResponseData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareVersionResponseData
import com.brasanix.mfg.grpc.domain.download.models.OtaRoot
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareDownloadUrlRepository
import com.brasanix.mfg.grpc.network.SoftwareFileVersionApiInterface
import com.brasanix.mfg.grpc.network.SoftwareUpdateApiInterface
import com.brasanix.mfg.grpc.network.SoftwareVersionApiInterface
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Repository over three API interfaces. Each public call returns Either and turns every Exception
 * other than coroutine cancellation, including one thrown while mapping the result, into
 * Either.Error. The three catch blocks map
 * errors the same way, so a change to one should be made in all three.
 */
class SoftwareDownloadUrlRepository(
    val apiInterface: SoftwareUpdateApiInterface,
    val fileVersionApiInterface: SoftwareFileVersionApiInterface,
    val softwareVersionApiInterface: SoftwareVersionApiInterface
) : ISoftwareDownloadUrlRepository {


    /**
     * The Unit params carry no data and are used only in an error log line. The result keeps only
     * data.releasePackage, through the extension at 127.
     */
    override suspend fun getSoftwareVersion(params: Unit): Either<IFailure, IGetSoftwareVersionResponseData> {

        return try {
            // withContext moves just the network call onto the IO dispatcher. The conversion on
            // the next lines runs after it returns, back on the caller's dispatcher, but still
            // inside the try.
            val result = withContext(Dispatchers.IO) {
                softwareVersionApiInterface.getSoftwareVersions()
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(result.toGetSoftwareVersionResponseData())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call" +
                        "}\n${throwable.message}"
            )
            throwable.printStackTrace()
            Log.e("apitest", "======  error " + params)
            Log.e("apitest", "======  error " + throwable.localizedMessage)
            // Branch order matters here. SocketTimeoutException and UnknownHostException are both
            // IOException subtypes, so they must be tested before the IOException branch or they
            // would all become Network errors. Retrofit's HttpException is not an IOException, so
            // its position only needs to be ahead of else.
            when (throwable) {
                is HttpException -> {
                    val failure: IFailure
                    // errorBody().string() consumes the body, so the message must be read once and
                    // reused, as the log lines and failure constructors here do. If response() is
                    // null, getErrorMsg receives null.
                    val message = getErrorMsg(throwable.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error " + message)
                    Log.e("apitest", "======  error  code " + message)
                    // The code is null when there is no response, and then neither comparison
                    // below matches. For example, 409 gives ConflictError, 400 gives
                    // BadRequest400Error, and 500 or null gives Other, all carrying the same
                    // parsed message.
                    val code = throwable.response()?.code()
                    failure = if (code == HttpURLConnection.HTTP_CONFLICT) {
                        HttpConflictErrors.ConflictError(message)
                    } else if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                        Log.e("apitest", "======  is 400 errrrrrr " + message)
                        HttpConflictErrors.BadRequest400Error(message)
                    } else {
                        Failure.DisplayableErrors.Other(message)
                    }

                    Either.Error(failure)
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
            }
        }

    }


    /**
     * Only releasePackage from the nested data object reaches the domain model. Any other fields
     * of the result are dropped.
     */
    private fun GetSoftwareVersionResultData.toGetSoftwareVersionResponseData(): IGetSoftwareVersionResponseData {
        return GetSoftwareVersionResponseData(
            data.releasePackage
        )
    }

    /**
     * Of the request object, only its version is sent to the API.
     */
    override suspend fun getSoftwareDownloadFileUrl(getSoftwareDownloadRequestData: GetSoftwareDownloadRequestData): Either<IFailure, IGetSoftwareDownloadFileUrlResponseData> {
        return try {
            val result = withContext(Dispatchers.IO) {
                apiInterface.getSoftwarePackageUrl(getSoftwareDownloadRequestData.version)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            // The conversion starts from result.data, not the outer result, so only the fields the
            // extension at 204 reads are kept.
            Either.Success(result.data.toGetSoftwareDownloadFileUrlResponseData())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call" +
                        "}\n${throwable.message}"
            )
            throwable.printStackTrace()
            Log.e("apitest", "======  error " + Unit)
            Log.e("apitest", "======  error " + throwable.localizedMessage)
            // The classification is the same as in getSoftwareVersion. For example, a
            // SocketTimeoutException becomes Timeout wrapping ErrorModel("DEFAULT_ERROR_MSG",
            // localizedMessage), and any non-IO, non-HTTP exception becomes Unknown with the same
            // ErrorModel shape.
            when (throwable) {
                is HttpException -> {
                    val failure: IFailure
                    val message = getErrorMsg(throwable.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error " + message)
                    Log.e("apitest", "======  error  code " + message)
                    val code = throwable.response()?.code()
                    failure = if (code == HttpURLConnection.HTTP_CONFLICT) {
                        HttpConflictErrors.ConflictError(message)
                    } else if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                        Log.e("apitest", "======  is 400 errrrrrr " + message)
                        HttpConflictErrors.BadRequest400Error(message)
                    } else {
                        Failure.DisplayableErrors.Other(message)
                    }

                    Either.Error(failure)
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
            }
        }
    }

    /**
     * Version, packageType and componentType are copied from the server result, and metaData is
     * converted separately. The last three constructor arguments are fixed at an empty string,
     * false and "0%" for every response, whatever the server sent.
     */
    private fun GetSoftwareDownloadUrlResultData.toGetSoftwareDownloadFileUrlResponseData(): IGetSoftwareDownloadFileUrlResponseData {
        return GetSoftwareDownloadFileUrlResponseData(
            this.version,
            this.packageType,
            this.componentType,
            this.metaData.toGetSoftwareDownloadUrlResponseMetaData(),
            "",
            false,
            "0%"
        )
    }

    /**
     * The five metadata fields are copied one to one in constructor order. A change in the
     * constructor's parameter order would silently swap the URL strings, since several have the
     * same type.
     */
    private fun GetSoftwareDownloadUrlResultMetaData.toGetSoftwareDownloadUrlResponseMetaData(): IGetSoftwareDownloadUrlResponseMetaData {
        return GetSoftwareDownloadUrlResponseMetaData(
            this.packageUrl,
            this.packageSasUrl,
            this.manifestJsonSasUrl,
            this.fileName,
            this.fileSize
        )
    }


    /**
     * The manifest URL is passed unchanged to the API interface. Building or validating it is left
     * to the caller.
     */
    override suspend fun getSoftwareFileVersion(manifestUrl: String): Either<IFailure, IGetSoftwareFileVersionResponseData> {
        return try {
            val result = withContext(Dispatchers.IO) {
                fileVersionApiInterface.getSoftwareFileVersion(manifestUrl)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            // This call resolves to the overload at 299, not the one at 127, because Kotlin picks
            // the extension by its receiver type, GetSoftwareFileVersionResultData.
            Either.Success(result.toGetSoftwareVersionResponseData())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            AppLogger.d(
                "safeApiCall", "Exception occurred while making an http call" +
                        "}\n${throwable.message}"
            )
            throwable.printStackTrace()
            Log.e("apitest", "======  error " + Unit)
            Log.e("apitest", "======  error " + throwable.localizedMessage)
            // The same status and exception mapping as the other two methods applies here.
            // Changing one copy without the others would make the three calls report the same
            // failure differently.
            when (throwable) {
                is HttpException -> {
                    val failure: IFailure
                    val message = getErrorMsg(throwable.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error " + message)
                    Log.e("apitest", "======  error  code " + message)
                    val code = throwable.response()?.code()
                    failure = if (code == HttpURLConnection.HTTP_CONFLICT) {
                        HttpConflictErrors.ConflictError(message)
                    } else if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                        Log.e("apitest", "======  is 400 errrrrrr " + message)
                        HttpConflictErrors.BadRequest400Error(message)
                    } else {
                        Failure.DisplayableErrors.Other(message)
                    }

                    Either.Error(failure)
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            throwable.localizedMessage
                        )
                    )
                )
            }
        }
    }


    /**
     * Only otaRoot is carried over, converted from the data-layer type into the domain OtaRoot.
     */
    private fun GetSoftwareFileVersionResultData.toGetSoftwareVersionResponseData(): IGetSoftwareFileVersionResponseData {
        return GetSoftwareFileVersionResponseData(
            this.otaRoot.toOtaRoot()
        )
    }


    /**
     * The receiver is written fully qualified because the domain OtaRoot is imported under the
     * same simple name. Here the unqualified OtaRoot means the domain type.
     */
    private fun com.brasanix.mfg.grpc.data.download.models.OtaRoot.toOtaRoot(): OtaRoot {
        val firmwareList = ArrayList<FirmwareInfoList>()
        // Items are converted in their original order, and the index is not used. An empty
        // firmwareInfoList yields a domain OtaRoot with an empty list rather than an error.
        this.firmwareInfoList.forEachIndexed { index, item ->
            firmwareList.add(item.toFirmwareInfoList())
        }
        return OtaRoot(firmwareList)
    }

    /**
     * The fully qualified receiver is again the data-layer type, and the returned FirmwareInfoList
     * is the imported domain type. Only moduleName and version are kept.
     */
    private fun com.brasanix.mfg.grpc.data.download.models.FirmwareInfoList.toFirmwareInfoList(): FirmwareInfoList {
        return FirmwareInfoList(
            this.moduleName,
            this.version
        )
    }



}
