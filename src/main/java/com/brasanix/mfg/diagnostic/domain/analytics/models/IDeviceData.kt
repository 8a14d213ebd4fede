/*
 * Exposes device, OS, screen and app details, all as non-null strings, so even screen sizes and
 * dpi are text.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.models

interface IDeviceData {
    val oemAppVersion: String
    val oemDeviceId: String
    val oemDeviceModel: String
    val oemDeviceType: String
    val oemDeviceBrand: String
    val oemDeviceManufacturer: String
    val oemOsName: String
    val oemOsVersion: String
    val oemScreenHeight: String
    val oemScreenWidth: String
    val oemScreenDpi: String
    val oemPlatform: String
}
