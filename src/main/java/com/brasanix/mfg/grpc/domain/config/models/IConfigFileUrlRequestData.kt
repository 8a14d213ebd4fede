/*
 * Describes a config file URL request by type, tags and optional version.
 */
package com.brasanix.mfg.grpc.domain.config.models

interface IConfigFileUrlRequestData {
    val type: String
    val tags: List<String>
    val version: String?
}
