package com.brasanix.mfg.logging

import android.util.Log

/**
 * The app's logger: writes to Logcat under the caller's tag.
 */
object AppLogger {
    @JvmStatic @JvmOverloads
    fun d(tag: String, message: String?, throwable: Throwable? = null) {
        Log.d(tag, message.toString(), throwable)
    }

    @JvmStatic @JvmOverloads
    fun i(tag: String, message: String?, throwable: Throwable? = null) {
        Log.i(tag, message.toString(), throwable)
    }

    @JvmStatic @JvmOverloads
    fun e(tag: String, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message.toString(), throwable)
    }
}
