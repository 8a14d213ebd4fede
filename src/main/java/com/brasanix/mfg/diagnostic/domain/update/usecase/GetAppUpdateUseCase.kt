/*
 * Adapts IAppUpdateRepository.getAppUpdate to the UseCase base class: run treats its String param
 * as the app version code and returns the repository's Either without mapping success or failure.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.AppUpdateResponse
import com.brasanix.mfg.diagnostic.domain.update.repository.IAppUpdateRepository

class GetAppUpdateUseCase(private val appUpdateRepository: IAppUpdateRepository) :
    UseCase<String, AppUpdateResponse>() {

    override suspend fun run(params: String): Either<IFailure, AppUpdateResponse> =
        appUpdateRepository.getAppUpdate(params)
}
