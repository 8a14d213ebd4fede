/*
 * Returns the scooter info from the scooter info repository. Both the success value and any
 * failure pass straight through to the caller.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IScooterInfoRepository

class GetScooterInfoUseCase(private val scooterInfoRepository: IScooterInfoRepository) : UseCase<Unit, Models.ScooterInfo>() {

  /**
   * params is Unit and unused. The repository call needs no input, and its Either is returned
   * without mapping.
   */
  override suspend fun run(params: Unit): Either<IFailure, Models.ScooterInfo> {
    return scooterInfoRepository.getScooterInfo()
  }

}
