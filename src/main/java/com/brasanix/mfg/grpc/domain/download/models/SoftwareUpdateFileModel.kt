/*
 * Immutable data-class implementation of ISoftwareUpdateFileModel, giving value equality, copy and
 * toString over its five fields.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class SoftwareUpdateFileModel(
    override val fileUrl: String,
    override val fileName: String,
    override val fileSize: Long,
    override val fileVersion: String,
    override val fileType: String
) : ISoftwareUpdateFileModel
