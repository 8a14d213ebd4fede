/*
 * Converts data-layer config file results into the domain response list, copying each field one to
 * one.
 */
@file:JvmName("ConfigRepositoryKt")

package com.brasanix.mfg.grpc.data.config.repository

import com.brasanix.mfg.grpc.data.config.models.ConfigFileUrlResultData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseList

/**
 * An empty input list yields a response list wrapping an empty list.
 */
internal fun List<ConfigFileUrlResultData>.toConfigFileUrlResponseList():IConfigFileUrlResponseList{
    return ConfigFileUrlResponseList(
        this.map {it.toConfigFileUrlResponseData()}
    )
}

/**
 * Arguments are passed by position, so their order must match the ConfigFileUrlResponseData
 * constructor.
 */
private fun ConfigFileUrlResultData.toConfigFileUrlResponseData():IConfigFileUrlResponseData = ConfigFileUrlResponseData(
    id,
    name,
    hash,
    url,
    version,
    model,
    tags,
    type,
    isCompressed
)
