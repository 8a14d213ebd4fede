/*
 * Registers the analytics repository with Koin, binding its interface to one shared,
 * preferences-backed instance.
 */
package com.brasanix.mfg.daignostic.analytics.koin

import com.brasanix.mfg.daignostic.analytics.repository.AnalyticsSharedPrefRepository
import com.brasanix.mfg.daignostic.analytics.repository.IAnalyticsSharedPrefRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Koin module providing the analytics library's dependencies
 */
    val analyticsLibraryModule = module{
        // androidApplication() requires Koin to have been started with an Android context.
        single<IAnalyticsSharedPrefRepository> {
            AnalyticsSharedPrefRepository(context = androidApplication())
        }
    }
