/*
 * Returns the stored user id from the shared preferences repository. Its success or failure passes
 * through unchanged to the caller.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class GetUserIdUseCase(private val sharedPrefRepository: ISharedPrefRepository): UseCase<Unit, String>() {

  /**
   * params is Unit and ignored. Nothing here checks whether the returned id is empty.
   */
  override suspend fun run(params: Unit): Either<IFailure, String> {

    return sharedPrefRepository.getUserId()

  }

}
