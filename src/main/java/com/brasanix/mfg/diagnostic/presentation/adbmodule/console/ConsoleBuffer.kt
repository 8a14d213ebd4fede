package com.brasanix.mfg.diagnostic.presentation.adbmodule.console

import android.widget.TextView

/**
 * The shell output of one connection as text, from the last clearBuffer on. Written by the
 * connection's reader thread, read by the screens on the UI thread.
 */
class ConsoleBuffer {
    private val buffer = StringBuilder()

    val bufferData: String
        @Synchronized get() = buffer.toString()

    @Synchronized
    fun append(data: ByteArray, offset: Int, length: Int) {
        buffer.append(String(data, offset, length, Charsets.UTF_8))
    }

    @Synchronized
    fun clearBuffer() {
        buffer.setLength(0)
    }

    fun updateTextView(textView: TextView) {
        textView.text = bufferData
    }
}
