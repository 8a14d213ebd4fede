/*
 * Lists the fields for a file download request: URL, name, model, tag and type.
 */
package com.brasanix.mfg.grpc.domain.download.models

interface IStartDownloadRequestData {
    val fileUrl: String
    val fileName: String
    val fileModel: String
    val fileTag: String
    val fileType: String
}
