package com.brasanix.filepicker.imageAndFilePicker

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultRegistry
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import com.brasanix.filepicker.customStartActivityResult.StartActivityResultCustomContract
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityCustomOnResult
import com.brasanix.filepicker.imageAndFilePicker.contract.ImageAndFilePickerContract
import java.io.File

/**
 * Opens the camera app to write a photo into the app's cache; the photo is shared with the camera
 * app through the FileProvider "<package>.provider".
 */
class ImageAndFilePicker(
    private val context: Context,
    private val startActivityResultCustomContract: StartActivityResultCustomContract
) : ImageAndFilePickerContract {

    private val imageFile by lazy { File(context.cacheDir, CAMERA_IMAGE_FILE_NAME) }

    override fun registerResultRegistry(
        onResult: StartActivityCustomOnResult,
        lifecycle: Lifecycle,
        registry: ActivityResultRegistry
    ) = startActivityResultCustomContract.register(onResult, lifecycle, registry)

    override fun openCamera() {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", imageFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityResultCustomContract.launchCamera(intent)
    }

    override fun getCameraImageFile(): File = imageFile

    companion object {
        private const val CAMERA_IMAGE_FILE_NAME = "camera_image.jpg"
    }
}
