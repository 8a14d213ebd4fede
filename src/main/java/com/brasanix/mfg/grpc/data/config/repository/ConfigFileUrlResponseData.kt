/*
 * Carries one config file's metadata as nullable strings behind the domain interface
 * IConfigFileUrlResponseData.
 */
package com.brasanix.mfg.grpc.data.config.repository

import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseData

internal data class ConfigFileUrlResponseData(
    override val id: String?,
    override val name: String?,
    override val hash: String?,
    override val url: String?,
    override val version: String?,
    override val model: String?,
    override val tags: String?,
    override val type: String?,
    private val isCompressed: String?
) : IConfigFileUrlResponseData {
    /**
     * Returns the private compression value unchanged, possibly null, to satisfy the interface's
     * method form.
     */
    override fun isCompressed(): String? {
        return isCompressed
    }
}
