/*
 * Stand-in for the MoEngage SDK (not served): the attributes sent with one event.
 */
package com.moengage.core

class Properties {
    val attributes = LinkedHashMap<String, Any?>()

    fun addAttribute(name: String, value: Any?) = apply { attributes[name] = value }
}
