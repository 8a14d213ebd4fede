/*
 * Provides one shared AnalyticsHelper, built as AppAnalytics from the application context and an
 * analytics preference repository taken from the Koin graph.
 */
package koin

import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper
import com.brasanix.mfg.daignostic.analytics.AppAnalytics
import com.brasanix.mfg.daignostic.analytics.repository.IAnalyticsSharedPrefRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

const val PRODUCTION: String = "production"

val analyticModule = module {
    // This module does not define the repository, so another loaded module must supply it or
    // resolution fails; debugBuild is passed as the literal true.
    single<AnalyticsHelper> {
        AppAnalytics(
            androidApplication(),
            analyticsSharedPrefRepository = get<IAnalyticsSharedPrefRepository>(), debugBuild = true
        )
    }
}
