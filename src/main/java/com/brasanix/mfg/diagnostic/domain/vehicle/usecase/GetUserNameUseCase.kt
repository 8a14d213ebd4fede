/*
 * Reads the stored user name from the shared preferences repository and returns that Either
 * without any mapping.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class GetUserNameUseCase(private val sharedPrefRepository: ISharedPrefRepository): UseCase<Unit, String>() {

  /**
   * params is Unit and unused. A failure from the repository reaches the caller as is.
   */
  override suspend fun run(params: Unit): Either<IFailure, String> {

    return sharedPrefRepository.getUserName()

  }

}
