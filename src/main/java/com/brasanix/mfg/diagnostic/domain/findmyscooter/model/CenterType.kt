/*
 * Pairs each center kind's readable label with a short code such as SC, SDC or FF.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

/**
 * key holds the display label and typeValue holds the short code.
 */
enum class CenterType(val key: String, val typeValue: String) {
    OLA_SERVICE_CENTER(key = "Service Centre", typeValue = "SC"),
    STATE_DELIVERY_CENTER(key = "State Delivery Centre", typeValue = "SDC"),
    FUTURE_FACTORY(key = "Future Factory", typeValue = "FF")
}
