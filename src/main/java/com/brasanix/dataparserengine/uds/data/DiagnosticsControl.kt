/*
 * Hex strings for UDS trouble-code requests. TIME_DELAY and DTC_CLEAR_SID both hold 14, so a
 * lookup by value is ambiguous.
 */
package com.brasanix.dataparserengine.uds.data

enum class DiagnosticsControl(var value: String) {
    SERVICE_ID("19"),
    SUB_FUN_DEFAULT("02"),
    DATA_MASK("09"),
    FLOW_CONTROL_IDENTIFIER("30"),
    REQ_FRAMES("00"),
    TIME_DELAY("14"),
    DTC_CLEAR_SID("14"),

    DTC_CLEAR_REQ_DATA("FFFFFF"),
}
