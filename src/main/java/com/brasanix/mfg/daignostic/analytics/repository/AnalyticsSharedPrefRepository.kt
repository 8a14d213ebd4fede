/*
 * Persists an analytics session id and its creation time in one private SharedPreferences file,
 * and exposes them as the two properties of IAnalyticsSharedPrefRepository. The file is opened
 * lazily on first property access. Each setter saves through apply, which updates memory at once
 * and writes to disk in the background.
 */
package com.brasanix.mfg.daignostic.analytics.repository

import android.app.Application
import android.content.Context

class AnalyticsSharedPrefRepository(private val context: Application) :
    IAnalyticsSharedPrefRepository {

    companion object {
        /**
         * Every key derives from this prefix, so changing it leaves earlier stored values under
         * keys that are no longer read.
         */
        private const val PACKAGE_PREFIX = "com.brasanix.mfg.daignostic.mfg.diagnostic"
        private const val SHARED_PREF_ANALYTICS = "$PACKAGE_PREFIX.ANALYTICS_SHARED_PREF_KEY"
        private const val SHARED_PREF_KEY_SESSION_ID =
            "$SHARED_PREF_ANALYTICS.SESSION_ID"
        private const val SHARED_PREF_KEY_SESSION_CREATED_TIME =
            "$SHARED_PREF_ANALYTICS.SESSION_CREATED_TIME"
    }


    private val analyticsSharedPrefRepository by lazy {
        context.getSharedPreferences(
            SHARED_PREF_ANALYTICS,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Yields an empty string when no id has been stored.
     */
    override var sessionId: String
        get() = analyticsSharedPrefRepository.getString(
            SHARED_PREF_KEY_SESSION_ID,
            ""
        ) ?: ""
        set(token) {
            this.analyticsSharedPrefRepository.edit().putString(
                SHARED_PREF_KEY_SESSION_ID,
                token
            )?.apply()
        }

    /**
     * Yields 0 when no time has been stored, so 0 also means never set.
     */
    override var sessionIdCreatedTime: Long
        get() = analyticsSharedPrefRepository.getLong(
            SHARED_PREF_KEY_SESSION_CREATED_TIME,
            0
        )
        set(time) {
            this.analyticsSharedPrefRepository.edit().putLong(
                SHARED_PREF_KEY_SESSION_CREATED_TIME,
                time
            )?.apply()
        }

}
