package com.brasanix.dataparserengine.uds.data

/**
 * In pair, first is the hex status byte, with 00 for success and 01 for failure.
 */
enum class RoutineStartStatus(val pair: Pair<String, String>) {
    SUCCESS(Pair("00", "Start Successful")),
    UNSUCCESSFUL(Pair("01", "Start Unsuccessful"));
}
