package com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn;

import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer;

/**
 * What a screen hears from AdbConnector/AdbShellExecutor. Every method has an empty default, since
 * screens override only the events they use (and call super). Written in Java so that screens may
 * override with nullable or non-null parameters alike.
 */
public interface AdbConnectionListener {
    /** Connection status: 1000 established, 4000 key generation, 5000 failed, 6000 stream failed, 7000 closed. */
    default void callback(DeviceConnection devConn, int adbStatus, String status) {}

    default void consoleUpdated(DeviceConnection devConn, ConsoleBuffer console) {}

    default void receivedData(DeviceConnection devConn, byte[] data, int offset, int length) {}

    /** The sync reply of a push: "OKAY", or "FAIL" with the device's message. */
    default void fileTransferStatus(String status) {}

    default void fileTransferPercentage(int percentage) {}

    /** The command (or "Success") once its fixed wait has passed. */
    default void onCommandStatus(String status) {}

    default void onHealthCheckDone() {}
}
