/*
 * Stand-in for the MoEngage SDK's configuration classes (not served).
 */
package com.moengage.core.config

class FcmConfig(val isRegistrationEnabled: Boolean)

class LogConfig(val level: Int, val isEnabledForReleaseBuild: Boolean)

class NotificationConfig(val smallIcon: Int, val largeIcon: Int)
