/*
 * Declares one suspending check that answers a Boolean, or an IFailure, for a pair of strings.
 */
package com.brasanix.mfg.grpc.domain.download.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISignatureVerifierRepository {

    suspend fun verifyFileSignature(downloadedFilePath : Pair<String,String>):Either<IFailure,Boolean>
}
