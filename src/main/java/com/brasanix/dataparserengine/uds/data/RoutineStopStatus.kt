package com.brasanix.dataparserengine.uds.data

/**
 * This has the same layout as RoutineStartStatus, with the hex byte first and readable text
 * second.
 */
enum class RoutineStopStatus(val pair: Pair<String, String>) {
    SUCCESS(Pair("00", "Stop Successful")),
    UNSUCCESSFUL(Pair("01", "Stop Unsuccessful"));
}
