/*
 * Downloads files from URLs into the app cache or a given folder, reports their presence and text
 * content, deletes them, and unpacks zip or tar archives. The suspend methods of
 * IDownloadRepository always work on context.cacheDir, while the public helpers take an optional
 * folder that getFolder turns into a real directory. startDownloadFromUrl chains
 * fileAlreadyExists, writeFileToDisk and readFileContent, so a cached file is fetched once and
 * then served from disk. Failures are mostly logged and returned as false, zero or an Error value
 * rather than thrown. unzip runs on the class-wide IO scope and returns before extraction
 * finishes.
 */
package com.brasanix.mfg.grpc.data.download

import android.content.Context
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.brasanix.mfg.grpc.domain.config.models.CheckAndReadFileIfExistsResponse
import com.brasanix.mfg.grpc.domain.config.models.ICheckAndReadFileIfExistsResponse
import com.brasanix.mfg.grpc.domain.config.models.ReadFileRequestModel
import com.brasanix.mfg.grpc.domain.download.models.DownloadedFileResponse
import com.brasanix.mfg.grpc.domain.download.models.IDownloadedFileResponse
import com.brasanix.mfg.grpc.domain.download.models.IStartDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.grpc.utils.UntarUtil
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds only the Android context; every cache path is resolved against context.cacheDir at call
 * time.
 */
class DownloadRepository(private val context: Context) : IDownloadRepository {

    /**
     * Long-lived IO scope used only by unzip, so extraction outlives the caller's coroutine.
     */
    private var scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Downloads into the cache only when the file is missing, then always reads it back; if the
     * download failed and its partial file was removed, readFileContent reports fileExists false
     * instead of an error.
     */
    override suspend fun startDownloadFromUrl(startDownloadRequestData: IStartDownloadRequestData): Either<IFailure, IDownloadedFileResponse> {
        if (!fileAlreadyExists(
                startDownloadRequestData.fileName
            )
        ) {
            AppLogger.d(TAG, "file does not exists so downloading and caching it")
            withContext(
                CoroutineScope(Dispatchers.IO).coroutineContext
            ) {
                // The blocking network and disk work runs on Dispatchers.Default, the innermost
                // context, so the caller's thread is not held; the Boolean result is not used
                // here.
                withContext(Dispatchers.Default) {
                    writeFileToDisk(
                        startDownloadRequestData.fileName,
                        startDownloadRequestData.fileUrl
                    )
                }
            }
        } else {
            AppLogger.d(TAG, "file already exists so not downloading")
        }
        return Either.Success(
            DownloadedFileResponse(
                fileTag = startDownloadRequestData.fileTag,
                fileType = startDownloadRequestData.fileType,
                fileName = startDownloadRequestData.fileName,
                fileUrl = startDownloadRequestData.fileUrl,
                fileModel = startDownloadRequestData.fileModel,
                fileContent = readFileContent(startDownloadRequestData.fileName)
            )
        )
    }

    /**
     * Always returns Success; absence or a read error shows up as fileExists false in the
     * response.
     */
    override suspend fun checkAndReadFileIfExists(readFileRequestModel: ReadFileRequestModel): Either<Failure, ICheckAndReadFileIfExistsResponse> {
        return Either.Success(readFileContent(readFileRequestModel.fileName))
    }

    override suspend fun checkIfFileExists(fileName: String): Either<Failure, Boolean> {
        return Either.Success(fileAlreadyExists(fileName))
    }

    /**
     * Looks only in the cache directory; unlike the two-argument deleteFile, a missing file yields
     * a FeatureFailure, while a failed delete of an existing file yields Success(false).
     */
    override suspend fun deleteFile(fileName: String): Either<IFailure, Boolean> {
        val cachedFile = File(context.cacheDir, fileName)
        if (cachedFile.exists()) {
            return Either.Success(
                cachedFile.delete()
            )
        }
        return Either.Error(
            Failure.FeatureFailure(ErrorModel("File $fileName not exist to delete."))
        )
    }

