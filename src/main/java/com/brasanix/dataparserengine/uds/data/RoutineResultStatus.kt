package com.brasanix.dataparserengine.uds.data

/**
 * In pair, first is the hex status byte and second is the text shown for it.
 */
enum class RoutineResultStatus(val pair: Pair<String, String>) {
    NOT_ACTIVE(Pair("00", "Not Active")),
    PENDING(Pair("01", "Pending")),
    IN_PROGRESS(Pair("02", "In Progress")),
    DONE(Pair("03", "Done"));
}
