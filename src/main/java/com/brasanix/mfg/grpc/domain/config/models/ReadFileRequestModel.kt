/*
 * Describes a file to read by its name, type, tags and optional version.
 */
package com.brasanix.mfg.grpc.domain.config.models

data class ReadFileRequestModel(
    val fileName: String,
    val type: String,
    val tags: List<String>,
    val version: String? = null
)
