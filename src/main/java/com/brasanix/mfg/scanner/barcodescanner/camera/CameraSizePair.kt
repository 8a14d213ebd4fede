/*
 * Holds a camera preview size and an optional picture size, converting android.hardware.Camera
 * sizes into Play services Size objects when needed.
 */
package com.brasanix.mfg.scanner.barcodescanner.camera

import android.hardware.Camera
import com.google.android.gms.common.images.Size

class CameraSizePair {
    private val preview: Size
    private val picture: Size?

    constructor(previewSize: Camera.Size, pictureSize: Camera.Size?) {
        preview = Size(previewSize.width, previewSize.height)
        // A missing picture size stays null, so only preview is guaranteed.
        picture = pictureSize?.let { Size(it.width, it.height) }
    }

    constructor(previewSize: Size, pictureSize: Size?) {
        preview = previewSize
        picture = pictureSize
    }
}