    /**
     * Writes straight into targetDirectory, which must already exist, and reports any connection
     * or write exception as DownloadFailedError.
     */
    override fun downloadFileFromUrl(
        fileUrl: String,
        fileName: String,
        targetDirectory: File
    ): Either<IFailure, Unit> {
        AppLogger.d(
            TAG,
            "adbKey -> url -> $fileUrl, target dir -> $targetDirectory"
        )
        try {
            val url = URL(fileUrl)
            val connection = url.openConnection()
            connection.connect()

            // Get the input stream of the file
            val inputStream = connection.getInputStream()

            // Create an output stream to save the downloaded file
            val outputFile = File(targetDirectory, fileName)
            val outputStream = FileOutputStream(outputFile)

            // Copy the data from the input stream to the output stream
            val buffer = ByteArray(4096)
            var bytesRead: Int
            AppLogger.d(
                TAG,
                "adbKey -> Starting to download $fileName from $fileUrl to $targetDirectory"
            )
            var total: Long = 0

            // InputStream.read returns -1 at end of stream, which ends the loop; only bytesRead
            // bytes of the buffer are written, since the last chunk is usually shorter than 4096.
            while ((inputStream.read(buffer).also {
                    bytesRead = it
                    AppLogger.d(TAG, "read: $bytesRead")
                }) > 0) {
                AppLogger.d(TAG, "buffer = $buffer")
                outputStream.write(buffer, 0, bytesRead)
                total += bytesRead.toLong()
            }

            // Flush and close the streams
            outputStream.flush()
            AppLogger.d(
                TAG,
                "adbKey -> Downloaded file name = $fileName, Downloaded file size = ${outputFile.length()}"
            )
            inputStream.close()
            outputStream.close()
        } catch (e: Exception) {
            AppLogger.d(
                TAG,
                "adbKey -> download exception - $e"
            )
            return Either.Error(
                Failure.DisplayableErrors.DownloadFailedError(ErrorModel("adbKey -> Download exception -> $e"))
            )
        }
        return unitSuccess
    }


    /**
     * Returns true only when the whole body was written; on any exception the partly written file
     * is deleted, provided the output stream had been opened, and false is returned.
     */
    fun writeFileToDisk(
        fileName: String,
        fileUrl: String,
        fileDir: File? = null,
        fileType: String? = null
    ): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            AppLogger.d(
                TAG,
                "$fileType"
            )
            val url = URL(fileUrl)
            val connection = url.openConnection()
            connection.connect()
            inputStream = connection.getInputStream()
            // With no fileDir the file lands in the cache directory; otherwise getFolder first
            // creates fileDir.
            val stateFile = File(
                getFolder(fileDir),
                fileName
            )
            outputStream = FileOutputStream(stateFile)

            var total: Long = 0
            val buf = ByteArray(4096)
            var i: Int
            AppLogger.d(
                TAG,
                "Downloaded " + stateFile.name
            )

            // Total size from the response header, used only for the progress log.
            val fileLength = connection.contentLengthLong
            while (inputStream.read(buf).also {
                    i = it
                    AppLogger.d(TAG, "reading: $i")
                } > 0) {
                AppLogger.d(TAG, "buf = $buf")
                outputStream.write(buf, 0, i)
                total += i
                // Integer percentage, for example 2048 bytes read of 8192 gives 100 * 2048 / 8192
                // = 25.
                val progress = 100 * total / fileLength
                AppLogger.d(
                    TAG,
                    "Downloaded $progress%"
                )
            }

            // Flush the stream
            outputStream.flush()
            AppLogger.d(
                "TAG",
                "Downloaded file name = $fileName, Downloaded file size = ${stateFile.length()}"
            )

