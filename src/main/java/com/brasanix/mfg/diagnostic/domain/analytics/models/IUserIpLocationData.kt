package com.brasanix.mfg.diagnostic.domain.analytics.models

/**
 * Both properties are non-null, so a value is required even when unknown.
 */
interface IUserIpLocationData {
    val oemUserCity: String
    val oemUserCountry: String
}
