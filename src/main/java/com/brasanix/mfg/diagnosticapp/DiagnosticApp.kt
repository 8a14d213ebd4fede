/*
 * Sets up the process: it initializes Firebase, registers activity callbacks that keep
 * foregroundActivity current for IAppLifecycle, and then starts Koin. Koin gets the app's modules
 * plus one binding that hands out this Application as IAppLifecycle.
 */
package com.brasanix.mfg.diagnosticapp

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.FirebaseApp
import com.brasanix.cidm.koin.cidmKoinModule
import com.brasanix.filepicker.koin.filePickerModule
import com.brasanix.mfg.daignostic.analytics.koin.analyticsLibraryModule
import com.brasanix.mfg.diagnostic.data.koin.dataKoinModule
import com.brasanix.mfg.diagnostic.domain.koin.mfgDomain
import com.brasanix.mfg.diagnostic.presentation.koin.presentationKoinModule
import com.brasanix.mfg.diagnostic.presentation.router.IAppLifecycle
import com.brasanix.mfg.grpc.koin.grpcModule
import com.brasanix.mfg.scanner.koin.scannerKoinModule
import koin.analyticModule
import koin.appKoinModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

class DiagnosticApp : Application(),
IAppLifecycle {

    /**
     * This holds the most recently resumed activity and is cleared only when that same activity is
     * destroyed, so it may still point at a paused one.
     */
    override var foregroundActivity: AppCompatActivity? = null

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        initAppLifecycle()
        koinConfiguration()
    }

    private fun initAppLifecycle() {
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacklImpl() {

            override fun onActivityResumed(activity: Activity) {
                // Any resumed activity that is not an AppCompatActivity throws here and crashes
                // the app.
                foregroundActivity = activity as? AppCompatActivity
                    ?: throw RuntimeException("$activity must inherit AppCompatActivity")
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The identity check keeps the destruction of an older activity from clearing a
                // newer one that has already resumed.
                if (foregroundActivity === activity) {
                    foregroundActivity = null
                }
            }
        })
    }

    private fun koinConfiguration() {
        // startKoin sets up the global Koin context, and Koin throws if it is started a second
        // time in the process.
        GlobalContext.startKoin {
            androidContext(this@DiagnosticApp)
            modules(appKoinModule + grpcModule +
                    scannerKoinModule +
                    analyticsLibraryModule +
                    analyticModule +
                    presentationKoinModule
                    + mfgDomain + dataKoinModule +
                    cidmKoinModule + filePickerModule +
                    module {
                        // Every injected IAppLifecycle is this same Application, so it sees live
                        // foregroundActivity updates.
                        single<IAppLifecycle> { this@DiagnosticApp }
                    })
        }
    }
}
