/*
 * Describes one downloaded file by its tag, name, model, source URL and type, together with the
 * result of the config domain's file check-and-read step.
 */
package com.brasanix.mfg.grpc.domain.download.models

import com.brasanix.mfg.grpc.domain.config.models.ICheckAndReadFileIfExistsResponse

interface IDownloadedFileResponse {
    val fileTag: String
    val fileName: String
    val fileModel: String
    val fileUrl: String
    val fileContent: ICheckAndReadFileIfExistsResponse
    val fileType: String
}
