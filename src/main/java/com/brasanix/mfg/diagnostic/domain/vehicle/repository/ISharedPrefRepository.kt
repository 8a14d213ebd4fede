/*
 * Contract for small persisted settings: user name and id, group memberships, login type, session
 * ids tied to VINs, and AES and ADB keys, plus two clearing calls. Some members suspend and others
 * do not, so only the non-suspending ones can be called outside a coroutine.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcResult
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISharedPrefRepository {
    fun setUserName(userName: String): Either<IFailure, Unit>
    fun getUserName(): Either<IFailure, String>

    fun setUserId(userId: String): Either<IFailure, Unit>
    fun getUserId(): Either<IFailure, String>

    /**
     * Takes the memberships as a List, yet getUserGroupMemberList returns a single String, so the
     * read side does not hand back the same shape that was passed in.
     */
    suspend fun saveUserGroupMemberList(
        userId: String,
        membershipList: List<String>
    ): Either<IFailure, Unit>

    suspend fun getUserGroupMemberList(): Either<IFailure, String>

    fun saveSessionId(sessionId: String): Either<IFailure, Unit>
    fun getSessionId(): Either<IFailure, String>

    suspend fun saveLoginType(loginType: Int): Either<IFailure, Unit>
    suspend fun getLoginType(): Either<IFailure, Int>

    fun clear(): Either<IFailure, Unit>
    fun clearVehicleSession(): Either<IFailure, Unit>

    /**
     * Unlike most of the savers here, this one and saveAdbGrpcKey return nothing, so callers get
     * no Either to check for failure.
     */
    suspend fun saveAesKey(aesKeys: String)

    suspend fun saveAdbKeyUrl(adbKey: String): Either<IFailure, Unit>
    suspend fun getAdbKeyUrl(): Either<IFailure, String>

    suspend fun saveAdbGrpcKey(adbGrpcKeys: AdbKeyGrpcResult)
    suspend fun getAdbGrpc(): Either<IFailure, AdbKeyGrpcResult>

    /**
     * Pairs a VIN with a session inside ISessionDataModel; extractSessionId takes a VIN number and
     * returns such a model.
     */
    suspend fun storeSessionId(vinNoAndSessionPair: ISessionDataModel): Either<IFailure, Unit>
    suspend fun extractSessionId(vinNo: String): Either<IFailure, ISessionDataModel>
    suspend fun getLastVehicleSessionId(): Either<IFailure, String>
}
