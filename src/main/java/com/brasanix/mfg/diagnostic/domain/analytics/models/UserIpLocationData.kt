/*
 * Immutable data class that implements IUserIpLocationData with a nullable city and country, so
 * either may be absent.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.models

data class UserIpLocationData(
    override val oemUserCity: String?,
    override val oemUserCountry: String?
) :
    IUserIpLocationData
