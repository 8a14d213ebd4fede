package com.brasanix.mfg.diagnostic.presentation.adbmodule

import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay

/**
 * Flashes directory/fileName with the vehicle's own checks (unlike triggerPush, which turns them off
 * with -c no -e no). A retry passes delayOnExecute to wait once more before the command. There is
 * no status callback: the screens follow the FLASH_STATE_* lines in the console.
 */
suspend fun triggerUpdateTask(delayOnExecute: Boolean, updateType: String, directory: String, fileName: String, executor: AdbShellExecutor): Unit = with(executor) {
    val updateCommand = "uds_client_test_app -t ${shellQuote(updateType)} -f ${shellQuote("$directory/$fileName")}"
    AppLogger.i(AdbShellExecutor.TAG, "trigger update command $updateCommand")
    if (delayOnExecute) {
        delay(3000)
    }
    delay(3000)
    runAdbCommand(updateCommand)
}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
