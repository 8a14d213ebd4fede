/*
 * Describes a software package offered for download, pairing its URL metadata with mutable
 * download state: whether to download, file type, version and progress.
 */
package com.brasanix.mfg.grpc.domain.download.models

interface IGetSoftwareDownloadFileUrlResponseData {
    val metaData: IGetSoftwareDownloadUrlResponseMetaData
    val componentType: String
    var shouldDownload: Boolean
    var fileType: String
    var version: String
    var downloadPercentage: String
    val packageType: String
}
