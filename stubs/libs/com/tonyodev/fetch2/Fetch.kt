/*
 * Stand-in for Fetch2 (com.tonyodev.fetch2:fetch2, not served): downloads each enqueued Request's URL over HTTP
 * (OkHttp) into its file, at most the configured number at a time, and tells the added FetchListeners on the
 * main thread, as Fetch does, when a download is added, queued, started, progresses, completes, fails or is
 * removed. Downloads are kept for the life of the process, so resume(id) restarts one that failed.
 */
package com.tonyodev.fetch2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2core.Func
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FetchConfiguration private constructor(val context: Context, val downloadConcurrentLimit: Int) {
    class Builder(private val context: Context) {
        private var downloadConcurrentLimit = 1

        fun setDownloadConcurrentLimit(limit: Int): Builder = apply { downloadConcurrentLimit = limit }

        fun build(): FetchConfiguration = FetchConfiguration(context.applicationContext ?: context, downloadConcurrentLimit)
    }
}

class Fetch private constructor(configuration: FetchConfiguration) {
    private val client = OkHttpClient()
    private val executor: ExecutorService = Executors.newFixedThreadPool(configuration.downloadConcurrentLimit) { r ->
        Thread(r, "fetch-download").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val downloads = ConcurrentHashMap<Int, Download>()
    private val calls = ConcurrentHashMap<Int, Call>()
    private val active: MutableSet<Download> = ConcurrentHashMap.newKeySet()

    companion object {
        @Volatile private var instance: Fetch? = null

        /** One Fetch per process, as the app's instances share one download store in Fetch. */
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch =
            instance ?: synchronized(this) { instance ?: Fetch(fetchConfiguration).also { instance = it } }
    }

    fun addListener(listener: FetchListener): Fetch = apply { listeners.add(listener) }

    fun removeListener(listener: FetchListener): Fetch = apply { listeners.remove(listener) }

    /** Starts the download; func gets the request once it is queued. A running download of the same id is replaced. */
    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch {
        remove(request.id)
        val download = Download(request)
        downloads[request.id] = download
        notify { it.onAdded(download) }
        func?.let { mainHandler.post { it.call(request) } }
        start(download)
        return this
    }

    /** Restarts a known download that is not running or done (e.g. one that failed). */
    fun resume(id: Int): Fetch {
        val download = downloads[id] ?: return this
        if (download !in active && (download.total < 0 || download.downloaded < download.total)) {
            notify { it.onResumed(download) }
            start(download)
        }
        return this
    }

    /** Stops the download if it runs and forgets it; its file is left in place. */
    fun remove(id: Int): Fetch {
        val download = downloads.remove(id) ?: return this
        active.remove(download)
        calls.remove(id)?.cancel()
        notify { it.onRemoved(download) }
        return this
    }

    private fun start(download: Download) {
        active.add(download)
        notify { it.onQueued(download, false) }
        executor.execute { run(download) }
    }

    private fun run(download: Download) {
        if (download !in active) return
        val request = download.request
        var call: Call? = null
        try {
            call = client.newCall(
                okhttp3.Request.Builder().url(request.url).headers(request.headers.toHeaders()).build()
            )
            calls[download.id] = call
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    fail(download, if (response.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL, null)
                    return
                }
                val body = response.body ?: throw IOException("empty response")
                download.downloaded = 0
                download.total = body.contentLength()
                notify { it.onStarted(download, emptyList(), 1) }
                val started = System.currentTimeMillis()
                var reported = started
                File(request.file).apply { parentFile?.mkdirs() }.outputStream().use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            download.downloaded += read
                            val now = System.currentTimeMillis()
                            if (now - reported >= 500) {
                                reported = now
                                reportProgress(download, now - started)
                            }
                        }
                    }
                }
                if (download.total < 0) download.total = download.downloaded
                reportProgress(download, System.currentTimeMillis() - started)
                if (active.remove(download)) notify { it.onCompleted(download) }
            }
        } catch (e: IOException) {
            fail(download, Error.UNKNOWN_IO_ERROR, e)
        } catch (e: IllegalArgumentException) {
            fail(download, Error.UNKNOWN, e)
        } finally {
            call?.let { calls.remove(download.id, it) }
        }
    }

    private fun reportProgress(download: Download, elapsedMillis: Long) {
        val bytesPerSecond = if (elapsedMillis > 0) download.downloaded * 1000 / elapsedMillis else download.downloaded
        val eta = if (bytesPerSecond > 0 && download.total > 0) (download.total - download.downloaded) * 1000 / bytesPerSecond else -1
        notify { it.onProgress(download, eta, bytesPerSecond) }
    }

    /** A removed download fails silently: its call was cancelled on purpose. */
    private fun fail(download: Download, error: Error, throwable: Throwable?) {
        if (active.remove(download)) notify { it.onError(download, error, throwable) }
    }

    private fun notify(event: (FetchListener) -> Unit) {
        mainHandler.post { listeners.forEach(event) }
    }
}
