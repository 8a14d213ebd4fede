/*
 * Declares three suspending profile operations, each taking the vin string and returning an
 * IFailure or a String.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IDeleteProfileRepository {
    suspend fun deleteProfile(vin: String): Either<IFailure, String>
    suspend fun pushProfile(vin: String): Either<IFailure, String>
    suspend fun getProfile(vin: String): Either<IFailure, String>
}
