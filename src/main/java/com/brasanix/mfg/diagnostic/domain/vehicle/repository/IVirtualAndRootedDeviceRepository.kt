/*
 * Single suspending check that yields an Either holding a Boolean for whether the device is
 * virtual and rooted.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IVirtualAndRootedDeviceRepository {
    suspend fun isVirtualAndRooted(): Either<IFailure, Boolean>
}
