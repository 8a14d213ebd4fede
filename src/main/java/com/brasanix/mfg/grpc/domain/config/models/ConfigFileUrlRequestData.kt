/*
 * Holds a config file type, its tags and an optional version.
 */
package com.brasanix.mfg.grpc.domain.config.models

data class ConfigFileUrlRequestData(
    override val type: String,
    override val tags: List<String>,
    override val version: String?
) : IConfigFileUrlRequestData
