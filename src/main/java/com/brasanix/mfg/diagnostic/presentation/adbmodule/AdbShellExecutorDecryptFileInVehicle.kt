/*
 * Decrypts an AES-128-CBC file in the device's cached_files folder with the openssl binary stored
 * there. The plain output is written beside the input under the second name. The listener then
 * receives "Success".
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay

suspend fun decryptFileInVehicleTask(rawFileName: String, rawFileWithOutExtension: String, executor: AdbShellExecutor): Unit = with(executor) {
    delay(3000)
    // The backticks make the device shell read the key and IV from key.txt and iv.txt when the
    // command runs.
    val command = "/data/ola/cached_files/openssl enc -aes-128-cbc -d -A " +
            "-in ${shellQuote("/data/ola/cached_files/$rawFileName")} " +
            "-out ${shellQuote("/data/ola/cached_files/$rawFileWithOutExtension")} " +
            "-K `cat /storage/emulated/0/Android/data/com.brasanix.ota/files/key.txt` " +
            "-iv `cat /storage/emulated/0/Android/data/com.brasanix.ota/files/iv.txt`"
    AppLogger.i(AdbShellExecutor.TAG,"decryptCommand ${command}")
    runAdbCommand(command)
    delay(3000)
    // the full update package needs extra time to decrypt
    if(rawFileName=="update.zip.enc") {
        // Adds ninety seconds to the total wait only for that exact name.
        delay(90000)
    }
    // No branch comes before this call, so the listener always gets "Success" once the waits end.
    connectionListener?.onCommandStatus("Success")

}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
