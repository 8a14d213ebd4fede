/*
 * Builds a fixed list of software update items in memory, one per vehicle module, and returns it
 * as a success in both branches. A boolean flag selects between two name sets. The download set
 * prefixes each package suffix with the caller's string and a hyphen. The trigger set uses the
 * plain module names. The companion constants supply both sets.
 */
package com.brasanix.mfg.grpc.data.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.grpc.domain.vehicle.repository.ISoftwareUpdateDataRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SoftwareUpdateDataRepository : ISoftwareUpdateDataRepository {
    override fun getUpdateTypes(fromDownload: Pair<String, Boolean>): Either<IFailure, List<SoftwareUpdateItem>> {
        // When the flag is true, names take the form "<first>-<suffix>". For example, a first
        // value of "v2" gives "v2-mcu-100-p". Both MCU variants share the same second argument, 5.
        if (fromDownload.second) {
            return Either.Success(
                mutableListOf<SoftwareUpdateItem>().apply {
                    add(SoftwareUpdateItem(fromDownload.first + "-" + DOWNLOAD_MCU_100, 5))
                    add(SoftwareUpdateItem(fromDownload.first + "-" + DOWNLOAD_MCU_80, 5))
                    add(SoftwareUpdateItem(fromDownload.first + "-" + DOWNLOAD_BCM_SOFTWARE, 2))
                    add(SoftwareUpdateItem(fromDownload.first + "-" + DOWNLOAD_BMS_SOFTWARE, 3))
                    add(SoftwareUpdateItem(fromDownload.first + "-" + DOWNLOAD_BLE_SOFTWARE, 4))
                    add(SoftwareUpdateItem(fromDownload.first + "-" + DOWNLOAD_SOM_SOFTWARE, 6))
                }
            )
        }
        // Otherwise the list holds five unprefixed names in the order BCM, BMS, BLE, MCU, SOM. The
        // two MCU variants collapse into the single MCU entry.
        return Either.Success(
            mutableListOf<SoftwareUpdateItem>().apply {
                add(SoftwareUpdateItem(SW_UPDATE_TRIGGER_BCM, 2))
                add(SoftwareUpdateItem(SW_UPDATE_TRIGGER_BMS, 3))
                add(SoftwareUpdateItem(SW_UPDATE_TRIGGER_BLE, 4))
                add(SoftwareUpdateItem(SW_UPDATE_TRIGGER_MCU, 5))
                add(SoftwareUpdateItem(SW_UPDATE_TRIGGER_SOM, 6))
            }
        )
    }

    companion object {
        const val SIG = "sig"
        const val DOWNLOAD_MCU_100 = "mcu-100-p"
        const val DOWNLOAD_MCU_80 = "mcu-80-p"
        const val DOWNLOAD_BCM_SOFTWARE = "bcm-p"
        const val DOWNLOAD_SOM_SOFTWARE = "som-p"
        const val DOWNLOAD_BMS_SOFTWARE = "bms-p"
        const val DOWNLOAD_BLE_SOFTWARE = "ble-p"

        /**
         * Of these trigger names, only MCU, SOM, BMS, BCM and BLE appear in getUpdateTypes.
         */
        const val SW_UPDATE_TRIGGER_MCU = "MCU"
        const val SW_UPDATE_TRIGGER_ALL = "ALL"
        const val SW_UPDATE_TRIGGER_SOM = "SOM"
        const val SW_UPDATE_TRIGGER_BMS = "BMS"
        const val SW_UPDATE_TRIGGER_BCM = "BCM"
        const val SW_UPDATE_TRIGGER_BLE = "BLE"
        const val SW_UPDATE_TRIGGER_MCU_100 = "MCU_100"
        const val SW_UPDATE_TRIGGER_MCU_80 = "MCU_80"
        const val SW_UPDATE_TRIGGER_HU = "HU"
    }
}
