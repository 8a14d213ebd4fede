/*
 * Searches the device's cached_files tree for a name and reports the find command after a
 * fifteen-second wait.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import kotlinx.coroutines.delay

suspend fun findFileInVehicleTask(fileName: String, executor: AdbShellExecutor): Unit = with(executor) {
    delay(3000)
    // Quoting keeps the shell from expanding a pattern like *.zip, so find gets it as the -name
    // glob.
    val command = "find /data/ola/cached_files -name ${shellQuote(fileName)}"
    runAdbCommand(command)
    delay(15000)
    connectionListener?.onCommandStatus(command)
}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
