/*
 * Declares two suspending lookups, one for nearby centers and one for nearby VINs. Each returns an
 * Either whose left side holds an IFailure and whose right side holds the result, so callers must
 * handle both outcomes.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.FindMyScooterLocationRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinList
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinListRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Prediction
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IFindMyScooterRepository {

    suspend fun getEcuSdcFfList(
        requestParam: FindMyScooterLocationRequest
    ): Either<IFailure, List<Prediction>>

    suspend fun getVinList(
        requestParam: NearByVinListRequest
    ): Either<IFailure, NearByVinList>
}
