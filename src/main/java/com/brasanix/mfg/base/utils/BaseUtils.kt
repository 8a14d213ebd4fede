/*
 * Returns the app's version name via the package manager, or DEFAULT when the context is null, the
 * lookup throws, or no name is set.
 */
package com.brasanix.mfg.base.utils

import android.content.Context
import android.content.pm.PackageInfo
import com.brasanix.mfg.logging.AppLogger

object BaseUtils {

    val TAG: String = BaseUtils::class.java.simpleName

    private const val DEFAULT_VERSION = "DEFAULT"

    fun getAppVersion(context: Context?): String {
        return getPackageInfo(context)?.versionName ?: DEFAULT_VERSION
    }

    private fun getPackageInfo(context: Context?): PackageInfo? {
        return try {
            // Flag 0 requests only the basic package info.
            context?.packageManager?.getPackageInfo(context.packageName, 0)
        } catch (exception: Exception) {
            AppLogger.e(TAG, "Exception getting package info", exception)
            null
        }
    }
}
