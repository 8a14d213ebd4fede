/*
 * Wraps an OtaTriggerRequestMoveOs3Update with auto-download and auto-install flags, both false
 * unless given.
 */
package com.brasanix.mfg.grpc.data.download.models

data class OtaTriggerRequestFullData(val otaTriggerRequest: OtaTriggerRequestMoveOs3Update,
                                     val isAutoDownload: Boolean = false, val isAutoInstall :Boolean = false)
