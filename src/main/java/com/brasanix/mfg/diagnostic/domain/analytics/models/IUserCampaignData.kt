package com.brasanix.mfg.diagnostic.domain.analytics.models

/**
 * All properties are non-null, so implementers must always supply a value.
 */
interface IUserCampaignData {
    val utmSource: String
    val utmTerm: String
    val utmCampaign: String
    val utmMedium: String
}
