/*
 * Stand-in for the MoEngage SDK (moe-android-sdk is not served): keeps the configuration the app
 * initialises it with; events and user attributes are recorded by MoEHelper.
 */
package com.moengage.core

import android.app.Application
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig

class MoEngage private constructor(val builder: Builder) {

    class Builder(val application: Application, val appId: String) {
        var fcmConfig: FcmConfig? = null
        var dataCenter: DataCenter = DataCenter.DATA_CENTER_1
        var logConfig: LogConfig? = null
        var notificationConfig: NotificationConfig? = null

        fun configureFcm(config: FcmConfig) = apply { fcmConfig = config }
        fun setDataCenter(center: DataCenter) = apply { dataCenter = center }
        fun configureLogs(config: LogConfig) = apply { logConfig = config }
        fun configureNotificationMetaData(config: NotificationConfig) = apply { notificationConfig = config }
        fun build() = MoEngage(this)
    }

    companion object {
        /** The configuration of the last initialise call; null until then. */
        var initialised: MoEngage? = null
            private set

        @JvmStatic
        fun initialise(moEngage: MoEngage) {
            initialised = moEngage
        }
    }
}
