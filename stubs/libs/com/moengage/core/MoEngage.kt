/*
 * Stand-in for the MoEngage analytics SDK (not served): an analytics service that keeps its configuration,
 * the user's attributes and the tracked events in memory (MoEHelper), where a test can read them.
 */
package com.moengage.core

import android.app.Application
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig

enum class DataCenter { DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3 }

class MoEngage private constructor(val builder: Builder) {
    class Builder(val application: Application, val appId: String) {
        var dataCenter = DataCenter.DATA_CENTER_1
        fun configureFcm(config: FcmConfig) = this
        fun setDataCenter(dataCenter: DataCenter) = apply { this.dataCenter = dataCenter }
        fun configureLogs(config: LogConfig) = this
        fun configureNotificationMetaData(config: NotificationConfig) = this
        fun build() = MoEngage(this)
    }

    companion object {
        @JvmStatic
        var initialised: MoEngage? = null
            private set

        @JvmStatic
        fun initialise(moEngage: MoEngage) {
            initialised = moEngage
        }
    }
}

/** Event attributes. */
class Properties {
    val attributes = linkedMapOf<String, Any?>()
    fun addAttribute(name: String, value: Any?) = apply { attributes[name] = value }
}
