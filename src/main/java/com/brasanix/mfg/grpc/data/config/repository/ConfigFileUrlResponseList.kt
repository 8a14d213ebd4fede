/*
 * Wraps a list of config file entries as the implementation of the domain list interface
 * IConfigFileUrlResponseList.
 */
package com.brasanix.mfg.grpc.data.config.repository

import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseList

internal data class ConfigFileUrlResponseList(override val configFileUrlList: List<IConfigFileUrlResponseData>) : IConfigFileUrlResponseList
