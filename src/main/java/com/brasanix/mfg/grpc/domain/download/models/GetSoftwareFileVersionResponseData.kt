/*
 * Wraps a single OtaRoot as the implementation of IGetSoftwareFileVersionResponseData.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class GetSoftwareFileVersionResponseData(
    override val otaRoot: OtaRoot,
) : IGetSoftwareFileVersionResponseData
