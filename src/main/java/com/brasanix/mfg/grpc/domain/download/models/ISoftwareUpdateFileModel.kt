package com.brasanix.mfg.grpc.domain.download.models

/**
 * Describes one software update file by its URL, name, size, version and type.
 */
interface ISoftwareUpdateFileModel {
    val fileUrl: String
    val fileName: String
    val fileSize: Long
    val fileVersion: String
    val fileType: String
}
