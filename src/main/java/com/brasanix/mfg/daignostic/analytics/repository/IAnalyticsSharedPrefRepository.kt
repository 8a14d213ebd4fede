/*
 * Contract for reading and writing the analytics session id and its creation time.
 */
package com.brasanix.mfg.daignostic.analytics.repository

interface IAnalyticsSharedPrefRepository {
    var sessionId: String
    var sessionIdCreatedTime: Long
}
