/*
 * Keeps login, user, membership, session and ADB-related values in one private SharedPreferences
 * file, and most methods report their outcome as Either. Plain values are written directly and
 * read back with defaults. The vehicle session record and the ADB gRPC result are stored as Gson
 * JSON and parsed on read, so a parse failure becomes a FeatureFailure. Writes use apply, so they
 * update memory at once and reach disk later. Vehicle session reads only succeed after
 * storeSessionId, and fail again after clearVehicleSession or clear.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository

import android.content.Context
import android.content.SharedPreferences

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.google.gson.Gson
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.SessionDataModel
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcResult
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SharedPrefRepository(private val context: Context, private val gson: Gson) :
    ISharedPrefRepository {

    /**
     * The file is opened on first access, not at construction. Every method below uses this single
     * file, so clear wipes all of their keys together.
     */
    private val encryptedSharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PACKAGE_PREFIX_, Context.MODE_PRIVATE)

    }

    /**
     * Returns success as soon as the in-memory value changes, because apply commits to disk in the
     * background and reports no error.
     */
    override suspend fun saveLoginType(loginType:Int): Either<IFailure, Unit> {
        val editor = encryptedSharedPreferences.edit()
        editor.putInt(KEY_LOGIN_TYPE, loginType).apply()
        return unitSuccess
    }

    override suspend fun getLoginType(): Either<IFailure, Int> {
        // A login type that was never saved reads back as 0, which callers cannot tell apart from
        // a saved 0.
        val defaultValue = 0
        val value = encryptedSharedPreferences.getInt(KEY_LOGIN_TYPE, defaultValue)
        return Either.Success(value)
    }

    /**
     * Keeps a plain session id under its own key, separate from the per-vehicle JSON record
     * written by storeSessionId, so neither overwrites the other.
     */
    override fun saveSessionId(sessionId: String): Either<IFailure, Unit> {
        val editor = encryptedSharedPreferences.edit()
        editor.putString(SHARED_PREF_KEY_SESSION_ID, sessionId).apply()
        return unitSuccess
    }

    override fun getSessionId(): Either<IFailure, String> {
        return Either.Success(
            encryptedSharedPreferences.getString(SHARED_PREF_KEY_SESSION_ID, "").orEmpty()
        )
    }

    /**
     * Serializes the whole model so that parsing it back as SessionDataModel yields its vin and
     * sessionId. Only one record is kept, so storing a second vehicle replaces the first.
     */
    override suspend fun storeSessionId(vinNoAndSessionPair: ISessionDataModel): Either<IFailure, Unit> {
        return try {
            val valueString = gson.toJson(vinNoAndSessionPair)
            encryptedSharedPreferences.edit().putString(KEY_VEHICLE_SESSION_ID, valueString)
                .apply()
            AppLogger.d(TAG, "valueString (saving) = ${valueString}")
            unitSuccess
        } catch (e: Exception) {
            // Serialization errors are logged and returned as a FeatureFailure without an
            // ErrorModel, unlike the missing-key case in the readers.
            AppLogger.d(TAG, "storing failed for vehicle session id: ${e.message}")
            Either.Error(Failure.FeatureFailure())
        }
    }

    /**
     * Returns the stored record's session id without checking which vehicle it belongs to;
     * extractSessionId is the variant that requires a VIN match.
     */
    override suspend fun getLastVehicleSessionId(): Either<IFailure, String> {
        val extractedString = encryptedSharedPreferences.getString(KEY_VEHICLE_SESSION_ID, null)
        return if (extractedString == null) {
            Either.Error(Failure.FeatureFailure(ErrorModel("Failed to fetch session id")))
        } else {
            try {
                val extractedValues = gson.fromJson(extractedString, SessionDataModel::class.java)
                Either.Success(extractedValues.sessionId)
            } catch (e: Exception) {
                AppLogger.d(TAG, "fetching failed for vehicle session id: ${e.message}")
                Either.Error(Failure.FeatureFailure())
            }
        }
    }

    /**
     * Returns the record only when its vin equals vinNo exactly. A record saved for one VIN and
     * queried with another gives the same error as a missing record.
     */
    override suspend fun extractSessionId(vinNo: String): Either<IFailure, ISessionDataModel> {
        val extractedString = encryptedSharedPreferences.getString(KEY_VEHICLE_SESSION_ID, null)
        AppLogger.d(TAG, "extractedString = ${extractedString}")
        return if (extractedString == null) {
            Either.Error(Failure.FeatureFailure(ErrorModel("Failed to fetch session id")))
        } else {
            try {
                val extracetedValues = gson.fromJson(extractedString, SessionDataModel::class.java)
                if (extracetedValues.vin == vinNo){
                    Either.Success(extracetedValues)
                }else{
                    Either.Error(Failure.FeatureFailure(ErrorModel("Failed to fetch session id")))
                }
            } catch (e: Exception) {
                AppLogger.d(TAG, "fetching failed for vehicle session id: ${e.message}")
                Either.Error(Failure.FeatureFailure())
            }
        }
    }

    override fun setUserId(userId: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit().putString(KEY_USER_ID, userId).apply()
        return unitSuccess
    }

    /**
     * A missing user id reads back as an empty string with success rather than an error, and so
     * does the user name below.
     */
    override fun getUserId(): Either<IFailure, String> {
        return Either.Success(
            encryptedSharedPreferences.getString(KEY_USER_ID, "").orEmpty()
        )
    }

    override fun setUserName(userName: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit().putString(KEY_USER_NAME, userName).apply()
        return unitSuccess
    }

    override fun getUserName(): Either<IFailure, String> {
        return Either.Success(
            encryptedSharedPreferences.getString(KEY_USER_NAME, "").orEmpty()
        )
    }

    /**
     * Removes every key in the file: login type, user data, membership and ADB values, not just
     * session data.
     */
    override fun clear(): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit().clear().apply()
        return unitSuccess
    }

    /**
     * Removes only the vehicle session record; the plain id from saveSessionId stays.
     */
    override fun clearVehicleSession(): Either<IFailure, Unit> {
        clearKey(KEY_VEHICLE_SESSION_ID)
        return unitSuccess
    }

    private fun clearKey(key: String) {
        encryptedSharedPreferences.edit().remove(key).apply()
    }

    override suspend fun saveUserGroupMemberList(
        userId: String,
        membershipList: List<String>
    ): Either<IFailure, Unit> {
        // Each matching item overwrites the stored membership, so the last matching item in the
        // list wins. Within one item, the first matching branch in this order decides. An empty
        // list, or one with no match, leaves any earlier value in place and still returns success.
        for (memberItem in membershipList) {
            // Matching is by substring, so an item that merely contains a member string, with
            // other text around it, still matches.
            if (memberItem.contains(VehicleConstants.UserMembership.EXTERNAL_L1.member)) {
                encryptedSharedPreferences.edit().putString(
                    KEY_USER_MEMBER,
                    VehicleConstants.UserMembership.EXTERNAL_L1.member
                ).apply()
            } else if (memberItem.contains(VehicleConstants.UserMembership.ENGINEER_L1.member)) {
                encryptedSharedPreferences.edit().putString(
                    KEY_USER_MEMBER,
                    VehicleConstants.UserMembership.ENGINEER_L1.member
                ).apply()
            } else if (memberItem.contains(VehicleConstants.UserMembership.SERVICE_L1.member) || memberItem.contains(
                    VehicleConstants.UserMembership.MANUFACTURING_L1.member
                )
            ) {
                // Manufacturing L1 items are stored as the Service L1 member, so readers see one
                // value for both groups; the next branch does the same for level 2.
                encryptedSharedPreferences.edit().putString(
                    KEY_USER_MEMBER,
                    VehicleConstants.UserMembership.SERVICE_L1.member
                ).apply()
            } else if (memberItem.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || memberItem.contains(
                    VehicleConstants.UserMembership.MANUFACTURING_L2.member
                )
            ) {
                encryptedSharedPreferences.edit().putString(
                    KEY_USER_MEMBER,
                    VehicleConstants.UserMembership.SERVICE_L2.member
                ).apply()
            } else if (memberItem.contains(VehicleConstants.UserMembership.ENGINEER_L2.member)) {
                encryptedSharedPreferences.edit().putString(
                    KEY_USER_MEMBER,
                    VehicleConstants.UserMembership.ENGINEER_L2.member
                ).apply()
            } else if (memberItem.contains(VehicleConstants.UserMembership.PARTNER_TEAM.member)) {
                encryptedSharedPreferences.edit().putString(
                    KEY_USER_MEMBER,
                    VehicleConstants.UserMembership.PARTNER_TEAM.member
                ).apply()
            }
        }
        return unitSuccess
    }

    /**
     * Returns the single member string chosen above, or an empty string if none was saved. The
     * catch turns a non-String value under this key, which getString rejects with
     * ClassCastException, into a FeatureFailure.
     */
    override suspend fun getUserGroupMemberList(): Either<IFailure, String> {
        return try {
            Either.Success(
                encryptedSharedPreferences.getString(KEY_USER_MEMBER, "").orEmpty()
            )
        } catch (e: Exception) {
            Either.Error(Failure.FeatureFailure())
        }
    }
    override suspend fun saveAdbKeyUrl(adbKey: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit().putString(
            KEY_ADB_KEY,
            adbKey
        ).apply()
        return unitSuccess
    }

    /**
     * An unsaved URL reads back as empty with success, so callers must test for an empty string
     * themselves.
     */
    override suspend fun getAdbKeyUrl(): Either<IFailure, String> {
        return Either.Success(
            encryptedSharedPreferences.getString(KEY_ADB_KEY, "").orEmpty()
        )
    }

    /**
     * Stores the result as JSON for getAdbGrpc to parse back; unlike most savers here it returns
     * no Either.
     */
    override suspend fun saveAdbGrpcKey(responseData: AdbKeyGrpcResult) {
        val gson = Gson()
        val json = gson.toJson(responseData)
        encryptedSharedPreferences.edit().putString(
            ADB_GRPC_DATA,
            json
        ).apply()
    }

    override suspend fun getAdbGrpc(): Either<IFailure, AdbKeyGrpcResult> {
        val gson = Gson()
        val json = encryptedSharedPreferences.getString(ADB_GRPC_DATA, "").orEmpty()
        return try {
            // Gson returns null for empty input, so a value that was never saved ends up as an
            // error here. Malformed JSON throws and is caught below.
            val result: AdbKeyGrpcResult? = gson.fromJson(json, AdbKeyGrpcResult::class.java)
            if (result != null) Either.Success(result) else Either.Error(Failure.FeatureFailure())
        } catch (e: Exception) {
            AppLogger.d(TAG, "fetching failed for adb grpc data: ${e.message}")
            Either.Error(Failure.FeatureFailure())
        }
    }

    override suspend fun saveAesKey(aesKey: String){
        encryptedSharedPreferences.edit().putString(
            AES_KEY,
            aesKey
        ).apply()
    }

    /**
     * These keys are shared by the getters and setters above. Renaming one leaves values saved
     * under the old name unreadable until they are saved again.
     */
    companion object {
        private const val KEY_LOGIN_TYPE = "com.brasanix.loginType"
        private const val KEY_VEHICLE_SESSION_ID = "com.brasanix.vehicleSessionId"
        private const val KEY_USER_NAME = "userName"
        private const val KEY_USER_ID = "userId"
        private const val SHARED_PREF_KEY_SESSION_ID = "com.brasanix.sessionId"
        private const val PACKAGE_PREFIX_ = "com.brasanix"
        private const val KEY_USER_MEMBER = "com.brasanix.userMember"
        private const val KEY_ADB_KEY = "com.brasanix.adbKey"
        private const val USER_ROLE = "userRole"
        private const val AES_KEY = ""
        private const val ADB_GRPC_DATA = ""
        private const val TAG = "SharedPrefRepository"
    }
}
