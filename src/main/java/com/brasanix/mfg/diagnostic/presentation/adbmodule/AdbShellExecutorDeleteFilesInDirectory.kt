/*
 * Deletes the plain files directly inside one device directory and reports the rm command.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import kotlinx.coroutines.delay

suspend fun deleteFilesInDirectoryTask(directory: String, executor: AdbShellExecutor): Unit = with(executor) {
    delay(3000)
    // The * sits outside the quotes, so the shell still expands it.
    val rmCommand = "rm -f ${shellQuote("/$directory")}/*"
    runAdbCommand(rmCommand)
    delay(3000)
    connectionListener?.onCommandStatus(rmCommand)
}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
