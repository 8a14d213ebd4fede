/*
 * Declares two ways to get a typed value described by a FetchJsonClass: from a source the
 * implementation chooses, or from downloaded file content.
 */
package com.brasanix.mfg.grpc.domain.config.repostory

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IFetchJsonClassRepository {
    fun <T> fetchJsonClass(clazz: FetchJsonClass<T>): Either<IFailure, T>
    fun <T> fetchJsonClassFromDownloadedFile(clazz: FetchJsonClass<T>, fileContent: String): Either<IFailure, T>
}
