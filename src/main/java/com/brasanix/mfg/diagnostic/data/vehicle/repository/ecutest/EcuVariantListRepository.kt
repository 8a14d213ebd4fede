/*
 * Supplies a fixed list of three ECU variants, BMS, VCU and MCU, for a given screen type, without
 * any network or database access. The result is always wrapped in Either.Success, so callers never
 * get an IFailure from it.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.domain.ecutest.model.repository.IEcuVariantListRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class EcuVariantListRepository : IEcuVariantListRepository {

    /**
     * Builds a new list on each call; the screen type is stored in the result and otherwise only
     * picks each item's fourth argument.
     */
    override fun getEcuVariantList(screenType: EcuVariantsScreen): Either<IFailure, Models.EcuVariantList> =
        Either.Success(
            Models.EcuVariantList(
                screenType,
                mutableListOf(
                    Models.EcuVariantItem(
                        1,
                        "BMS",
                        "Battery Management System",
                        when (screenType) {
                            // Every branch yields true, so this value is true for all four screen
                            // types. The when has no else, so adding a screen value means adding a
                            // branch here and in the two blocks below.
                            EcuVariantsScreen.LIVE_SIGNALS -> true
                            EcuVariantsScreen.ECU_TESTS -> true
                            EcuVariantsScreen.DIAGNOSTICS -> true
                            EcuVariantsScreen.TERMINAL_ACCESS -> true
                        }
                    ), Models.EcuVariantItem(
                        2,
                        "VCU",
                        "Vehicle Control System",
                        when (screenType) {
                            EcuVariantsScreen.LIVE_SIGNALS -> true
                            EcuVariantsScreen.ECU_TESTS -> true
                            EcuVariantsScreen.DIAGNOSTICS -> true
                            EcuVariantsScreen.TERMINAL_ACCESS -> true
                        }
                    ), Models.EcuVariantItem(
                        3,
                        "MCU",
                        "Motor Control Unit",
                        when (screenType) {
                            EcuVariantsScreen.LIVE_SIGNALS -> true
                            EcuVariantsScreen.ECU_TESTS -> true
                            EcuVariantsScreen.DIAGNOSTICS -> true
                            EcuVariantsScreen.TERMINAL_ACCESS -> true
                        }
                    )
                )
            )
        )
}
