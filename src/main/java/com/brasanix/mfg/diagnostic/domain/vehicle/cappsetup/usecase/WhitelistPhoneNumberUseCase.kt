/*
 * Whitelists a phone number for a vehicle in two remote steps: it looks up UTM details for the
 * VIN, takes the user tenant UUID from them, then calls the whitelist endpoint with that UUID, an
 * email and a fixed tenant. Every failure path ends as a displayable error, and success requires
 * the exact reply "success". The device id is read from the Android secure ANDROID_ID setting.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase

import android.content.Context
import android.provider.Settings
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IWhiteListPhoneNumberRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserNameUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import java.util.UUID

class WhitelistPhoneNumberUseCase(
    private val utmDetailsUseCase: GetUTMDetailsUseCase,
    private val whiteListPhoneNumberRepository: IWhiteListPhoneNumberRepository,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val context: Context,
) : UseCase<String, Unit>() {
    companion object {
        const val TENANT = "TWO_WHEELER"
        const val EMAIL = "user@mail.example"
    }

    override suspend fun run(params: String): Either<IFailure, Unit> {
        // params is the VIN. A lookup failure is returned unchanged, because GetUTMDetailsUseCase
        // has already mapped it to a displayable error.
        val tenantUUID = when (val utmData =
            utmDetailsUseCase.run(
                Triple(
                    deviceId(),
                    params,
                    requestId()
                )
            )) {
            is Either.Error -> return utmData

            is Either.Success -> utmData.successVal.userTenantUUID
        }

        // A null or empty tenant UUID reuses the lookup failure message, so callers cannot tell it
        // apart from a failed lookup.
        if (tenantUUID.isNullOrEmpty()) {
            return Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel("Could not fetch User Details")
                )
            )
        }

        val email = getEmail()

        // deviceId() and requestId() are called again here. requestId() yields a fresh random UUID
        // on each call, so this request id differs from the one sent in the lookup.
        val whiteListEjData = whiteListPhoneNumberRepository.whitelistPhoneNumber(
            deviceId(),
            requestId(),
            tenantUUID,
            email,
            TENANT
        )

        return when (whiteListEjData) {
            is Either.Error -> Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel("Could not whitelist phone number")
                )
            )

            is Either.Success -> if (whiteListEjData.successVal == "success")
                // The match is exact and case-sensitive, so a reply of "Success" or "OK" gets the
                // same error as a network failure.
                unitSuccess
            else Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel("Could not whitelist phone number")
                )
            )
        }
    }

    private fun requestId(): String = UUID.randomUUID().toString()
    private fun deviceId(): String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    // Falls back to the default e-mail when the user name can't be read
    private suspend fun getEmail(): String {
        return when (val response = getUserNameUseCase.run(Unit)) {
            is Either.Error -> EMAIL

            is Either.Success -> response.successVal
        }
    }
}
