/*
 * Runs shell commands and pushes files on a remote device over ADB, through a connection that a
 * bound ShellService owns. Construction binds the service, and once onServiceConnected delivers
 * the binder, an existing connection for hostName and port is reused or a new one is started, with
 * this object registered as its listener. Each public command method launches a coroutine on an IO
 * scope that writes to the current connection through runAdbCommand, mostly with fixed delays, and
 * then reports to connectionListener. Connection events and console output go straight to that
 * listener, and onDestroy cancels pending sequences, detaches, closes the connection and unbinds.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

import com.tananaev.adblib.AdbCrypto
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.service.ShellService
import com.brasanix.mfg.diagnostic.presentation.adbmodule.transfer.Push
import com.brasanix.mfg.diagnostic.presentation.adbmodule.ui.SpinnerDialog
import com.brasanix.mfg.logging.AppLogger

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * When connectionListener is null, every status, data and progress callback is skipped, but
 * commands are still sent to the device.
 */
class AdbShellExecutor(
    private val activity: Activity,
    val hostName: String,
    val port: Int,
    internal val connectionListener: AdbConnectionListener?
) : DeviceConnectionListener {
    companion object {
        val TAG = AdbShellExecutor::class.java.simpleName.toString()
        /**
         * cleanVehicleData sends these strings to the remote shell exactly as written, and the rm
         * patterns ending in * depend on that shell expanding the glob.
         */
        const val CMD_OTA_COMMAND_SH = "rm /data/ola/ota_command.sh"
        const val CMD_RMV_BLE = "rm /data/ola/BLE*"
        const val CMD_RMV_E2 = "rm /data/ola/E2*"
        const val CMD_RMV_OTA = "pm clear com.brasanix.ota"
        const val CMD_RMV_CCM = "pm clear com.brasanix.cloudconnectivitymanager"
        const val CMD_RMV_UPDATE_ZIP = "rm /data/ola/update.zip"
    }

    /**
     * Built in init on Dispatchers.IO, so launches that name no dispatcher, such as
     * cleanVehicleData and rebootAdb, still run on IO. Once onDestroy cancels it, later launches
     * on it do not run their bodies.
     */
    private var scope: CoroutineScope? = null

    private var service: Intent? = null
    /**
     * Set only between onServiceConnected and onServiceDisconnected. Every use goes through ?. or
     * a null check, so nothing is created or registered while the service is unbound.
     */
    private var binder: ShellService.ShellServiceBinder? = null
    /**
     * The connection this object listens to. It is replaced on each reconnect after this listener
     * is removed from the old one, and runAdbCommand and sendFileToVehicle read it.
     */
    private var connection: DeviceConnection? = null

    private val serviceConn = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, serviceBinder: IBinder) {
            binder = serviceBinder as ShellService.ShellServiceBinder
            // Detaching from the previous connection first means a rebind does not leave this
            // object listening on the old connection as well as the new one.
            if (connection != null && binder != null) {
                binder!!.removeListener(connection, this@AdbShellExecutor)
            }

            // Start the connection after the shell service connects
            connection = connectOrLookupConnection(hostName, port)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            binder = null
        }
    }

    //init block
    init {
        // The scope must exist before onCreate runs. The handler property is declared below this
        // block, so it is initialized only after init finishes and is not touched during
        // construction.
        this.scope = CoroutineScope(Job() + Dispatchers.IO)
        onCreate()
    }


    /**
     * Binding is asynchronous. With no binder, this only requests the bind, and the connection is
     * made later in onServiceConnected. With a bound service, it reconnects at once.
     */
    private fun onNewIntent() {
        // If the service isn't connected yet, bind to it
        if (binder == null) {
            service?.let { activity.bindService(it, serviceConn, Context.BIND_AUTO_CREATE) }
        } else if (binder != null) {
            // Remove us as a listener from the last connection
            if (connection != null && binder != null) {
                binder!!.removeListener(connection, this)
            }

            // Start the connection after the shell service connects
            connection = connectOrLookupConnection(hostName, port)
        }
    }

    /**
     * If binder is null, conn is null, and addListener, startConnect and the return all pass null
     * through without error. The listener is registered before startConnect is called, so this
     * object is already attached when connecting begins.
     */
    private fun startConnection(hostname: String, port: Int): DeviceConnection? {
        val conn = binder?.createConnection(hostname, port)

        binder?.addListener(conn, this)

        // Connect to the device
        conn?.startConnect()

        AppLogger.i(TAG, "conn " + conn?.connection)

        return conn
    }

    /**
     * Reuses a connection the binder already holds for this host and port, attaching this listener
     * to it, or else starts a new one. Returns null when the service is not bound.
     */
    private fun connectOrLookupConnection(hostname: String, port: Int): DeviceConnection? {
        // Look for an existing connection
        var conn = binder?.findConnection(hostname, port)

        // We don't have one, so start connecting to the host
        if (conn == null) {
            conn = startConnection(hostname, port)
        } else {
            // Add ourselves as a connection listener
            binder?.addListener(conn, this)
        }

        // We should be listening for a connection now or
        // be attached to a currently open connection

        return conn
    }

    private fun onCreate() {
        // Bind to the shell service
        service = Intent(activity, ShellService::class.java)

        onNewIntent()
    }

    /**
     * The order matters. Queued sequences are cancelled first so no more commands reach a
     * connection that is being closed. The binder is notified and the listener removed while
     * binder and connection are still set, and only then is the connection closed and the service
     * unbound.
     */
    fun onDestroy() {
        // Stop any command sequences still running on the scope
        scope?.cancel()

        // Remove our connection listener
        if (binder != null && connection != null) {
            binder!!.notifyDestroyingActivity(connection)
            binder!!.removeListener(connection, this)
        }

        AdbUtils.safeClose(connection)

        if (service != null) {
            // unbindService can throw, for example when no bind took effect. The exception is
            // ignored so that SpinnerDialog.closeDialogs still runs.
            try {
                activity.unbindService(serviceConn)
            } catch (e: Exception) {
            }
        }

        SpinnerDialog.closeDialogs()
    }

    override fun notifyConnectionEstablished(devConn: DeviceConnection) {
        // Each connection event maps to a fixed code and message for the listener: 1000 for
        // established, 5000 for failed, 6000 for stream failure and 7000 for closed. The
        // exceptions are not passed on.
        connectionListener?.callback(devConn, 1000, "Connection Established.")
    }

    override fun notifyConnectionFailed(
        devConn: DeviceConnection,
        e: java.lang.Exception
    ) {
        connectionListener?.callback(devConn, 5000, "Connection Failed")
    }

    override fun notifyStreamFailed(
        devConn: DeviceConnection,
        e: java.lang.Exception
    ) {
        connectionListener?.callback(devConn, 6000, "Connection Terminated")
    }

    override fun notifyStreamClosed(devConn: DeviceConnection) {
        connectionListener?.callback(
            devConn,
            7000,
            "The connection was gracefully closed."
        )
    }

    override fun loadAdbCrypto(devConn: DeviceConnection): AdbCrypto {
        // The key material is read from the app's files directory again on every call.
        return AdbUtils.readCryptoConfig(activity.filesDir)
    }

    override fun canReceiveData(): Boolean {
        return false
    }

    override fun receivedData(
        devConn: DeviceConnection,
        data: ByteArray,
        offset: Int,
        length: Int
    ) {
        // Passed through unchanged, including offset and length, so the listener must honour that
        // slice of data.
        connectionListener?.receivedData(devConn, data, offset, length)
    }

    override val isConsole: Boolean
        get() = true

    override fun consoleUpdated(
        devConn: DeviceConnection,
        console: ConsoleBuffer
    ) {
        connectionListener?.consoleUpdated(devConn, console)
    }

    fun findManifestFile() {
        // Waits 3000 ms before sending and 3000 ms after. The listener then gets only the command
        // text; no output is read here.
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            val adbCommand = "find /data/ola -name v-manifest.json"
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)
        }
    }

    fun checkSumMap(fileName: String) {
        this.scope?.launch(Dispatchers.IO) {
            // The work runs in the launched IO coroutine, with this executor passed to
            // checkSumMapTask. The other *Task helpers below are called the same way.
            checkSumMapTask(fileName, this@AdbShellExecutor)
        }
    }

    fun clearCcmStorage() {
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            // Same string as CMD_RMV_CCM, but sent alone with the 3000 ms waits and a status
            // report.
            val adbCommand = "pm clear com.brasanix.cloudconnectivitymanager"
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)

        }
    }

    //------------------------------- ADB commands for health check ----------------------------
    fun cleanVehicleData() {
        // Six commands, each followed by 3000 ms, so onHealthCheckDone fires about 18 s after the
        // call. Because runAdbCommand sends Ctrl+C first, a command still running after its 3000
        // ms is interrupted by the next one.
        this.scope?.launch {
            runAdbCommand(CMD_RMV_UPDATE_ZIP)
            delay(3000)
            runAdbCommand(CMD_OTA_COMMAND_SH)
            delay(3000)
            runAdbCommand(CMD_RMV_E2)
            delay(3000)
            runAdbCommand(CMD_RMV_BLE)
            delay(3000)
            runAdbCommand(CMD_RMV_OTA)
            delay(3000)
            runAdbCommand(CMD_RMV_CCM)
            delay(3000)
            connectionListener?.onHealthCheckDone()
        }
    }

    fun triggerUpdate(updateType: String, fileName: String, delayOnExecute: Boolean = false, directory: String) {
        this.scope?.launch(Dispatchers.IO) {
            // delayOnExecute defaults to false and is passed through unchanged to
            // triggerUpdateTask.
            triggerUpdateTask(delayOnExecute, updateType, directory, fileName, this@AdbShellExecutor)
        }
    }

    fun triggerPush(updateType: String, fileName: String, directory: String) {
        this.scope?.launch(Dispatchers.IO) {
            triggerPushTask(updateType, directory, fileName, this@AdbShellExecutor)
        }
    }

    /**
     * Simple method to run a command in the shell over an AdbConnection
     *
     */
    internal fun runAdbCommand(commandToExecute: String) {
        val commands = StringBuilder()
        var command = commandToExecute
        AppLogger.i(TAG, "trigger update command $commandToExecute")

        // Send Ctrl+C to interrupt whatever is still running
        connection?.queueBytes(byteArrayOf(3))

        // The command is sent verbatim with a trailing newline. Nothing is queued and no error is
        // raised when connection is null, and any file names must already be quoted, as
        // sigFileCRCCheckInVehicle does with shellQuote.
        commands.append(command)
        commands.append('\n')
        AppLogger.i(TAG, "trigger update command $commands")
        connection?.queueCommand(commands.toString())

        // Clear the command buffer
        commands.setLength(0)
    }

    fun stopRunningProcess(){
        // Send Ctrl+C to interrupt the running process
        connection?.queueBytes(byteArrayOf(3))
    }
    fun triggerSomUpdate() {
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            // Makes the cached script executable, waits 3000 ms, then runs it; the path /./data
            // resolves to /data. No status is reported to the listener.
            val chModCommand = "chmod 777 /data/ola/cached_files/ota_command.sh"
            runAdbCommand(chModCommand)
            AppLogger.i(TAG, "chModCommand $chModCommand")
            delay(3000)
            val adbCommand = "/./data/ola/cached_files/ota_command.sh"
            runAdbCommand(adbCommand)
        }
    }

    fun makeDirectory() {
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            val adbCommand = "mkdir /data/ola/secure"
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)
        }
    }

    fun makeDirectoryPermission() {
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            val adbCommand = "chmod 777 /data/ola/secure"
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)
        }
    }

    /**
     * It is used to send the decrypt file command to the Shell Executor.
     * @param rawFileName it is used to receive the encrypted file name like update.zip.enc.
     * @param rawFileWithOutExtension it is used to receive the decrypted file name like update.zip.
     */
    fun decryptFileInVehicle(rawFileName: String, rawFileWithOutExtension: String) {
        this.scope?.launch(Dispatchers.IO) {
            decryptFileInVehicleTask(rawFileName, rawFileWithOutExtension, this@AdbShellExecutor)
        }
    }

    /**
    This function is the command get executed in the adb shell to perform crc signature file.
    This is used to
     * @param rawFileName : It is used to receive the rawFileName of the crc file.
     * @param signatureFileName : It is used to receive the signatureFileName of the
    crc file.
     */
    fun sigFileCRCCheckInVehicle(rawFileName: String, signatureFileName: String) {
        this.scope?.launch(Dispatchers.IO) {

            // Three openssl steps, each followed by 15000 ms. First the binary is made executable,
            // then the signature is base64-decoded to a .bin file, and finally rawFileName is
            // checked against the vendor public key with SHA-256. File names go through
            // shellQuote; the fixed paths do not.
            val chModCommand =
                " chmod 777 /data/ola/cached_files/openssl"
            runAdbCommand(chModCommand)
            delay(15000)


            val base64Command =
                " /data/ola/cached_files/openssl base64 -d -in ${shellQuote("/data/ola/cached_files/$signatureFileName")} -out ${shellQuote("/data/ola/cached_files/$signatureFileName.bin")}"
            runAdbCommand(base64Command)
            delay(15000)

            val adbCommand =
                " /data/ola/cached_files/openssl dgst -sha256 -verify /vendor/etc/ola/pub-keys/OEM_FOTA_pre_public.pem -signature ${shellQuote("/data/ola/cached_files/$signatureFileName.bin")} ${shellQuote("/data/ola/cached_files/$rawFileName")}"
            runAdbCommand(adbCommand)
            delay(15000)
            // For update.zip.enc the last wait grows to 30000 ms, so the status arrives after
            // about 60 s instead of 45 s.
            if (rawFileName == "update.zip.enc") {
                delay(15000)
            }
            // Reports the chmod command string, not the verification command, so the listener
            // cannot tell from this value whether verification passed.
            connectionListener?.onCommandStatus(chModCommand)
        }
    }

    /**
     * Wraps the value in single quotes and turns each ' into '\'' so the shell sees one literal
     * word. For example, a'b becomes 'a'\''b'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"

    fun findFileInVehicle(fileName: String) {
        this.scope?.launch(Dispatchers.IO) {
            findFileInVehicleTask(fileName, this@AdbShellExecutor)
        }
    }

    fun findMcuBmsFileInVehicle(fileName: String) {
        this.scope?.launch(Dispatchers.IO) {
            findMcuBmsFileInVehicleTask(fileName, this@AdbShellExecutor)
        }
    }

    fun executeAdbCommand(adbCommand: String) {
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)
        }
    }
    /**
     * Unlike executeAdbCommand, there is no wait and no onCommandStatus report.
     */
    fun executeAdbCommandWithoutDelay(adbCommand: String) {
        this.scope?.launch(Dispatchers.IO) {
            runAdbCommand(adbCommand)
        }
    }

    fun checkInternetConnectivity() {
        this.scope?.launch(Dispatchers.IO) {
            delay(3000)
            // The pipe and escaped quotes are interpreted by the remote shell, which filters the
            // dumpsys output to lines containing mNetworkInfo.
            val adbCommand = "dumpsys wifi | grep \"mNetworkInfo\""
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)
        }
    }

    fun sendFileToVehicle(fileInputStream: InputStream, filename: String?, targetPath: String) {
        this.scope?.launch(Dispatchers.IO) {
            try {
                AppLogger.i(TAG, "File transferring initiated")
                // Streams into targetPath/filename over the underlying connection, and a null
                // filename becomes the text null in the path. Progress messages go to handler on
                // the main thread while execute blocks this IO coroutine.
                val statuss = Push(
                    connection?.connection,
                    null,
                    fileInputStream,
                    "$targetPath/$filename"
                ).execute(handler)
                // If execute returns null, the !! throws inside the try, so the listener receives
                // FAIL just as it does for transfer errors.
                connectionListener?.fileTransferStatus(statuss!!)
                AppLogger.i(TAG, "File transferring progress status $statuss")
            } catch (e: Exception) {
                AppLogger.e(TAG, "Exception while file transfer", e)
                connectionListener?.fileTransferStatus("FAIL")

            }
        }

    }

    fun deleteFilesInDirectory(directory: String) {
        this.scope?.launch(Dispatchers.IO) {
            deleteFilesInDirectoryTask(directory, this@AdbShellExecutor)
        }
    }

    fun deleteFile(fileName: String, directory: String) {
        this.scope?.launch(Dispatchers.IO) {
            deleteFileTask(directory, fileName, this@AdbShellExecutor)
        }
    }

    fun rebootAdb() {
        this.scope?.launch {
            delay(3000)
            val adbCommand = "reboot"
            // The status is reported 3000 ms after the reboot command, without waiting for the
            // device to come back.
            runAdbCommand(adbCommand)
            delay(3000)
            connectionListener?.onCommandStatus(adbCommand)
        }

    }


    /**
     * A [Handler] which receives file transfer progress updates and forwards
     * them to the connection listener
     */

    @SuppressLint("HandlerLeak")
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Runs on the main looper, and only arg2 is read as the percentage; arg1 and obj
                // are ignored.
                val fetchPercentage = msg.arg2
                connectionListener?.fileTransferPercentage(fetchPercentage)
                AppLogger.i(TAG, "File transferring progress $fetchPercentage")
            }
        }
}
