/*
 * Declares a parameterless, non-suspending lookup of session control items, returned as a list
 * inside Either with IFailure on error.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISessionControlItemRepository {
    fun getSessionControlItemList(): Either<IFailure, List<Models.SessionControlItem>>
}
