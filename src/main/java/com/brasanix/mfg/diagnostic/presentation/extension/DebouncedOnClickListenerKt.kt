/*
 * Installs a DebouncedOnClickListener on a view, replacing any earlier click listener. The
 * file-level JvmName sets the class name Java callers use.
 */
@file:JvmName("DebouncedOnClickListenerKt")

package com.brasanix.mfg.diagnostic.presentation.extension

import android.view.View

/**
 * Extension method that sets [DebouncedOnClickListener] instance.
 */
fun View.setDebouncedOnClickListener(
    debounceInterval: Long = 500L,
    listenerBlock: (View) -> Unit
) {
    setOnClickListener(DebouncedOnClickListener(debounceInterval, listenerBlock))
}
