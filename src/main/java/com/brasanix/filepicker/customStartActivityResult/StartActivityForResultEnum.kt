/*
 * Five pick request kinds: document, gallery single or multiple, camera.
 */
package com.brasanix.filepicker.customStartActivityResult

enum class StartActivityForResultEnum {
    DOC,
    GALLERY,
    GALLERY_FOR_MULTIPLE_PIC,
    CAMERA_WITHOUT_COMPRESSION,
    CAMERA_WITH_COMPRESSION
}
