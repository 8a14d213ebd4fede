/*
 * Helpers that turn a content Uri into Base64 text, decode Base64 text back to bytes, and read a
 * Uri's display name.
 */
package com.brasanix.filepicker.imageAndFilePicker

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64

/**
 * Reads the whole stream into memory before encoding, so memory use grows with file size.
 */
fun Uri.toBase64String(contentResolver: ContentResolver) =
    Base64.encodeToString(
        contentResolver.openInputStream(this)?.readBytes(),
        Base64.DEFAULT
    )


fun String.toBase64ByteArray() = Base64.decode(this, Base64.DEFAULT)

fun ContentResolver.getFileName(fileUri: Uri): String {
    var name = ""
    val returnCursor: Cursor? =
        query(fileUri, null, null, null, null)
    // If the query gives no cursor, the empty string is returned.
    if (returnCursor != null) {
        val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        name = returnCursor.getString(nameIndex)
        returnCursor.close()
    }
    return name
}
