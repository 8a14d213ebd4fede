package com.brasanix.mfg.diagnostic.data.livesignals.repository

import com.brasanix.mfg.diagnostic.data.utils.DeviceUtils
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVirtualAndRootedDeviceRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.evvevel.domain.common.Either

/**
 * Answers whether the app runs on an emulator or a rooted device.
 */
class VirtualAndRootedDeviceRepository(private val deviceUtils: DeviceUtils) : IVirtualAndRootedDeviceRepository {
    override suspend fun isVirtualAndRooted(): Either<IFailure, Boolean> =
        Either.Success(deviceUtils.isEmulator() || deviceUtils.isRooted())
}
