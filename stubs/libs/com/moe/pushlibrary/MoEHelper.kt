/*
 * Stand-in for the MoEngage SDK (not served): the analytics service. It keeps the user attributes
 * set and the events tracked, in order, for the whole process (the real SDK sends them to the
 * MoEngage servers). Events tracked before MoEngage.initialise are dropped, as the SDK does.
 */
package com.moe.pushlibrary

import android.content.Context
import com.moengage.core.MoEngage
import com.moengage.core.Properties

class MoEHelper private constructor() {
    val userAttributes = LinkedHashMap<String, String>()
    val trackedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun setFullName(name: String) { userAttributes["full_name"] = name }
    fun setFirstName(name: String) { userAttributes["first_name"] = name }
    fun setLastName(name: String) { userAttributes["last_name"] = name }
    fun setEmail(email: String) { userAttributes["email"] = email }
    fun setUniqueId(id: String) { userAttributes["unique_id"] = id }

    fun trackEvent(eventName: String, properties: Properties) {
        if (MoEngage.initialised != null) trackedEvents.add(eventName to LinkedHashMap(properties.attributes))
    }

    companion object {
        private val instance = MoEHelper()

        @JvmStatic
        fun getInstance(context: Context): MoEHelper = instance
    }
}
