/*
 * Computes the MD5 checksum of one file in the device's secure folder, then reports the command
 * string to the listener.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import kotlinx.coroutines.delay

suspend fun checkSumMapTask(fileName: String, executor: AdbShellExecutor): Unit = with(executor) {
    delay(3000)
    val checksumCommand = "md5sum ${shellQuote("/data/ola/secure/$fileName")}"
    runAdbCommand(checksumCommand)
    delay(3000)
    connectionListener?.onCommandStatus(checksumCommand)
}

/**
 * Wraps the value in single quotes, so a name like it's becomes 'it'\''s'.
 */
private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
