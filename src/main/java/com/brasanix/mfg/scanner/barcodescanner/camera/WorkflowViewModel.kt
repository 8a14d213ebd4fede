package com.brasanix.mfg.scanner.barcodescanner.camera

import androidx.annotation.StringDef
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.barcode.common.Barcode
import com.brasanix.mfg.logging.AppLogger
import java.net.URL

/**
 * Manages the UI states for the barcode scanning workflow.
 * Holds and caches the current workflow state.
 */
class WorkflowViewModel : ViewModel() {

    val workflowState = MutableLiveData<String>()
    var detectedBarcode = MutableLiveData<Barcode?>()
    val vibrateDevice = MutableLiveData<Boolean>()
    var isCameraLive = false
        private set
    /**
     * -1000 matches no case in isValidBarcode, so every barcode is rejected until
     * setQrCodeScanType is called.
     */
    private var scanType = -1000

    companion object {
        private const val VIN_NO_SIZE = 17
        private val TAG = WorkflowViewModel::class.java.simpleName
    }

    fun setQrCodeScanType(scanType: Int) {
        this.scanType = scanType
    }

    fun setVibrateDevice(vibrate: Boolean) {
        // LiveData value assignment must happen on the main thread.
        vibrateDevice.value = vibrate
    }

    fun setWorkflowState(@WorkflowState.WorkflowState workflowState: String) {
        this.workflowState.value = workflowState
    }

    fun markCameraLive() {
        isCameraLive = true
    }

    fun markCameraFrozen()  {
        isCameraLive = false
    }

    /**
     * Returns true if the scanned barcode holds a valid value for the current scan type
     */
    fun isValidBarcode(scannedBarcode: Barcode?): Boolean {
        if (scannedBarcode === null) return false
        val barcode = scannedBarcode
        when (scanType) {
            // IP address and port
            1000 -> {
                val ipAddressAndPort =
                    getIpPortFromRaw(barcode.rawValue)
                if (ipAddressAndPort.isNullOrEmpty() || ipAddressAndPort.isEmpty()) return false
                // An underscore already in the raw value also splits, adding parts and failing the
                // size check.
                val qrCodeArray =
                    ipAddressAndPort.split("_")
                // make sure that there are only two values: IP and port
                if (qrCodeArray.size != 2) return false
                val ipAddress = qrCodeArray[0]
                val port = qrCodeArray[1]
                if (ipAddress.isEmpty() || port.isEmpty()) return false
                return true
            }
            // Wi-Fi credentials
            2000 -> {
                val wifi = barcode.wifi
                // Both SSID and password must be non-empty, so a network with no password is
                // rejected.
                if (wifi !== null
                    && !wifi.ssid.isNullOrEmpty()
                    && !wifi.password.isNullOrEmpty()
                ) {
                    return true
                } else {
                    return false
                }
            }
            // VIN
            3000 -> return isValidVin(barcode.rawValue)
            // any non-blank value
            4000 -> {
                val vin = barcode.rawValue
                return !vin.isNullOrBlank()
            }
            else -> return false
        }
    }

    private fun isValidVin(rawValue: String?): Boolean {
        // Only the length is checked: exactly 17 characters, any content.
        if (rawValue !== null && rawValue.length === VIN_NO_SIZE) {
            return true
        } else {
            return false
        }
    }

    // convert to proper url so that we can extract port number from it and also ip
    fun getIpPortFromRaw(rawValue: String?): String? {
        if (rawValue === null) return null
        val rawValue = rawValue
        try {
            if (rawValue != null && rawValue.isNotEmpty() && rawValue.startsWith("http")) {
                val url = URL(rawValue)
                val ipAddress = url.host
                var port = url.port

                // With an empty host or no explicit port (URL reports -1), the raw string is
                // returned unchanged. It then usually fails the two-part split check.
                if ((!ipAddress.isNullOrEmpty() && port != -1).not()) {
                    return rawValue
                }
                return ipAddress + "_" + port
            } else if (rawValue != null && rawValue.isNotEmpty() && rawValue.contains(":")) {
                return rawValue.replace(":", "_")

            } else {
                return rawValue
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.d(TAG, e.message.toString())
        }
        return rawValue
    }

    object WorkflowState {
        const val NOT_STARTED = "NOT_STARTED"
        const val SEARCHING = "SEARCHING"
        const val DETECTING = "DETECTING"
        const val DETECTED = "DETECTED"
        const val SEARCHED = "SEARCHED"
        const val CONFIRMING = "CONFIRMING"
        const val CONFIRMED = "CONFIRMED"

        /**
         *
         * NOT_STARTED -- ViewModel initial state
         * SEARCHING -- Actively searching for barcode.
         * DETECTED -- Barcode detected, but proper criteria have not been met yet.
         * SEARCHED -- Detection matches all confirmation criteria
         * CONFIRMING -- In the process of confirming.
         * CONFIRMED -- Barcode search success
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            NOT_STARTED,
            SEARCHING,
            DETECTING,
            DETECTED,
            CONFIRMING,
            SEARCHED,
            CONFIRMED
        )
        annotation class WorkflowState
    }

}
