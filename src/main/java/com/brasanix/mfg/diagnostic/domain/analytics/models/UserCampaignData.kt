/*
 * Immutable data class that implements IUserCampaignData by overriding its four utm properties,
 * each nullable so any may be absent.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.models

data class UserCampaignData(
    override val utmSource: String?,
    override val utmCampaign: String?,
    override val utmMedium: String?,
    override val utmTerm: String?
) :
    IUserCampaignData
