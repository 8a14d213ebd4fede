/*
 * Immutable value pairing a downloaded file's descriptive strings with its read-back content,
 * exposed through the IDownloadedFileResponse interface.
 */
package com.brasanix.mfg.grpc.domain.download.models

import com.brasanix.mfg.grpc.domain.config.models.ICheckAndReadFileIfExistsResponse

data class DownloadedFileResponse(
    override val fileTag: String,
    override val fileType: String,
    override val fileName: String,
    override val fileUrl: String,
    override val fileModel: String,
    override val fileContent: ICheckAndReadFileIfExistsResponse,
) : IDownloadedFileResponse
