/*
 * Takes no input and reads the stored user group membership from the shared-preferences
 * repository, returning it as a single String inside Either.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class GetUserRoleUseCase(private val sharedPrefRepository: ISharedPrefRepository) :
    UseCase<Unit, String>() {

    override suspend fun run(params: Unit) = sharedPrefRepository.getUserGroupMemberList()
}
