/*
 * Decides whether an over-the-air software file needs downloading, and sends OTA trigger and note
 * requests to remote APIs. shouldDownloadFile first compares free cache space with the incoming
 * file size. If a file of that name is already in the download folder, it then compares the
 * version cached in shared preferences and the file's length with the incoming model, deleting
 * stale files and recording the new version. Version reads and writes share one IO coroutine
 * scope, so a saved version is written asynchronously. The three API methods run their Retrofit
 * calls on the IO dispatcher and map each exception to a typed IFailure wrapped in Either.
 */
package com.brasanix.mfg.grpc.data.download

import android.content.Context
import android.os.StatFs
import android.util.Log

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestFullData
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.download.models.ISoftwareUpdateFileModel
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository
import com.brasanix.mfg.grpc.network.DoktorApiInterface
import com.brasanix.mfg.grpc.network.SoftwareUpdateApiInterface
import com.brasanix.mfg.grpc.network.SoftwareVersionApiInterface
import com.brasanix.mfg.grpc.utils.FileUtils
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * Existence, size and delete checks work only when downloadRepository is the concrete
 * DownloadRepository. With any other implementation those checks are skipped and
 * shouldDownloadFile reports that a download is needed.
 */
class SoftwareUpdateRepository(
    private val context: Context,
    internal val downloadRepository: IDownloadRepository,
    internal val sharedPrefRepository: IGrpcSharedPrefRepository,
    internal val ApiInterface: SoftwareUpdateApiInterface,
    private val SoftwareVersionApiInterface: SoftwareVersionApiInterface,
    internal val doktorApiInterface: DoktorApiInterface
) : ISoftwareUpdateRepository {

    /**
     * Resolved once at construction and reused for every existence, size and delete check on
     * downloaded files. getMcuDir resolves the folder again and appends a subfolder.
     */
    private val fileDir = FileUtils.getFolder(context)

    /**
     * Its own Job is not a child of any caller, so work launched here keeps running when the
     * calling coroutine is cancelled. Because it is a plain Job rather than a supervisor, a failed
     * child cancels the whole scope, and later launch or async calls in it do not run.
     */
    private val fileVersionJob = CoroutineScope(Job() + Dispatchers.IO)


    /**
     * - Returns
     * true -> if file with same name does not exists or if size of file does not
     * match or if new version of software is available
     * false -> if the file already exists with the same version and size
     * an error -> if memory is not available
     * */
    override suspend fun shouldDownloadFile(softwareUpdateFileModel: ISoftwareUpdateFileModel): Either<IFailure, Boolean> {
        /*First check if memory space is available */
        val spaceAvailable = getAvailableSpace()
        // Both values are treated as bytes. The space check runs before any file lookup, so a file
        // that does not fit fails fast without touching the existing file or the stored version.
        if (spaceAvailable < softwareUpdateFileModel.fileSize) {
            // For example, 1,000,000 bytes free and a 5,000,000-byte file give the text "3MB",
            // which is carried in the error model for display.
            val memoryData = getMemoryDifference(
                spaceAvailable,
                softwareUpdateFileModel.fileSize
            )
            return Either.Error(Failure.DisplayableErrors.SpaceNotAvailableError(ErrorModel(memoryData)))
        }


        AppLogger.d(
            "TAG",
            "incoming size = " + softwareUpdateFileModel.fileSize.toString() +
                    " & incoming file name = " + softwareUpdateFileModel.fileName
        )
        // A failed cast leaves value null, which sends control to the final else branch; that
        // branch saves the version and returns true without deleting anything.
        val value = downloadRepository as? DownloadRepository
        return if (value != null && value.fileAlreadyExists(
                softwareUpdateFileModel.fileName, fileDir
            )
        ) {

            // The stored version is read concurrently with the size lookup below and awaited
            // afterwards. A missing stored value becomes an empty string, which is then compared
            // with the incoming version.
            val versionJob = fileVersionJob.async {
                sharedPrefRepository.getDownloadSoftwareFileVersion(softwareUpdateFileModel.fileType)
                    .successValue() ?: ""
            }

            // An unknown size becomes Long.MAX_VALUE so that it counts as a size mismatch and
            // leads to a re-download rather than a skip.
            val existingFileLength = value.getExistingFileSize(
                softwareUpdateFileModel.fileName, fileDir
            )?.toLong() ?: Long.MAX_VALUE


            val fileExistingVersion = versionJob.await()

            AppLogger.d(
                TAG,
                "existing version = " + fileExistingVersion +
                        ", incoming version = " + softwareUpdateFileModel.fileVersion.toString() +
                        " for file = " + softwareUpdateFileModel.fileType
            )
            // The three outcomes are: same version and same size returns false; same version with
            // a different size deletes the file and returns true; a different version saves the
            // new version, deletes the file and returns true.
            if (fileExistingVersion == softwareUpdateFileModel.fileVersion) {
                if (existingFileLength == softwareUpdateFileModel.fileSize) {
                    AppLogger.d(TAG, "software file already exists so not downloading")
                    Either.Success(false)
                } else {
                    AppLogger.d(TAG, "restarting software file download")
                    // Removing the mismatched file means the caller's download begins with no file
                    // of that name in the folder.
                    value.deleteFile(softwareUpdateFileModel.fileName, fileDir)
                    Either.Success(true)
                }

            } else {
                // The new version is recorded before any download has happened, and it is written
                // asynchronously without being awaited, so it may be stored after this method
                // returns.
                saveFileVersion(softwareUpdateFileModel)
                AppLogger.d(
                    TAG,
                    "software file size or version does not match so downloading and caching it."
                )
                value.deleteFile(softwareUpdateFileModel.fileName, fileDir)
                Either.Success(true)
            }
        } else {
            // Reached when the file is absent or the repository is not the concrete type. The
            // version is stored in either case, and the safe-call delete is skipped when value is
            // null.
            saveFileVersion(softwareUpdateFileModel)
            AppLogger.d(TAG, "software file does not exists so downloading and caching it")
            value?.deleteFile(softwareUpdateFileModel.fileName, fileDir)
            Either.Success(true)
        }
    }

    /**
     * Fire-and-forget write keyed by file type. Success or failure of the save is never reported
     * back to shouldDownloadFile.
     */
    private fun saveFileVersion(softwareUpdateFileModel: ISoftwareUpdateFileModel) {
        AppLogger.d(
            "saving_file_version",
            "${softwareUpdateFileModel.fileType}____${softwareUpdateFileModel.fileVersion}"
        )
        fileVersionJob.launch {
            sharedPrefRepository.saveDownloadSoftwareFileVersion(
                softwareUpdateFileModel.fileType,
                softwareUpdateFileModel.fileVersion
            )
        }
    }

    private suspend fun initiateDownload(softwareUpdateFileModel: ISoftwareUpdateFileModel) {
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            withContext(Dispatchers.Default) {
                val concreteRepository = downloadRepository as? DownloadRepository
                concreteRepository?.writeFileToDisk(
                    softwareUpdateFileModel.fileName,
                    softwareUpdateFileModel.fileUrl,
                    fileDir,
                    softwareUpdateFileModel.fileType
                )
            }
        }
    }


    /**
     * File.listFiles returns null when the folder is missing or not a directory, which maps to
     * DownloadFailedError. An existing but empty folder yields Success with an empty list.
     */
    override suspend fun getDownloadedFilesList(): Either<IFailure, List<File>> {
        return getMcuDir().listFiles()?.toList()?.let {
            Either.Success(
                it
            )
        } ?: Either.Error(Failure.DisplayableErrors.DownloadFailedError(ErrorModel(FILES_NOT_FOUND_ERROR)))
    }

    private fun getFileInputStream(fileName: String): InputStream? {
        return File(fileDir, fileName).let {
            if (it.exists()) {
                return@let it.inputStream()
            }
            null
        }
    }


    /**
     * Builds the path under the same base folder as fileDir plus the mcu_files subfolder. Nothing
     * here creates the folder.
     */
    private fun getMcuDir(): File {
        return File(FileUtils.getFolder(context).path + File.separator + "mcu_files")
    }


    /**
     * Measures the filesystem holding context.cacheDir as block size times available blocks. For
     * example, 4096 × 1,000,000 gives 4,096,000,000 free bytes.
     */
    private fun getAvailableSpace(): Long {
        val externalCacheDir = context.cacheDir
        val statFs = StatFs(externalCacheDir.path)
        val blockSize = statFs.blockSizeLong
        val availableBlocks = statFs.availableBlocksLong
        return blockSize * availableBlocks
    }

    /**
     * Scales the shortfall down by 1024 at most twice, using integer division, so fractions are
     * dropped and the largest unit is MB. A shortfall of 4,000,000 becomes 3906 KB and then 3 MB.
     * Number and unit are joined without a space.
     */
    private fun getMemoryDifference(availableSpace: Long, fileSize: Long): String {
        var difference = fileSize - availableSpace
        var unit = "Bytes"
        if (difference >= 1024) {
            difference /= 1024
            unit = "KB"
            if (difference >= 1024) {
                difference /= 1024
                unit = "MB"
            }
        }
        return "$difference$unit"
    }


    companion object {
        private const val TAG = "SoftwareUpdateRepository"
        /**
         * Public message used as the error text when the downloaded-files folder cannot be listed.
         */
        const val FILES_NOT_FOUND_ERROR = "Files not found"
    }

    /**
     * Sends the notes request and, on success, returns the response's message text. Any failure is
     * returned as an Either.Error instead of being thrown, except cancellation.
     */
    override suspend fun addNotesOtaTrigger(addNotesToOtaRequest: AddNotesToOtaRequest): Either<IFailure, String> {

        return try {
            val apiResponse = withContext(Dispatchers.IO) {
                ApiInterface.addNotesOta(
                    addNotesToOtaRequest
                )
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(apiResponse.message)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest","======  error ${Unit}")
            Log.e("apitest","======  error ${e.localizedMessage}")
            // Branch order matters: SocketTimeoutException and UnknownHostException are both
            // IOException subclasses, so they must be matched before the IOException branch or
            // they would be reported as generic network errors.
            when (e) {
                is HttpException -> {
                    // The raw error body is read as a string and passed to getErrorMsg. Status 409
                    // becomes ConflictError, 400 becomes BadRequest400Error, and any other HTTP
                    // status becomes Other.
                    val errorBody = e.response()?.errorBody()?.string()
                    val error = getErrorMsg(errorBody)
                    Log.e("apitest","======  error $error")
                    Log.e("apitest","======  error  code $error")
                    if(e.response()?.code() == 409){
                        Either.Error(HttpConflictErrors.ConflictError(error))
                    }
                    else if(e.response()?.code() == 400){
                        Log.e("apitest","======  is 400 errrrrrr $error")
                        Either.Error(HttpConflictErrors.BadRequest400Error(error))
                    }
                    else
                        Either.Error(Failure.DisplayableErrors.Other(error))
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                else -> {
                    Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                }
            }
        }
    }

    /**
     * Sends the trigger request and, on success, returns the trigger id nested inside the
     * response's result data. Failures are mapped exactly as in addNotesOtaTrigger.
     */
    override suspend fun otaTrigger(otaRequest: OtaTriggerRequest): Either<IFailure, String> {

        return try {
            val apiResponse = withContext(Dispatchers.IO) {
                ApiInterface.otaTriggerBody(
                    otaRequest
                )
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(apiResponse.ota_trigger_result_data.ota_trigger_id)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest","======  error ${Unit}")
            Log.e("apitest","======  error ${e.localizedMessage}")
            // HTTP status codes and network exceptions map to the same failure types as in
            // addNotesOtaTrigger.
            when (e) {
                is HttpException -> {
                    val errorBody = e.response()?.errorBody()?.string()
                    val error = getErrorMsg(errorBody)
                    Log.e("apitest","======  error $error")
                    Log.e("apitest","======  error  code $error")
                    if(e.response()?.code() == 409){
                        Either.Error(HttpConflictErrors.ConflictError(error))
                    }
                    else if(e.response()?.code() == 400){
                        Log.e("apitest","======  is 400 errrrrrr $error")
                        Either.Error(HttpConflictErrors.BadRequest400Error(error))
                    }
                    else
                        Either.Error(Failure.DisplayableErrors.Other(error))
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                else -> {
                    Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                }
            }
        }
    }






    /*** ----------------- doktor-------  ***/

    override suspend fun otaTriggerMoveOs3Update(otaRequest: OtaTriggerRequestFullData): Either<IFailure, String> {
        val auth = "YOUR_API_TOKEN"
        return try {
            // The auto-download and auto-install flags from the full request are passed as
            // separate arguments alongside the inner trigger request.
            val apiResponse = withContext(Dispatchers.IO) {
                doktorApiInterface.otaTriggerMoveOs3Update(
                    auth,
                    otaRequest.isAutoDownload,
                    otaRequest.isAutoInstall,
                    otaRequest.otaTriggerRequest
                )
            }
            AppLogger.d("safeApiCall", "Api call successful")
            // The trigger id is converted with toString so the method always returns a String,
            // whatever type the response field has.
            Either.Success(apiResponse.data.ota_trigger_id.toString())

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest","======  error ${Unit}")
            Log.e("apitest","======  error ${e.localizedMessage}")
            // Error mapping matches the other two API methods. Timeout and unknown-host cases must
            // stay ahead of the IOException branch.
            when (e) {
                is HttpException -> {
                    val errorBody = e.response()?.errorBody()?.string()
                    val error = getErrorMsg(errorBody)
                    Log.e("apitest","======  error $error")
                    Log.e("apitest","======  error  code $error")
                    if(e.response()?.code() == 409){
                        Either.Error(HttpConflictErrors.ConflictError(error))
                    }
                    else if(e.response()?.code() == 400){
                        Log.e("apitest","======  is 400 errrrrrr $error")
                        Either.Error(HttpConflictErrors.BadRequest400Error(error))
                    }
                    else
                        Either.Error(Failure.DisplayableErrors.Other(error))
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                    )
                )
                else -> {
                    Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                }
            }
        }

    }


}
