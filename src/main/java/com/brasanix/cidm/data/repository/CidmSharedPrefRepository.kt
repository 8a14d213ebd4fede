/*
 * Stores the login type and session id in a private SharedPreferences file that is opened lazily
 * on first access. Saves go through apply, so they return success before the disk write finishes,
 * while getters already see the new value. Reads fall back to 0 or an empty string when nothing is
 * stored. Every method here returns Success, so callers' Error branches are never taken with this
 * implementation.
 */
package com.brasanix.cidm.data.repository

import android.content.Context
import android.content.SharedPreferences

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class CidmSharedPrefRepository(private val context: Context) : ICidmSharedPrefRepository {

    companion object {
        private const val TAG = "CidmSharedPrefRepository"
        private const val PACKAGE_PREFIX_ = "com.brasanix"
        private const val SHARED_PREF_KEY_SESSION_ID = "$PACKAGE_PREFIX_.sessionId"
        private const val KEY_LOGIN_TYPE = "$PACKAGE_PREFIX_.loginType"

    }

    private val encryptedSharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PACKAGE_PREFIX_, Context.MODE_PRIVATE)
    }

    override suspend fun saveLoginType(loginType: Int): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit()
            .putInt(KEY_LOGIN_TYPE, loginType)
            .apply()
        return unitSuccess
    }

    override suspend fun getLoginType(): Either<IFailure, Int> {
        return Either.Success(
            encryptedSharedPreferences
                .getInt(KEY_LOGIN_TYPE, 0)
        )
    }

    override fun saveSessionId(sessionId: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit()
                .putString(SHARED_PREF_KEY_SESSION_ID, sessionId)
                .apply()
        return unitSuccess
    }

    override fun getSessionId(): Either<IFailure, String> {
        // The elvis turns a null result into the empty string, so callers never receive null.
        return Either.Success(encryptedSharedPreferences.getString(SHARED_PREF_KEY_SESSION_ID, "")?:"")
    }

    override fun clear(): Either<IFailure, Unit> {
        // Removes every key in this preferences file, not only the two keys defined above.
        encryptedSharedPreferences.edit().clear().apply()
        return unitSuccess
    }

}
