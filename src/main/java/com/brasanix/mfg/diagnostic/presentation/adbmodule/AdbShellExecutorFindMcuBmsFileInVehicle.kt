/*
 * Looks up a firmware file by name under /vendor/etc/firmware. It waits three seconds before and
 * after the find, then reports the command.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import kotlinx.coroutines.delay

suspend fun findMcuBmsFileInVehicleTask(fileName: String, executor: AdbShellExecutor): Unit = with(executor) {
    delay(3000)
    val command = "find /vendor/etc/firmware -name ${shellQuote(fileName)}"
    runAdbCommand(command)
    delay(3000)
    connectionListener?.onCommandStatus(command)
}

private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
