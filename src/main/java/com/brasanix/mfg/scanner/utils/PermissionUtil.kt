/*
 * Checks whether a context already holds every permission in a given array, without requesting
 * any.
 */
package com.brasanix.mfg.scanner.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

object PermissionUtil {

    /**
     * An empty array returns true, because all() is true when there is nothing to check.
     */
    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean = permissions
        .all {
            ActivityCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
}
