/*
 * Exposes the list of config file URL results in one response.
 */
package com.brasanix.mfg.grpc.domain.config.models

interface IConfigFileUrlResponseList {
    val configFileUrlList: List<IConfigFileUrlResponseData>
}
