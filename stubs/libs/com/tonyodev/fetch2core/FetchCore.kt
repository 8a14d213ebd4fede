/*
 * Stand-in for Fetch2's core module (com.tonyodev.fetch2:fetch2core, not served): the callback type Fetch hands
 * results to, the download-block type its listener names, and the file helper the app calls.
 */
package com.tonyodev.fetch2core

import java.io.File

/** A callback Fetch calls with one result (the enqueued request, or the error that refused it). */
fun interface Func<R> {
    fun call(result: R)
}

/** One byte range of a download; this stand-in downloads each file as a single block. */
interface DownloadBlock

object FetchCoreUtils {
    /** Deletes the file if it exists; true when it is gone afterwards. */
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()
}
