/*
 * Checks a file signature by passing a pair of strings to the signature verifier repository and
 * returning its Boolean verdict or failure unchanged. The meaning of each pair element is left to
 * that repository.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.download.repository.ISignatureVerifierRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SignatureVerifierUseCase internal constructor(
    private val signatureVerifierRepository: ISignatureVerifierRepository
) : UseCase<Pair<String, String>, Boolean>() {

    override suspend fun run(params: Pair<String, String>): Either<IFailure, Boolean> =
        signatureVerifierRepository.verifyFileSignature(params)
}
