/*
 * Gets a passcode by passing the request data unchanged to the injected IPasscodeRepository's
 * getPasscode and returning its Either as is. The use case adds no check on qrData, so any
 * validation is left to the repository.
 */
package com.brasanix.mfg.diagnostic.domain.passcode.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.passcode.models.IPasscodeRequestData
import com.brasanix.mfg.diagnostic.domain.passcode.models.IPasscodeResponseData
import com.brasanix.mfg.diagnostic.domain.passcode.repository.IPasscodeRepository

class GetPasscodeUseCase constructor(private val passcodeRepository: IPasscodeRepository)
    : UseCase<IPasscodeRequestData, IPasscodeResponseData>() {

    override suspend fun run(params: IPasscodeRequestData):
            Either<IFailure, IPasscodeResponseData> {
        return passcodeRepository.getPasscode(params)
    }
}
