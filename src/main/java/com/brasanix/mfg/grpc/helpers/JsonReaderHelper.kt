package com.brasanix.mfg.grpc.helpers

import android.content.Context

/**
 * Reads a bundled JSON file (a raw resource, e.g. R.raw.odx) as text.
 */
class JsonReaderHelper(private val context: Context, private val rawResId: Int) {
    fun readJsonFromAssetsFolder(): String =
        context.resources.openRawResource(rawResId).bufferedReader().use { it.readText() }
}
