/*
 * Metadata for a downloadable package: its URLs, file name and size as a Long.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class GetSoftwareDownloadUrlResponseMetaData(
    override val packageUrl: String,
    override val packageSasUrl: String,
    override val manifestJsonSasUrl: String?,
    override val fileName: String,
    override val fileSize: Long,
) : IGetSoftwareDownloadUrlResponseMetaData
