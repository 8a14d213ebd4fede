/*
 * Plain value holding one module name and its version string, both non-null.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class FirmwareInfoList(
    val moduleName: String,
    val version: String,
)