            // Archives saved to an explicit folder are unpacked next to themselves: for fileDir
            // /a/b and name pkg.tar the target is /a/b/mcu_files, and fileType is passed through
            // to UntarUtil.
            if (fileDir != null) {
                val dir = File("${stateFile.parent?.let { it + File.separator }}mcu_files")
                UntarUtil.decompress(stateFile.path, dir, fileType)
            }
        } catch (e: Exception) {
            AppLogger.d(
                TAG,
                "download exception - $e"
            )
            if (outputStream != null) File(getFolder(fileDir), fileName).delete()
            return false
        } finally {
            // Runs on both success and failure so the connection stream and file handle are
            // released.
            inputStream?.close()
            outputStream?.close()
        }
        return true
    }

    /**
     * Fire-and-forget: extraction runs on the class scope and this method returns at once, so
     * callers cannot tell when it ends or whether it failed.
     */
    fun unzip(zipFile: File?, location: String) {
        if (scope != null) {
            scope.launch(Dispatchers.IO) {
                try {
                    val f = File(location)
                    if (!f.isDirectory) {
                        f.mkdirs()
                    }
                    // The trailing separator keeps a sibling such as /data/xy from matching the
                    // base /data/x/.
                    val basePath = f.canonicalPath + File.separator
                    ZipInputStream(zipFile?.let { FileInputStream(it) }).use { zin ->
                        var ze: ZipEntry? = null
                        while (zin.nextEntry.also { ze = it } != null) {
                            val path: String = location + File.separator + ze!!.getName()
                            // Each entry path is canonicalised and must stay under the target; an
                            // entry like ../y resolves to /data/y for location /data/x, so an
                            // IOException stops extraction and entries already written stay on
                            // disk.
                            if (!File(path).canonicalPath.startsWith(basePath)) {
                                throw IOException("Zip entry ${ze!!.getName()} is outside of the target directory")
                            }
                            if (ze!!.isDirectory) {
                                val unzipFile = File(path)
                                if (!unzipFile.isDirectory) {
                                    unzipFile.mkdirs()
                                }
                            } else {
                                //unzip the file
                                FileOutputStream(path, false).use { out ->
                                    var read = zin.read()
                                    while (read != -1) {
                                        out.write(read)
                                        read = zin.read()
                                    }
                                    // Closes the current entry so nextEntry moves on to the
                                    // following one.
                                    zin.closeEntry()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.d(
                        TAG,
                        "exception while unzipping - $e"
                    )
                }
            }
        }
    }

    /**
     * Also creates fileDir as a side effect through getFolder; an exception there is logged and
     * reported as not existing.
     */
    fun fileAlreadyExists(fileName: String, fileDir: File? = null): Boolean {
        return try {
            val file = File(
                getFolder(fileDir),
                fileName
            )
            AppLogger.d(
                TAG,
                "$fileName file exists = ${file.exists()}"
            )
            file.exists()
        } catch (e: Exception) {
            AppLogger.d(
                TAG,
                "exception occured while checking if file already exists\n${e.message}"
            )
            false
        }
    }

    /**
     * File.length returns 0 for a missing file, so 0 means missing, empty or failed alike.
     */
    fun getExistingFileSize(fileName: String, fileDir: File? = null): Long {
        try {
            val file = File(
                getFolder(fileDir),
                fileName
            )

            return file.length()
        } catch (e: Exception) {
            AppLogger.d(
                TAG,
                "exception occured while checking if file size\n$e"
            )
            return 0L
        }
    }

    /**
     * Returns false for a missing file as well as for a failed delete, with no error value.
     */
    fun deleteFile(fileName: String, fileDir: File? = null): Boolean {
        try {
            val file = File(
                getFolder(fileDir),
                fileName
            )

            return file.delete()
        } catch (e: Exception) {
            AppLogger.d(
                TAG,
                "exception occured while deleting\n$e"
            )
            return false
        }
    }


    /**
     * Decodes the whole file as text with Kotlin's default UTF-8; a missing file gives fileExists
     * false and null content.
     */
    private fun readFileContent(fileName: String): ICheckAndReadFileIfExistsResponse {
        return try {

            val file = File(context.cacheDir, fileName)
            var fileContent: String? = null

            if (file.exists()) {
                AppLogger.d(
                    TAG,
                    "file name = ${file.name}"
                )

                fileContent = file.readText()
            }

            // exists is queried again here, so a file removed between the two checks is reported
            // as absent but may still carry content read earlier.
            CheckAndReadFileIfExistsResponse(
                fileExists = file.exists(),
                fileContent = fileContent
            )

        } catch (e: Exception) {
            AppLogger.d(
                TAG,
                "exception occured while checking if file already exists and read\n${e.message}"
            )
            CheckAndReadFileIfExistsResponse(
                fileExists = false
            )
        }
    }

    /**
     * The mkdirs result is ignored, so a folder that cannot be created shows up later as a failed
     * file open.
     */
    private fun getFolder(fileDir: File? = null): File {
        val folder = fileDir?.let {
            it.mkdirs()
            it
        } ?: run {
            context.cacheDir
        }
        return folder
    }

    companion object {

        private const val TAG = "DownloadRepository"
    }
}
