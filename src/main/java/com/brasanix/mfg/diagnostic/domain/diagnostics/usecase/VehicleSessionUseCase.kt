/*
 * Resolves a vehicle's session, using the one cached in shared preferences by VIN and otherwise
 * asking the backend to create one. run writes the stored user name into the request, then calls
 * the create repository only when storage has no session. A created session, or an existing one
 * named in a conflict error body, is cached for later runs. Other create errors reach the caller
 * unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.google.gson.Gson
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionConflictResult
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.SessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.repository.ICreateSessionRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors

class VehicleSessionUseCase(
    private val sharedPrefRepository: ISharedPrefRepository,
    private val createSessionRepository: ICreateSessionRepository
) :
    UseCase<CreateSessionBody, ISessionDataModel>() {

    companion object {
        const val TAG = "VehicleSessionUseCase"
    }

    override suspend fun run(params: CreateSessionBody): Either<IFailure, ISessionDataModel> {
        // Overwrites any createdBy the caller set; the cloud request copies this field, so it is
        // set first.
        params.createdBy = sharedPrefRepository.getUserName().successValue().toString()

        val vin = params.vin

        val sessionFromStorage = getVehicleSessionIdFromStorage(vin)

        // Any storage error falls through to the cloud, while a stored session skips the network.
        return if (sessionFromStorage is Either.Error) {
            getVehicleSessionIdFromCloud(params)
        } else {
            sessionFromStorage
        }

    }

    private suspend fun checkVehicleSessionIdExists(vinNo: String): Boolean {
        val either = sharedPrefRepository.extractSessionId(vinNo)
        return either !is Either.Error
    }

    /**
     * On a hit, storage is read twice, once to test and once to return. A miss becomes a generic
     * FeatureFailure, which drops the repository's own error.
     */
    private suspend fun getVehicleSessionIdFromStorage(vinNo: String): Either<IFailure, ISessionDataModel> =
        if (!checkVehicleSessionIdExists(vinNo)) {
            Either.Error(
                Failure.FeatureFailure(
                    ErrorModel(
                        "Failed to fetch session id",
                    )
                )
            )
        } else {
            sharedPrefRepository.extractSessionId(vinNo)
        }

    private suspend fun saveVehicleSessionIdInStorage(vinAndSessionPair: ISessionDataModel) {
        sharedPrefRepository.storeSessionId(vinAndSessionPair)
    }

    private suspend fun getVehicleSessionIdFromCloud(requestBody: CreateSessionBody): Either<IFailure, ISessionDataModel> {
        // Sends a new body built from only createdBy, metaData and vin.
        when (val response =
            createSessionRepository.createSession(CreateSessionBody(requestBody.createdBy, requestBody.metaData, requestBody.vin))) {
            is Either.Error -> {
                if (response.errorVal is HttpConflictErrors) {
                    // A conflict carries the existing session id in the error body
                    try {
                        val errorResult =
                            response.errorVal as HttpConflictErrors
                        // Parses the conflict's debug message as JSON and takes args[0] as the
                        // existing session id. Bad JSON, empty args or a non-String entry throws
                        // into the catch.
                        val conflictResponse = Gson().fromJson(
                            errorResult.errorModel.errorDebugMsg,
                            CreateSessionConflictResult::class.java
                        )
                        // For example, args ["s1"] with vin "V1" gives SessionDataModel("s1",
                        // "V1"), which is cached and returned as a success even though the create
                        // call failed.
                        val vehicleSession =
                            SessionDataModel(conflictResponse.data.args[0] as String, requestBody.vin)

                        saveVehicleSessionIdInStorage(vehicleSession)
                        return Either.Success(vehicleSession)
                    } catch (e: Exception) {
                        AppLogger.d(TAG, "Failed to fetch session id: ${e.message}")
                        return Either.Error(
                            Failure.FeatureFailure(
                                ErrorModel(
                                    "Failed to fetch session id",
                                    e.message
                                )
                            )
                        )
                    }
                }
                // Errors that are not conflicts are returned unchanged, and nothing is cached.
                return response
            }
            is Either.Success -> {
                // Caching here lets the next run for this VIN skip the network.
                saveVehicleSessionIdInStorage(vinAndSessionPair = response.successVal)
                return response
            }
        }
    }

}
