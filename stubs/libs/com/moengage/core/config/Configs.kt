/*
 * Stand-in for the MoEngage SDK (not served): the configuration values passed to MoEngage.Builder.
 */
package com.moengage.core.config

data class FcmConfig(val isRegistrationEnabled: Boolean)

data class LogConfig(val level: Int, val isEnabledForReleaseBuild: Boolean)

data class NotificationConfig(val smallIcon: Int, val largeIcon: Int)
