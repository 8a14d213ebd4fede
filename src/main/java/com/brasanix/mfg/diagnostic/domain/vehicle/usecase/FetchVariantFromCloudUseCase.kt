/*
 * Looks up a vehicle variant from the cloud by passing the string parameter to the vehicle detail
 * repository and returning its Either unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVehicleDetailRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class FetchVariantFromCloudUseCase(
  private val iVehicleDetailRepository : IVehicleDetailRepository
) : UseCase<String, String>() {
  override suspend fun run(params: String): Either<IFailure, String> {
    // No check is made on params, so an empty string reaches the repository as is.
    return iVehicleDetailRepository.fetchVariantFromCloud(params)
  }
}
