/*
 * Holds one snapshot of status attributes as an immutable data class, so equality, copy and
 * toString are derived from all sixteen fields.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.models

/**
 * Only timeStamp is required and is a Long, while lastUpdatedTimeStamp is nullable text; every
 * other field may be null, and only scooterConnectivityStatusCloud is Boolean.
 */
data class PacketTwoAttributesData(
    val timeStamp: Long,
    val lockStatus: String?,
    val trunkStatus: String?,
    val chargingStatus: String?,
    val displaySoc: String?,
    val scooterConnectivityStatusCloud: Boolean?,
    val homeRange: String?,
    val rangeAi: String?,
    val rangeEcoAi: String?,
    val rangeHyperAi: String?,
    val rangeSportAi: String?,
    val modesAvailable: String?,
    val lockButtonText: String?,
    val lastUpdatedTimeStamp: String?,
    val sourceUpdated: String?,
    val scooterUpgradeStatus: String?
)
