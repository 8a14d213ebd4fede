/*
 * Carries whether a file exists and its text, which defaults to null.
 */
package com.brasanix.mfg.grpc.domain.config.models

data class CheckAndReadFileIfExistsResponse(
    override val fileExists: Boolean,
    override val fileContent: String? = null,
) : ICheckAndReadFileIfExistsResponse
