package com.brasanix.mfg.grpc.domain.download.models

/**
 * The software package asked for; sent as the "version" query of package/component_details.
 */
data class GetSoftwareDownloadRequestData(val version: String)
