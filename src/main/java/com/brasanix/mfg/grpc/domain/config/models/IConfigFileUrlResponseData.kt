/*
 * Describes one config file URL result whose fields are all nullable; isCompressed returns a
 * nullable String.
 */
package com.brasanix.mfg.grpc.domain.config.models

interface IConfigFileUrlResponseData {
    val id: String?
    val hash: String?
    val model: String?
    val name: String?
    val tags: String?
    val type: String?
    val url: String?
    val version: String?

    fun isCompressed(): String?
}
