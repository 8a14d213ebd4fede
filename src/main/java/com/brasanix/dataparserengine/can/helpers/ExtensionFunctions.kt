/*
 * Extension helpers for numeric comparison of dotted version parts, checking a runtime permission,
 * and opening system settings screens through a caller-supplied ActivityResultLauncher, so the
 * caller's registered callback runs when the user returns.
 */
package com.brasanix.dataparserengine.can.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat

// Compares version parts pairwise; the first differing part decides the result.
fun List<String>.isGreaterThan(version2: List<String>): Boolean {
    // Each part goes through toInt(), so a non-numeric part throws NumberFormatException. Example:
    // [1,2,3] against [1,3,0] stops at index 1 and returns 2 > 3, which is false.
    if (this.size == version2.size) {
        version2.forEachIndexed { index, s ->
            if (this[index].toInt() != s.toInt()) {
                return this[index].toInt() > s.toInt()
            }
        }
        // All parts are equal, so the versions are not greater.
        return false
    } else if (this.size > version2.size) {
        // Equal common prefix: the longer version counts as greater
        version2.forEachIndexed { index, s ->
            if (this[index].toInt() != s.toInt()) {
                return this[index].toInt() > s.toInt()
            }
        }
        return true
    } else {
        // A shorter receiver with an equal prefix is not greater: [1,2] against [1,2,0] returns
        // false, while [1,3] against [1,2,9] returns true at index 1.
        this.forEachIndexed { index, s ->
            if (version2[index].toInt() != s.toInt()) {
                return version2[index].toInt() < s.toInt()
            }
        }
        return false
    }
}

/**
 * True only when the permission is currently granted to this app.
 */
fun Context.isPermissionGranted(permission: String) =
    ActivityCompat.checkSelfPermission(
        this, permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Opens this app's details page in system settings, found through a package URI built from
 * packageName.
 */
fun Context.startActivityForAppSettings(launcher: ActivityResultLauncher<Intent>) {
    val intent = Intent(
        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    launcher.launch(intent)
}

/**
 * Opens the device's location source settings screen.
 */
fun Context.openLocationSettings(launcher: ActivityResultLauncher<Intent>) {
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    launcher.launch(intent)
}
