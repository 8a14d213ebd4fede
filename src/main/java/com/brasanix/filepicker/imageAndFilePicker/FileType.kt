/*
 * Lists recognised file formats, plus ERROR, which names no format.
 */
package com.brasanix.filepicker.imageAndFilePicker

enum class FileType {
    PDF, JPEG, JPG, PNG, ERROR
}
