/*
 * Declares a non-suspending lookup that returns update item strings for a String parameter.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IUpdateHomeItemRepositiory {
    fun getUpdateItemList(params: String): Either<IFailure, List<String>>
}
