/*
 * Forwards an UpdateSessionBody to the update repository as a use case and adds no checks of its
 * own.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.UpdateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.repository.IUpdateSessionRepository

class UpdateSessionUseCase(private val updateSessionRepository: IUpdateSessionRepository) :
    UseCase<UpdateSessionBody, ISessionDataModel>() {
    override suspend fun run(params: UpdateSessionBody): Either<IFailure, ISessionDataModel> {
        // The repository's failure or session model is returned as is, so update errors reach the
        // caller unchanged.
        return updateSessionRepository.updateSession(params)
    }
}
