package com.brasanix.mfg.diagnostic.domain.analytics.models

/**
 * Either property may be null when unknown.
 */
interface IUserIpLocationData {
    val oemUserCity: String?
    val oemUserCountry: String?
}
