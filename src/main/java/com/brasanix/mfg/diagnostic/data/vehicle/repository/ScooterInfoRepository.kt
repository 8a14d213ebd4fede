/*
 * Returns scooter details built from fixed values inside getScooterInfo rather than from storage
 * or network, so every call gives the same name and image and never an error.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IScooterInfoRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class ScooterInfoRepository : IScooterInfoRepository {

    override fun getScooterInfo(): Either<IFailure, Models.ScooterInfo> =
        Either.Success(
            Models.ScooterInfo(
                scooterName = "Volt Scooter",
                scooterImage = "https://assets.example/scooter/images/white.jpg"
            )
        )
}
