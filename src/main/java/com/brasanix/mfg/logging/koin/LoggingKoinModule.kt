package com.brasanix.mfg.logging.koin

import com.brasanix.mfg.logging.AppLogger

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * AppLogger is a Kotlin object, so injected and direct uses share one instance.
 */
val loggingKoinModule: Module = module {
    // AppLogger is registered as a singleton.
    single { AppLogger }
}
