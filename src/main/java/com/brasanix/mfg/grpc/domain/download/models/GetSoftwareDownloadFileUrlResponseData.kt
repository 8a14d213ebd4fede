/*
 * Response data for a software download file URL, exposed as
 * IGetSoftwareDownloadFileUrlResponseData.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class GetSoftwareDownloadFileUrlResponseData(
    override var version: String,
    override val packageType: String,
    override val componentType: String,
    override val metaData: IGetSoftwareDownloadUrlResponseMetaData,
    override var fileType: String,
    override var shouldDownload: Boolean,
    override var downloadPercentage: String,
) : IGetSoftwareDownloadFileUrlResponseData
