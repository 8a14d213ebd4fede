/*
 * Stores session, login, vehicle and download state as key/value pairs in one private
 * SharedPreferences file, and wraps every result in Either. Getters return Success with a default
 * (0 or an empty string) when a key is absent, so a missing value looks the same as a stored empty
 * one. The config file name list is stored as Gson JSON and is the only read that can return
 * Error. Software file versions share six fixed keys chosen by matching substrings of the file
 * type, while download request counters use the raw file name as their key.
 */
package com.brasanix.mfg.grpc.data

import android.content.Context
import androidx.core.content.edit

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.google.gson.Gson
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.models.ConfigFileNameList
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileNameList
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class GrpcSharedPrefRepository(
    private val context: Context,
    private val gson: Gson
) : IGrpcSharedPrefRepository {

    /**
     * Every key gets the package prefix except KEY_VIN_NO, which is stored as plain "vinNo".
     */
    companion object {
        private const val TAG = "GrpcSharedPrefRepository"
        private const val PACKAGE_PREFIX_ = "com.brasanix"
        private const val KEY_VIN_NO = "vinNo"
        private const val SHARED_PREF_KEY_SESSION_ID = "${PACKAGE_PREFIX_}.sessionId"
        private const val KEY_VEHICLE_VARIANT = "${PACKAGE_PREFIX_}.vehicleVariant"
        private const val SOFTWARE_VERSION = "${PACKAGE_PREFIX_}.softwareVersion"
        private const val KEY_CONFIG_AND_TEST_FILE_NAME_LIST =
            "${PACKAGE_PREFIX_}.configAndTestFileNameList"
        private const val KEY_LOGIN_TYPE =
            "${PACKAGE_PREFIX_}.cidmLoginType"

        private const val KEY_SW_FILE_TYPE_MCU100 = "${PACKAGE_PREFIX_}.swFileType_MCU100"
        private const val KEY_SW_FILE_TYPE_MCU80 = "${PACKAGE_PREFIX_}.swFileType_MCU80"
        private const val KEY_SW_FILE_TYPE_BCM = "${PACKAGE_PREFIX_}.swFileType_BCM"
        private const val KEY_SW_FILE_TYPE_BMS = "${PACKAGE_PREFIX_}.swFileType_BMS"
        private const val KEY_SW_FILE_TYPE_BLE = "${PACKAGE_PREFIX_}.swFileType_BLE"
        private const val KEY_SW_FILE_TYPE_SOM = "${PACKAGE_PREFIX_}.swFileType_SOM"
    }

    /**
     * Lazy, so the preferences file named by the prefix is opened on first use rather than at
     * construction.
     */
    private val encryptedSharedPreferences by lazy {
        context.getSharedPreferences(
            PACKAGE_PREFIX_,
            Context.MODE_PRIVATE
        )
    }

    override suspend fun saveLoginType(loginType: Int): Either<IFailure, Unit> {
        // The core-ktx edit block applies the change without commit by default, so later reads see
        // the value at once while the disk write happens afterwards; the method reports success
        // whatever the outcome.
        encryptedSharedPreferences.edit {
            putInt(KEY_LOGIN_TYPE, loginType)
        }
        return unitSuccess
    }

    override suspend fun getLoginType(): Either<IFailure, Int> {
        // Returns 0 if no login type was ever saved.
        return Either.Success(encryptedSharedPreferences.getInt(KEY_LOGIN_TYPE, 0))
    }

    override suspend fun saveSessionId(sessionId: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit {
            putString(SHARED_PREF_KEY_SESSION_ID, sessionId)
        }
        return unitSuccess
    }

    override fun getSessionId(): Either<IFailure, String> {
        // The elvis operator only satisfies the nullable platform return type, since the default
        // passed in is already an empty string.
        return Either.Success(encryptedSharedPreferences.getString(SHARED_PREF_KEY_SESSION_ID, "")
            ?: "")
    }

    override suspend fun saveVinNo(vinNo: String): Either<IFailure, Unit> {
        AppLogger.d(TAG, "vin save called : $vinNo")
        encryptedSharedPreferences.edit {
            putString(KEY_VIN_NO, vinNo)
        }
        return unitSuccess
    }

    override suspend fun getVinNo(): Either<IFailure, String> {
        return Either.Success(encryptedSharedPreferences.getString(KEY_VIN_NO, "") ?: "")
    }

    override suspend fun saveConfigFileNames(fileNameList: IConfigFileNameList?): Either<IFailure, Unit> {
        return try {
            // A null argument or any other IConfigFileNameList implementation makes this cast
            // throw, and the catch below turns that into an Error.
            val storableString = gson.toJson(fileNameList as ConfigFileNameList)
            encryptedSharedPreferences.edit {
                putString(KEY_CONFIG_AND_TEST_FILE_NAME_LIST, storableString)
            }
            unitSuccess
        } catch (ex: Exception) {
            AppLogger.d(TAG, "${ex.message}")
            Either.Error(Failure.FeatureFailure(ErrorModel("Failed to save the file names list")))
        }
    }

    override suspend fun getConfigFileNames(): Either<IFailure, IConfigFileNameList> {
        // There are three Error outcomes: no stored key (the elvis return below), JSON that fails
        // to parse (no message), or a parsed list that is empty; only a non-empty list gives
        // Success.
        return encryptedSharedPreferences.getString(KEY_CONFIG_AND_TEST_FILE_NAME_LIST, null)
            ?.let {
                try {
                    val extractedValue = gson.fromJson(it, ConfigFileNameList::class.java)
                    if (extractedValue.configFileNameList.isEmpty())
                        Either.Error(Failure.FeatureFailure(ErrorModel("Failed to fetch file names list")))
                    else Either.Success(extractedValue)
                } catch (ex: Exception) {
                    AppLogger.d(TAG, "fetching failed for vehicle session id: ${ex.message}")
                    Either.Error(Failure.FeatureFailure())
                }
            } ?:
            return Either.Error(Failure.FeatureFailure(ErrorModel("Failed to fetch file names list")))
    }

    override suspend fun clearConfigFileNamesList(): Either<IFailure, Unit> {
        // After removal, getConfigFileNames takes its missing-key branch and returns Error.
        clearKey(KEY_CONFIG_AND_TEST_FILE_NAME_LIST)
        return unitSuccess
    }

    private fun clearKey(key: String) {
        encryptedSharedPreferences.edit {
            remove(key)
        }
    }

    override fun saveVehicleVariant(variant: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit {
            putString(KEY_VEHICLE_VARIANT, variant)
        }
        return unitSuccess
    }

    override fun getVehicleVariant(): Either<IFailure, String> {
        return Either.Success(encryptedSharedPreferences.getString(KEY_VEHICLE_VARIANT, "") ?: "")
    }

    override suspend fun saveDownloadSoftwareFileVersion(
        fileType: String,
        fileVersion: String
    ): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit {
            // An unrecognized file type maps to the empty-string key, so all such types overwrite
            // a single shared entry.
            putString(getFileVersionKey(fileType), fileVersion)
        }
        return unitSuccess
    }

    override suspend fun getDownloadSoftwareFileVersion(fileType: String): Either<IFailure, String> {
        return Either.Success(
            encryptedSharedPreferences
                .getString(getFileVersionKey(fileType), "")
                .orEmpty()
        )
    }

    override suspend fun saveSoftwareVersion(version: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit {
            putString(SOFTWARE_VERSION, version)
        }
        return unitSuccess
    }

    override suspend fun getSoftwareVersion(): Either<IFailure, String> {
        return Either.Success(encryptedSharedPreferences.getString(SOFTWARE_VERSION, "") ?: "")
    }


    /**
     * The file name itself is the key, in the same preferences file as the fixed keys above.
     */
    override suspend fun saveDownloadingFileRequest(fileName: String,request:Int): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit {
            putInt(fileName,request)
        }
        return unitSuccess
    }

    override suspend fun getDownloadingFileRequest(fileName: String): Either<IFailure, Int> {
        // Returns 0 both for a name that was never saved and for one removed by
        // deleteDownloadingFileRequest.
        return Either.Success(encryptedSharedPreferences.getInt(fileName,0))
    }

    override suspend fun deleteDownloadingFileRequest(fileName: String): Either<IFailure, Unit> {
        encryptedSharedPreferences.edit {
            remove(fileName)
        }
        return unitSuccess
    }

    // Maps a software file name to the preference key holding its downloaded version.
    private fun getFileVersionKey(fileType: String): String {
        // Checks run in this order and match anywhere in the string, and the first match wins; for
        // example "fw-bms-p-1.2.bin" contains "bms-p" and resolves to KEY_SW_FILE_TYPE_BMS.
        return if (fileType.contains("mcu-100-p")) {
            KEY_SW_FILE_TYPE_MCU100
        } else if (fileType.contains("mcu-80-p")) {
            KEY_SW_FILE_TYPE_MCU80
        } else if (fileType.contains("bcm-p")) {
            KEY_SW_FILE_TYPE_BCM
        } else if (fileType.contains("bms-p")) {
            KEY_SW_FILE_TYPE_BMS
        } else if (fileType.contains("ble-p")) {
            KEY_SW_FILE_TYPE_BLE
        } else if (fileType.contains("som-p")) {
            KEY_SW_FILE_TYPE_SOM
        } else {
            ""
        }
    }
}
