/*
 * Declares the analytics contract: setters for user, vehicle and app-version details, session id
 * expiry and lookup, and two ways to send an event, suspending or plain with a Context.
 */
package com.brasanix.mfg.daignostic.analytics

import android.content.Context

interface AnalyticsHelper {

    fun setUserName(name: String)

    fun setUserEmail(email: String)

    fun setVehicleVariant(variant:String)

    fun setScooterVin(vin:String)

    fun setVsw(version: String)

    fun setInternalId(id: String)

    fun setUserProfile(role: String)

    fun setVersionNameAndVersionCode(name:String,code:String)

    suspend fun setSessionIdExpirationTime(time: Long)

    suspend fun getSessionId(): String?

    suspend fun sendEvent(events: EventParams)

    fun sendSyncEvent(context: Context, events: EventParams)
}
