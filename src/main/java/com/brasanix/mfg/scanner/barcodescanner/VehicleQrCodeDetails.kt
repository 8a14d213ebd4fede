package com.brasanix.mfg.scanner.barcodescanner

import java.io.Serializable

/**
 * What the scanner read, sent with the ACTION_QR_CODE broadcast: the scan type asked for, the
 * Wi-Fi fields of a Wi-Fi QR code, and the raw text (for type 1000 the "ip_port" form).
 */
data class VehicleQrCodeDetails(
    val scanType: Int,
    val ssid: String? = null,
    val password: String? = null,
    val encryptionType: Int = 0,
    private val rawDetails: String? = null
) : Serializable {
    /** The raw text, under the name readers use. */
    val rawValue: String? get() = rawDetails
}
