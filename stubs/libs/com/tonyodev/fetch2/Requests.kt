/*
 * Stand-in for Fetch2's request and download types (com.tonyodev.fetch2:fetch2, not served): a Request names a
 * URL, the file it is saved to and its headers; a Download is its running state; FetchListener is told of each
 * step. Only the members the app uses.
 */
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.DownloadBlock

enum class Priority { NORMAL, HIGH }

enum class NetworkType { ALL }

/** Why a download failed. */
enum class Error { UNKNOWN, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL, UNKNOWN_IO_ERROR }

class Request(val url: String, val file: String) {
    /** As Fetch computes it: the same URL and file always give the same id. */
    val id: Int = (url.hashCode() * 31) + file.hashCode()
    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
    val headers: MutableMap<String, String> = mutableMapOf()

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }
}

class Download internal constructor(val request: Request) {
    val id: Int get() = request.id
    @Volatile var downloaded: Long = 0
        internal set
    @Volatile var total: Long = -1
        internal set

    /** Percent done, or -1 while the size is unknown. */
    val progress: Int
        get() = if (total > 0) (downloaded * 100 / total).toInt() else if (total == 0L) 100 else -1
}

interface FetchListener {
    fun onAdded(download: Download)
    fun onQueued(download: Download, waitingOnNetwork: Boolean)
    fun onWaitingNetwork(download: Download)
    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)
    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int)
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)
    fun onCompleted(download: Download)
    fun onError(download: Download, error: Error, throwable: Throwable?)
    fun onPaused(download: Download)
    fun onResumed(download: Download)
    fun onCancelled(download: Download)
    fun onRemoved(download: Download)
    fun onDeleted(download: Download)
}
