/*
 * Immutable implementation of IConfigTypeAndNameModel in which every field, including name, URL
 * and version, may be null.
 */
package com.brasanix.mfg.grpc.domain.config.models

data class ConfigTypeAndNameModel(
    override val fileType: String?,
    override val fileTag: String?,
    override val fileName: String?,
    override val fileUrl: String?,
    override val fileModel: String?,
    override val version: String?
) : IConfigTypeAndNameModel
