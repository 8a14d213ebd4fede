package com.brasanix.dataparserengine.uds.data

/**
 * 27 01 asks for a seed, and 27 02 returns the key computed from it.
 */
enum class UdsSeedRequest(var value:String) {
    SERVICE_ID("27"),
    SUB_FUN_SEED("01"),
    SUB_FUN_WRITE("02")
}
