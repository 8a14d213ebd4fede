/*
 * Returns a fixed set of three diagnostic session entries, Default, Programming and Extended
 * Session, each with its flag set to false. The result is always a Success and never an error.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.ISessionControlItemRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SessionControlItemRepository  : ISessionControlItemRepository {
    /**
     * A new list and new items are built on every call, so changing one returned list or entry
     * does not affect later calls.
     */
    override fun getSessionControlItemList(): Either<IFailure, List<Models.SessionControlItem>> {
        return Either.Success(
                mutableListOf(
                    Models.SessionControlItem(
                        "Default",
                        false
                    ),
                    Models.SessionControlItem(
                        "Programming",
                        false
                    ),
                    Models.SessionControlItem(
                        "Extended Session",
                        false
                    )
                )
            )
        }
}
