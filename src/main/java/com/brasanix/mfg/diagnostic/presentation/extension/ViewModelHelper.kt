/*
 * Lambda wrappers for LiveData.observe, plus a form that stops observing after the first value.
 */
package com.brasanix.mfg.diagnostic.presentation.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) =
    liveData.observe(this, Observer(body))

/**
 * Renamed because the extension above compiles to the same JVM signature.
 */
@JvmName("observeWithOwner")
fun <T, L : LiveData<T>> observe(lifecycleOwner: LifecycleOwner, liveData: L, body: (T) -> Unit) =
    liveData.observe(lifecycleOwner, Observer(body))


fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer(t)
            // Removed after the first delivered value, so the lambda runs once.
            removeObserver(this)
        }
    })
}
