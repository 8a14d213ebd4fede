/*
 * Fragment extensions for the camera and external storage read and write permissions.
 * requiredPermissionsGranted reports whether all three are held. askCameraAndStoragePermissions
 * gathers only the missing ones and requests them in one batch under a fixed request code, so the
 * fragment's permission-result handling has to match that code. Both call requireContext(), so the
 * fragment must be attached.
 */
package com.brasanix.presentationv3.extension

import android.Manifest
import androidx.core.content.PermissionChecker
import androidx.core.content.PermissionChecker.PERMISSION_GRANTED
import androidx.fragment.app.Fragment

/**
 * One code covers the whole batch, so results for all three permissions arrive under this value.
 */
private const val REQUEST_CODE_CAMERA = 1001

fun Fragment.requiredPermissionsGranted(): Boolean {
    // The && chain stops at the first permission that is not granted.
    return PermissionChecker
        .checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PERMISSION_GRANTED
            && PermissionChecker
        .checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
            && PermissionChecker.checkSelfPermission(
        requireContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PERMISSION_GRANTED
}

fun Fragment.askCameraAndStoragePermissions() {
    val requiredPermissions = mutableListOf<String>()

    if (PermissionChecker.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PERMISSION_GRANTED
    ) {
        requiredPermissions.add(Manifest.permission.CAMERA)
    }

    if (PermissionChecker
            .checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PERMISSION_GRANTED
    ) {
        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    if (PermissionChecker.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PERMISSION_GRANTED
    ) {
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // When nothing is missing, no request is made and no permission result arrives.
    if (requiredPermissions.isNotEmpty()) {
        requestPermissions(requiredPermissions.toTypedArray(), REQUEST_CODE_CAMERA)
    }
}
