/*
 * Declares one handler per kind of returned ActivityResult, plus a settable
 * StartActivityCustomOnResult callback that implementations must hold.
 */
package com.brasanix.filepicker.customStartActivityResult.contract

import androidx.activity.result.ActivityResult

interface StartActivityContracts {
    var startActivityCustomOnResult: StartActivityCustomOnResult
    fun setCamera(result: ActivityResult)
    fun setGalleryMultipleImageResult(result: ActivityResult)
    fun setGalleryResult(result: ActivityResult)
    fun setDOC(result: ActivityResult)
    fun setCameraCompressed(result: ActivityResult)

}
