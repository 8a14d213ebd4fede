/*
 * Holds the list of version strings, exposed as IGetSoftwareVersionResponseData.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class GetSoftwareVersionResponseData(
    override val versions: List<String>,
) : IGetSoftwareVersionResponseData
