package com.brasanix.dataparserengine.uds.data

enum class UdsHardReset(var value:String) {
    /**
     * The ECU reset request is 11 01, the hard-reset sub-function.
     */
    SERVICE_ID("11"),
    SUB_FUN("01")
}
