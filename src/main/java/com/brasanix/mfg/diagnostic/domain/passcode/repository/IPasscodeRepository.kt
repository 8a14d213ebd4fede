/*
 * Declares a suspending passcode lookup that returns either a failure or the passcode response
 * data. Its IFailure type comes from the retrofit network error package.
 */
package com.brasanix.mfg.diagnostic.domain.passcode.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.passcode.models.IPasscodeRequestData
import com.brasanix.mfg.diagnostic.domain.passcode.models.IPasscodeResponseData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IPasscodeRepository {
    suspend fun getPasscode(passcodeRequestData: IPasscodeRequestData):
            Either<IFailure, IPasscodeResponseData>
}
