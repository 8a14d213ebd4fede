/*
 * Locates, lists and reads the files of an update package held under the app cache, and writes the
 * flash log to public Documents storage. getFolder(context), getMcuDir, getFileMcuDir and
 * getDownloadedFilePath each rebuild cacheDir/software_update/mcu_files from the same constants,
 * so those paths stay in step only while the constants do. The two read helpers supply
 * SignatureVerifier with signature text and key text.
 */
package com.brasanix.mfg.grpc.utils

import android.content.Context
import android.os.Environment
import com.brasanix.mfg.grpc.utils.GrpcConstant.EMPTY_STRING
import com.brasanix.mfg.grpc.utils.GrpcConstant.MCU100_FILE_NAME
import com.brasanix.mfg.grpc.utils.GrpcConstant.MCU80_FILE_NAME
import com.brasanix.mfg.grpc.utils.GrpcConstant.MCU_FILES_DIR
import com.brasanix.mfg.grpc.utils.GrpcConstant.SOFTWARE_FLASH_LOGS_FILE_NAME
import com.brasanix.mfg.grpc.utils.GrpcConstant.SOFTWARE_UPDATE_FOLDER
import com.brasanix.mfg.logging.AppLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

object FileUtils {

    fun getFolder(context: Context): File {
        return File(context.cacheDir, SOFTWARE_UPDATE_FOLDER)
    }

    /**
     * Checks run top to bottom and the first substring match wins, so "som-p-2.1" gives "som.tar";
     * a type matching no marker gives an empty string.
     */
    fun getFileName(fileType: String): String {
        val fileName: String = when {
            fileType.contains("mcu-100-p") -> {
                MCU100_FILE_NAME
            }

            fileType.contains("mcu-80-p") -> {
                MCU80_FILE_NAME
            }

            fileType.contains("bcm-p") -> {
                GrpcConstant.BCM_FILE_NAME
            }

            fileType.contains("bms-p") -> {
                GrpcConstant.BMS_FILE_NAME
            }

            fileType.contains("ble-p") -> {
                GrpcConstant.BLE_FILE_NAME
            }

            fileType.contains("som-p") -> {
                GrpcConstant.SOM_FILE_NAME
            }

            else -> {
                GrpcConstant.EMPTY_STRING
            }
        }
        return fileName
    }

    /**
     * Builds a sibling mcu_files path next to the download, so a file in /cache/software_update
     * gives /cache/software_update/mcu_files; nothing is created on disk.
     */
    fun getUnTarOutputDir(downloadedFile: File): File {
        return File(downloadedFile.parent?.plus(File.separator) + MCU_FILES_DIR)
    }

    /**
     * Unlike the one-argument overload, a null fileDir falls back to the bare cacheDir, not its
     * software_update subfolder; a given fileDir is created with its parents.
     */
    fun getFolder(context: Context, fileDir: File? = null): File {
        return fileDir?.also {
            it.mkdirs()
        } ?: context.cacheDir
    }

    /**
     * Lines are rejoined with "\n" and no trailing newline, so an empty asset gives ""; on an
     * IOException the text read so far is returned after logging.
     */
    fun readAssetFile(context: Context, assetFileName: String): String {
        var line: String = GrpcConstant.EMPTY_STRING
        var reader: BufferedReader? = null

        try {
            reader = BufferedReader(InputStreamReader(context.assets.open(assetFileName)))
            line = reader.readLine() ?: GrpcConstant.EMPTY_STRING

            while (true) {
                val lineRead = reader.readLine()
                if (lineRead != null) {
                    line += "\n" + lineRead
                } else {
                    break
                }

            }
        } catch (e: IOException) {
            AppLogger.d("reading_file_from_asset_error", "exception while reading file: " + e)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                AppLogger.d("reading_file_from_asset_error", "exception while reading file: " + e)
            }
        }
        return line
    }

    /**
     * Lines are appended with no separator, so base64 split across lines comes back as one
     * unbroken string; on any exception the text gathered so far is returned.
     */
    fun readFileAsString(path: String): String {
        val file = File(path) // for ex foo.txt
        val text = StringBuilder()

        try {
            val br = BufferedReader(FileReader(file))
            var line: String?

            while (br.readLine().also { line = it } != null) {
                text.append(line)
            }
            br.close()
        } catch (e: Exception) {
            AppLogger.d("reading_fie_error", "exception while reading file: " + e)
        }
        return text.toString()

    }


    /**
     * Returns an absolute path only when the file already exists in the mcu_files folder,
     * otherwise an empty string.
     */
    fun getFileMcuDir(context: Context, fileName: String): String {
        val fileDownloadPath =
            getFolder(context).path + File.separator + MCU_FILES_DIR + File.separator + fileName;
        val modelFile = File(fileDownloadPath)
        return if (modelFile.exists()) modelFile.absolutePath else ""
    }


    /**
     * Names containing fileType go to the second slot if they also contain "sig", else the first.
     * If several match, the last in listing order wins; a missing folder or no match leaves empty
     * strings.
     */
    fun getDownloadedFilePath(context: Context, fileType: String): Pair<String, String> {
        var filePath: String = EMPTY_STRING
        var sigFilePath: String = EMPTY_STRING

        getDownloadedFilesList(context)?.forEach { file ->
            if (file.name.contains(fileType) && !file.name.contains("sig")) {
                filePath = file.absolutePath
            }
            if (file.name.contains(fileType) && file.name.contains("sig")) {
                sigFilePath = file.absolutePath
            }
        }

        return Pair(filePath, sigFilePath)
    }

    private fun getDownloadedFilesList(context: Context): List<File>? {
        return getMcuDir(context).listFiles()?.asList()
    }

    private fun getMcuDir(context: Context): File {
        return File(getFolder(context).path + File.separator + MCU_FILES_DIR)

    }

    /**
     * A first flash deletes any old log. FileOutputStream opens without append, so each call
     * replaces the whole file with logData. IO errors are printed and not rethrown.
     */
    fun saveLogFileData(context: Context, logData: String, firstTimeFlash: Boolean) {
        val publicDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

        val file = File(publicDirectory, SOFTWARE_FLASH_LOGS_FILE_NAME)
        if (firstTimeFlash && file.exists()) {
            file.delete()
        }

        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Write data to the file
        try {
            val fos = FileOutputStream(file)
            fos.write(logData.encodeToByteArray())
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
