/*
 * Checks a downloaded file's signature by handing both strings of the pair, the bundled public key
 * file name and the context to SignatureVerifier.checkSignature. The Boolean result is always
 * wrapped in Success, so a failed check reaches callers as Success(false) rather than Error. Any
 * exception from checkSignature propagates.
 */
package com.brasanix.mfg.grpc.data.download

import android.content.Context
import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.download.repository.ISignatureVerifierRepository
import com.brasanix.mfg.grpc.utils.SignatureVerifier
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SignatureVerifierRepository(
    private val context: Context
) : ISignatureVerifierRepository {
    override suspend fun verifyFileSignature(downloadedFilePath: Pair<String, String>): Either<IFailure, Boolean> {
        val result = SignatureVerifier.checkSignature(
            downloadedFilePath.first,
            downloadedFilePath.second,
            PUBLIC_KEY_FILE_NAME,
            context
        )
        return Either.Success(result)
    }

    companion object {
        const val FILES_NOT_FOUND_ERROR = "Files not found"
        private const val PUBLIC_KEY_FILE_NAME = "OEM_FOTA_pre_public.cer"
    }

}
