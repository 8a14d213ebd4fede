/*
 * Maps a screen key to the ordered list of step or menu labels for that screen, always wrapped in
 * Either.Success.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.repository.IUpdateHomeItemRepositiory
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class UpdateHomeItemRepository : IUpdateHomeItemRepositiory {

    override fun getUpdateItemList(params: String): Either<IFailure, List<String>> {
        // Matching uses exact, case-sensitive string equality. Any unrecognised key goes to the
        // else branch and gets an empty list instead of an error.
        return when (params) {
            "GTM trigger" -> {
                // Five steps. After the first two, each step is a Yes/No prompt, so their order
                // here matches the order in which they are asked.
                Either.Success(
                    mutableListOf(
                        "Run Health Check",
                        "Fetch and send VIN and vehicle version details",
                        "Please check whether an OTA upgrade trigger was received on the scooter HMI. Please click on Yes if the trigger was received, No if trigger was not received (please wait for 2-3 mins)",
                        "Please click on Yes if software download was initiated, No otherwise",
                        "Please click on Yes if software installation was initiated, No otherwise"
                    )
                )
            }

            "Update Home" -> {
                // Fourteen labels; the trailing comma after the last one is valid Kotlin and adds
                // no entry. The label "Engineering Mode" is also a key of this when, so passing it
                // back yields the two-item list below.
                Either.Success(
                    mutableListOf(
                        "Run Health Check",
                        "Software Update", "Software Update Trigger",
                        "Engineering Mode",
                        "Configure VIN",
                        "ESCL Test",
                        "Configure Vehicle Type",
                        "Configure Odometer",
                        "Configure Hyper Charger",
                        "Track Som Details",
                        "Read Vehicle Configs",
                        "Read VCU Config Params", "Read MCU Config Params", "Read BMS Config Params",
                    )
                )
            }

            "Engineering Mode" -> {
                Either.Success(
                    mutableListOf("Terminal Access", "Config Update")
                )
            }

            else -> {
                // A new empty list is returned, so callers can tell an unknown key only by the
                // list being empty.
                Either.Success(ArrayList())
            }
        }
    }
}
