package com.brasanix.mfg.diagnostic.data.utils

import android.os.Build
import com.brasanix.mfg.diagnostic.data.network.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import java.io.File

/**
 * Looks at the device the app runs on: its build properties and the files an emulator or a rooted
 * device leaves.
 */
class DeviceUtils {

    /** True on an emulator: a generic or unknown build, or an SDK, emulator or Genymotion image. */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith(Constant.GENERIC) ||
            Build.FINGERPRINT.startsWith(Constant.UNKNOWN) ||
            Build.MODEL.contains(Constant.SDK) ||
            Build.MODEL.contains(Constant.Emulator) ||
            Build.MODEL.contains(Constant.ANDROID_SDK) ||
            Build.MANUFACTURER.contains(Constant.GENYMOTION) ||
            (Build.BRAND.startsWith(Constant.GENERIC) && Build.DEVICE.startsWith(Constant.GENERIC)) ||
            Build.PRODUCT == Constant.SDK

    /** True when the build is signed with test keys, an su binary or Superuser is present, or `which su` finds one. */
    fun isRooted(): Boolean =
        Build.TAGS?.contains(VehicleConstants.TEST_KEYS) == true ||
            suPaths.any { File(it).exists() } ||
            binaryPaths.any { File(it + VehicleConstants.BINARY_NAME).exists() } ||
            whichFindsSu()

    private fun whichFindsSu(): Boolean = try {
        val process = Runtime.getRuntime().exec(arrayOf(VehicleConstants.SYSTEM_PATH, VehicleConstants.BINARY_NAME))
        process.inputStream.bufferedReader().use { it.readLine() } != null
    } catch (e: Exception) {
        false
    }

    private val suPaths = listOf(
        VehicleConstants.FIRST_PATH, VehicleConstants.SECOND_PATH, VehicleConstants.THIRD_PATH,
        VehicleConstants.FOURTH_PATH, VehicleConstants.FIFTH_PATH, VehicleConstants.SIXTH_PATH,
        VehicleConstants.SEVENTH_PATH, VehicleConstants.EIGHTH_PATH, VehicleConstants.NINTH_PATH,
        VehicleConstants.TENTH_PATH
    )

    private val binaryPaths = listOf(
        VehicleConstants.FIND_BINARY_FIRST_PATH, VehicleConstants.FIND_BINARY_SECOND_PATH,
        VehicleConstants.FIND_BINARY_THIRD_PATH, VehicleConstants.FIND_BINARY_FOURTH_PATH,
        VehicleConstants.FIND_BINARY_FIFTH_PATH, VehicleConstants.FIND_BINARY_SIXTH_PATH,
        VehicleConstants.FIND_BINARY_SEVENTH_PATH
    )
}
