/*
 * Starts an update through uds_client_test_app with the given type and directory/fileName, then
 * reports "Success" after two three-second waits.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay

suspend fun triggerPushTask(updateType:String, directory : String, fileName : String, executor: AdbShellExecutor): Unit = with(executor) {
    val updateCommand =
        "uds_client_test_app -c no -e no -t ${shellQuote(updateType)} -f ${shellQuote("$directory/$fileName")}"
    // Logging happens before the first delay, so the command is recorded even if the coroutine is
    // cancelled while waiting.
    AppLogger.i(AdbShellExecutor.TAG, "trigger update command $updateCommand")
    delay(3000)
    runAdbCommand(updateCommand)
    delay(3000)
    connectionListener?.onCommandStatus("Success")
}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
