/*
 * Root holder for firmware entries; its only field is a list of FirmwareInfoList.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class OtaRoot(
    val firmwareInfoList: List<FirmwareInfoList>
)
