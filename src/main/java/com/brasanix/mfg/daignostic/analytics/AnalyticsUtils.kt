/*
 * Builds session ids as a random UUID string joined by an underscore to current epoch
 * milliseconds.
 */
package com.brasanix.mfg.daignostic.analytics

import java.util.UUID

class AnalyticsUtils {
    companion object{
        fun generateSessionId(): String {
            val random = UUID.randomUUID()
            val createdTime = System.currentTimeMillis()
            return (random.toString() +"_"+createdTime)
        }
    }
}
