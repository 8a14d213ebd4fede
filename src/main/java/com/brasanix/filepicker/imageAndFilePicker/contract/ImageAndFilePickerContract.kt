package com.brasanix.filepicker.imageAndFilePicker.contract

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityCustomOnResult
import java.io.File

/**
 * Takes a photo with the camera app and hands the result back to the screen that asked.
 */
interface ImageAndFilePickerContract {
    /** Results go to [onResult] until [lifecycle] is destroyed. */
    fun registerResultRegistry(onResult: StartActivityCustomOnResult, lifecycle: Lifecycle, registry: ActivityResultRegistry)
    fun openCamera()
    /** The file the camera app writes the photo to. */
    fun getCameraImageFile(): File
}
