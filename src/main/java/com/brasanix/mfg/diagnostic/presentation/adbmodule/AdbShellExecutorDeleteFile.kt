/*
 * Recursively deletes directory/fileName on the device and reports the rm command to the listener.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import kotlinx.coroutines.delay

suspend fun deleteFileTask(directory: String, fileName: String, executor: AdbShellExecutor): Unit = with(executor) {
    delay(3000)
    // An empty fileName makes the target "directory/", so the whole directory is removed.
    val checksumCommand = "rm -r ${shellQuote("$directory/$fileName")}"
    runAdbCommand(checksumCommand)
    delay(3000)
    connectionListener?.onCommandStatus(checksumCommand)
}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
