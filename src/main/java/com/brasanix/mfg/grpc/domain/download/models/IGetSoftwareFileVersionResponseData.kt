/*
 * Exposes a file-version response through its OtaRoot, which holds firmware info entries.
 */
package com.brasanix.mfg.grpc.domain.download.models

interface IGetSoftwareFileVersionResponseData {
    val otaRoot: OtaRoot
}
