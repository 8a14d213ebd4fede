/*
 * Declares how the ECU variant list for a screen type is obtained, returning either a failure or
 * the list in an Either.
 */
package com.brasanix.mfg.diagnostic.domain.ecutest.model.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IEcuVariantListRepository {
    fun getEcuVariantList(screenType: EcuVariantsScreen): Either<IFailure, Models.EcuVariantList>
}
