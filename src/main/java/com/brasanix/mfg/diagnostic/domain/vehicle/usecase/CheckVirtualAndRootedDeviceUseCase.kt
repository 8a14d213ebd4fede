/*
 * Decides whether the device check runs: release builds ask IVirtualAndRootedDeviceRepository,
 * while debug builds answer false without calling it.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.BuildConfig
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVirtualAndRootedDeviceRepository

class CheckVirtualAndRootedDeviceUseCase(private val virtualAndRootedDeviceRepository: IVirtualAndRootedDeviceRepository): UseCase<Unit,Boolean>() {
    override suspend fun run(params: Unit): Either<IFailure, Boolean> {
        // Release builds pass the repository's Either through unchanged, failures included; the
        // BuildConfig read here is the domain module's own.
        return if(!BuildConfig.DEBUG){
            virtualAndRootedDeviceRepository.isVirtualAndRooted()
        }else{
            // Debug builds skip the device check
            Either.Success(false)
        }

    }

}
