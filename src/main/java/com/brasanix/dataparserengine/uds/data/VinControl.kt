package com.brasanix.dataparserengine.uds.data

enum class VinControl(var value: String) {
    READ_SID("22"),
    /**
     * F190 is the standard UDS VIN identifier: read it with 22 F190 and write it with 2E F190.
     */
    VIN_DID("F190"),
    VIN_WRITE_SID("2E")
}
