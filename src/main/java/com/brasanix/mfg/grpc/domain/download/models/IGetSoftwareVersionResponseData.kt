package com.brasanix.mfg.grpc.domain.download.models

/**
 * Carries a plain list of software version strings, one per available version.
 */
interface IGetSoftwareVersionResponseData {
    val versions: List<String>
}
