/*
 * Data-class implementation of IStartDownloadRequestData; when no fileType is passed, it defaults
 * to application/json.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class StartDownloadRequestData(
    override val fileUrl: String,
    override val fileName: String,
    override val fileModel: String,
    override val fileTag: String,
    override val fileType: String = "application/json"
) : IStartDownloadRequestData
