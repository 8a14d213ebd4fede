package com.brasanix.filepicker.customStartActivityResult

import androidx.activity.result.ActivityResult
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityContracts
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityCustomOnResult

/**
 * Reports each kind of result to [startActivityCustomOnResult], tagged with its kind.
 */
class StartActivityResultContractListenerImplement : StartActivityContracts {
    override lateinit var startActivityCustomOnResult: StartActivityCustomOnResult

    override fun setCamera(result: ActivityResult) =
        startActivityCustomOnResult.onResult(StartActivityForResultEnum.CAMERA_WITHOUT_COMPRESSION, result)

    override fun setGalleryMultipleImageResult(result: ActivityResult) =
        startActivityCustomOnResult.onResult(StartActivityForResultEnum.GALLERY_FOR_MULTIPLE_PIC, result)

    override fun setGalleryResult(result: ActivityResult) =
        startActivityCustomOnResult.onResult(StartActivityForResultEnum.GALLERY, result)

    override fun setDOC(result: ActivityResult) =
        startActivityCustomOnResult.onResult(StartActivityForResultEnum.DOC, result)

    override fun setCameraCompressed(result: ActivityResult) =
        startActivityCustomOnResult.onResult(StartActivityForResultEnum.CAMERA_WITH_COMPRESSION, result)
}
