/*
 * Stores a user's group memberships by unpacking UserRoleDetails into its userId and
 * membershipList and handing both to the shared-preferences repository, returning Unit or that
 * repository's failure.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class SaveUserRoleUseCase(private val sharedPrefRepository: ISharedPrefRepository) :
    UseCase<Models.UserRoleDetails, Unit>() {

    override suspend fun run(params: Models.UserRoleDetails) = sharedPrefRepository.saveUserGroupMemberList(
        params.userId, params.membershipList
    )
}
