package com.brasanix.dataparserengine.uds.data

/**
 * 10 03 enters the extended session; the replies 5001 and 5003 are in UDSConstants.
 */
enum class UdsSessionControl(var value:String) {
    SERVICE_ID("10"),
    SUB_FUN_DEFAULT("01"),
    SUB_FUN_PROGRAMMING("02"),
    SUB_FUN_EXTENDED("03")
}
