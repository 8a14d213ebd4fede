/*
 * Wraps an AdbShellExecutor for an activity. Construction loads the RSA crypto config from the
 * app's files directory, or creates it if none is stored, then checks storage permission and opens
 * the shell executor for the given IP and port. Key generation runs on a background thread behind
 * a spinner, and the executor is created at once without waiting for it. The remaining public
 * methods forward to the executor, each guarded so nothing runs if it was never assigned.
 * writeFile copies a bundled asset into the files directory.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import android.app.Activity
import android.util.Log
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.ui.SpinnerDialog
import com.brasanix.mfg.logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * The listener receives connection results from the executor and also the key-generation messages
 * sent from this class.
 */
class AdbConnector(private val activity: Activity, ipAddress: String, adbPort: Int, adbConnectionListener: AdbConnectionListener) {

    /**
     * Held so the background key thread can close the dialog when generation ends.
     */
    private var keygenSpinner: SpinnerDialog? = null
    private lateinit var adbShellExecutor: AdbShellExecutor

    /**
     * Connecting starts as soon as the object is built, so the activity must be ready to show
     * dialogs and check permissions.
     */
    init {
        connect(ipAddress, adbPort, adbConnectionListener)
    }

    private fun connect(ipAddress: String, port: Int, connectionListener: AdbConnectionListener) {
        AppLogger.d("KEY_Log", "onCreate: " + activity.assets)
        val filesDir: File = activity.filesDir
        // A null result means no key pair is stored, which triggers one-time generation below.
        var crypto = AdbUtils.readCryptoConfig(filesDir)
        AppLogger.i("KEY_LOG", "crypto $crypto")
        if (crypto == null) {
            keygenSpinner = SpinnerDialog.displayDialog(
                activity,
                "Generating RSA Key Pair",
                "This will only be done once.",
                true
            )
            // Runs off the calling thread; the result is written back to the captured crypto
            // variable.
            Thread {
                crypto = AdbUtils.writeNewCryptoConfig(filesDir)
                if (keygenSpinner != null) {
                    keygenSpinner!!.dismiss()
                }
                if (crypto == null) {
                    // Both outcomes are reported with code 4000 and a null first argument, so the
                    // listener must tell them apart by message text.
                    connectionListener.callback(null, 4000, "Key Pair Generation Failed, Unable to generate and save RSA key pair")
                } else {
                    connectionListener.callback(null, 4000, "Devices running 4.2.2 will need to be plugged in to a computer the next time you connect to them")
                }
            }.start()
        }
        // check for permission
        ConnectActivity.verifyStoragePermissions(activity)
        // Connect to the device
        adbShellExecutor = AdbShellExecutor(activity, ipAddress, port, connectionListener)
        AppLogger.i("KEY_LOG", "adbShellExecutor $adbShellExecutor")
    }

    /**
     * Copies the asset named fileName into filesDir under the same name, overwriting any existing
     * file. It sizes the buffer from available() and issues a single read call. Any failure, such
     * as a missing asset, is logged and swallowed, so the caller gets no signal.
     */
    fun writeFile(fileName: String) {
        val filesDir: File = activity.filesDir
        Log.d("File_Write", "writeFile: $fileName")
        val file = File(filesDir, fileName)
        val am = activity.assets

        try {
            val keyFile = am.open(fileName)
            val size = keyFile.available()
            val buffer = ByteArray(size)
            keyFile.read(buffer)
            keyFile.close()
            val fos = FileOutputStream(file)
            fos.write(buffer)
            fos.close()
        } catch (e: Exception) {
            Log.e("File_Write", "writeFile: ", e)
            e.printStackTrace()
        }
    }

    fun cleanVehicleData() {
        // The same isInitialized guard recurs in every forwarding method below, so calls become
        // silent no-ops when the executor is unset.
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.cleanVehicleData()
        }

    }

    /**
     * delayOnExecute defaults to false but comes before the required directory parameter, so
     * callers must pass directory by name to use the default.
     */
    fun triggerUpdate(updateType: String, file: String, delayOnExecute:Boolean = false, directory: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.triggerUpdate(updateType, file,delayOnExecute,directory )
        }
    }

    fun triggerPush(updateType: String, fileName: String, directory: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.triggerPush(updateType, fileName, directory)
        }
    }

    fun stopRunningProcess() {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.stopRunningProcess()
        }
    }

    fun makeDirectory() {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.makeDirectory()
        }
    }

    /**
     * Dialogs are closed first, then the executor is released if it was created.
     */
    fun onDestroy() {
        SpinnerDialog.closeDialogs()
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.onDestroy()
        }
    }

    fun sendFileToVehicle(fileInputStream: InputStream, fileName: String?, path: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.sendFileToVehicle(fileInputStream, fileName, path)
        }
    }

    fun decryptFileInVehicle(rawFileName: String, rawFileWithOutExtension: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.decryptFileInVehicle(rawFileName, rawFileWithOutExtension)
        }
    }

    fun sigFileCRCCheckInVehicle(rawFileName: String, signatureFileName: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.sigFileCRCCheckInVehicle(rawFileName, signatureFileName)
        }
    }

    fun findFileInVehicle(fileName: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.findFileInVehicle(fileName)
        }
    }

    fun findMcuBmsFileInVehicle(fileName: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.findMcuBmsFileInVehicle(fileName)
        }
    }

    fun findManifestFileInVehicle() {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.findManifestFile()
        }
    }

    fun checkInternetConnectivity() {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.checkInternetConnectivity()
        }
    }

    fun deleteFile(fileName: String,directory:String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.deleteFile(fileName,directory)
        }
    }

    fun deleteFilesInDirectory(directory: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.deleteFilesInDirectory(directory)
        }
    }

    fun clearCcmStorage(){
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.clearCcmStorage()
        }
    }

    fun adbReboot(){
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.rebootAdb()
        }
    }

    fun executeAdbCommand(adbCommand: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.executeAdbCommand(adbCommand)
        }
    }

    fun executeAdbCommandWithoutDelay(adbCommand: String) {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.executeAdbCommandWithoutDelay(adbCommand)
        }
    }

    fun triggerSomUpdate() {
        if (::adbShellExecutor.isInitialized) {
            adbShellExecutor.triggerSomUpdate()
        }
    }
}
