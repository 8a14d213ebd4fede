/*
 * Gives short names to the coroutine dispatchers: Main for the main thread, Background for the
 * shared pool for CPU-bound work.
 */
package com.evvevel.domain.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val Main: CoroutineDispatcher = Dispatchers.Main

val Background: CoroutineDispatcher = Dispatchers.Default

/**
 * Both Main and main would compile to getMain, so JvmName renames this getter to avoid the JVM
 * signature clash.
 */
@get:JvmName("mainDispatcher")
val main: CoroutineDispatcher get() = Main

@get:JvmName("backgroundDispatcher")
val background: CoroutineDispatcher get() = Background
