package com.brasanix.dataparserengine.uds.data

/**
 * 31 01 starts a routine, 31 02 stops it, and 31 03 fetches its result.
 */
enum class UdsRoutineControl(var value: String) {
    SERVICE_ID("31"),
    SUB_FUN_START("01"),
    SUB_FUN_STOP("02"),
    SUB_FUN_RESULT("03")
}
