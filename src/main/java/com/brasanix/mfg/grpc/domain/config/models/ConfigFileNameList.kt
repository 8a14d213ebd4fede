/*
 * Wraps a list of ConfigTypeAndNameModel entries as an IConfigFileNameList.
 */
package com.brasanix.mfg.grpc.domain.config.models

data class ConfigFileNameList(
    override val configFileNameList: List<ConfigTypeAndNameModel>
) : IConfigFileNameList
