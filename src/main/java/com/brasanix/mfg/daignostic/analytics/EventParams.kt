/*
 * Mutable holder for an event's name and key/value properties, filled before sending.
 */
package com.brasanix.mfg.daignostic.analytics

class EventParams {
    var eventName: String = ""
    var properties: HashMap<String, Any> = HashMap()
}
