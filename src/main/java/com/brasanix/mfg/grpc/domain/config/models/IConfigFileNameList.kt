/*
 * Exposes a read-only list of config file type and name entries.
 */
package com.brasanix.mfg.grpc.domain.config.models

interface IConfigFileNameList {
    val configFileNameList: List<IConfigTypeAndNameModel>
}
