/*
 * Stand-in for the MoEngage SDK's helper (not served): keeps the user attributes and tracked events of the
 * analytics service in memory.
 */
package com.moe.pushlibrary

import android.content.Context
import com.moengage.core.Properties

class MoEHelper private constructor() {
    val userAttributes = linkedMapOf<String, String>()
    val trackedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun setFullName(value: String) { userAttributes["full_name"] = value }
    fun setFirstName(value: String) { userAttributes["first_name"] = value }
    fun setLastName(value: String) { userAttributes["last_name"] = value }
    fun setEmail(value: String) { userAttributes["email"] = value }
    fun setUniqueId(value: String) { userAttributes["unique_id"] = value }

    fun trackEvent(eventName: String, properties: Properties) {
        trackedEvents += eventName to properties.attributes.toMap()
    }

    companion object {
        private val instance = MoEHelper()

        @JvmStatic
        fun getInstance(context: Context): MoEHelper = instance
    }
}
