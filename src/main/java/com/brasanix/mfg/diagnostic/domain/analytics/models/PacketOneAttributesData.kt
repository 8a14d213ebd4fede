/*
 * Groups user, device, session and vehicle software attributes; every field is nullable, with
 * data-class equality and copy().
 */
package com.brasanix.mfg.diagnostic.domain.analytics.models

data class PacketOneAttributesData(
    val userLoginState: String?,
    val onBoardingState: String?,
    val deviceModel: String?,
    val deviceMake: String?,
    val purchaseState: String?,
    val vehicalSWVersion: String?,
    val userId: String?,
    val mobileDeviceId: String?,
    val sessionId: String?
)
