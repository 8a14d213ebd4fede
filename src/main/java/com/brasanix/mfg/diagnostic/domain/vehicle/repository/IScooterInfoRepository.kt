/*
 * Contract for reading scooter info as an Either; the call does not suspend, so callers need no
 * coroutine to use it.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IScooterInfoRepository {
    fun getScooterInfo(): Either<IFailure, Models.ScooterInfo>
}
