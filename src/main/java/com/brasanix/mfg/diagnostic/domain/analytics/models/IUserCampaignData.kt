package com.brasanix.mfg.diagnostic.domain.analytics.models

/**
 * Each property may be null when the campaign did not set it.
 */
interface IUserCampaignData {
    val utmSource: String?
    val utmTerm: String?
    val utmCampaign: String?
    val utmMedium: String?
}
