/*
 * Runs a rooted/virtual device check when constructed and exposes the result through LiveData. It
 * also wraps Firebase Remote Config and turns the fetch outcome into min and max version strings
 * in PresentationConstants, using "0.0.0" when nothing is fetched. Callers must run
 * initializeRemoteConfig before calling setRemoteConfigData or reading remoteConfig, because the
 * lateinit field is empty until then.
 */
package com.brasanix.mfg.diagnostic.presentation.views.activities

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CheckVirtualAndRootedDeviceUseCase
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.logging.AppLogger

class SplashViewModel(
    private val checkVirtualAndRootedDeviceUseCase: CheckVirtualAndRootedDeviceUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val versionCode: String,
    private val verionName: String,
) : BaseViewModel() {

    /**
     * Assigned only in initializeRemoteConfig; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig

    //LiveData telling whether the device is virtual or rooted.
    private val _virtualAndRootedDevice = MutableLiveData<Boolean>()
    val virtualAndRootedDevice: LiveData<Boolean> = _virtualAndRootedDevice

    companion object {
        private const val TAG = "SplashViewModel"
        private const val DIAGNOSTIC_MIN_VERSION = "diagnostic_min_version"
        private const val DIAGNOSTIC_MAX_VERSION = "diagnostic_max_version"
        /**
         * Fallback for both bounds whenever the fetch fails.
         */
        private const val DIAGNOSTIC_DEFAULT_VERSION = "0.0.0"
    }

    init {
        // Runs once per ViewModel instance, so a configuration change that keeps the instance does
        // not repeat the check.
        deviceVerification()
    }

    private fun deviceVerification() {
        // The use case takes Unit. The first lambda handles the result, and the second handles an
        // error.
        invoke(checkVirtualAndRootedDeviceUseCase, Unit, {
            // postValue allows delivery from a background thread. On error false is posted, so
            // the observer in the activity still fires.
            _virtualAndRootedDevice.postValue(it)
            AppLogger.d(TAG, "Got the virtual and Rooted Device value")
        }, {
            AppLogger.d(TAG, "Didn't get the virtual and Rooted Device value")
            _virtualAndRootedDevice.postValue(false)
        })
    }

    /**
     * Initialize remote configs from firebase.
     * Update remote config settings.
     */
    fun initializeRemoteConfig() {
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // The fetch gives up after 5 seconds. A zero interval means every fetch asks the
            // backend instead of reusing cached values.
            fetchTimeoutInSeconds = 5L
            minimumFetchIntervalInSeconds = 0L
        }
        // Not awaited; the activity calls fetchAndActivate right after this returns.
        remoteConfig.setConfigSettingsAsync(configSettings)
    }
    

    fun setAppVersionAndNameOnMoengage() {
        val versionCode: String = versionCode
        val versionName: String = verionName
        // The helper takes the name first and the code second, which is the reverse of the
        // constructor order.
        analyticsHelper.setVersionNameAndVersionCode(versionName, versionCode)
    }

    /**
     * Sets the remote config data.
     *
     * @param task task containing remote keys and values.
     */
    fun setRemoteConfigData(task: Task<Boolean>) {
        val min_version: String
        val max_version: String
        // fetchAndActivate succeeds even when no new values were activated; its Boolean result is
        // not checked here.
        if (task.isSuccessful) {
            max_version = remoteConfig.getString(DIAGNOSTIC_MAX_VERSION)
            min_version = remoteConfig.getString(DIAGNOSTIC_MIN_VERSION)
            Log.d("remoteConfig", "$min_version" + "__" + "$max_version")
        } else {
            // A failed task gives the same "0.0.0" pair as setDefaultRemoteConfigData.
            max_version = DIAGNOSTIC_DEFAULT_VERSION
            min_version = DIAGNOSTIC_DEFAULT_VERSION
        }
        PresentationConstants.APP_MAX_VERSION = max_version
        PresentationConstants.APP_MIN_VERSION = min_version
    }

    /**
     * Loads the default remote config values.
     */
    fun setDefaultRemoteConfigData(){
        // On a failed fetch this runs together with setRemoteConfigData, and both write the same
        // default values.
        PresentationConstants.APP_MAX_VERSION = DIAGNOSTIC_DEFAULT_VERSION
        PresentationConstants.APP_MIN_VERSION = DIAGNOSTIC_DEFAULT_VERSION
    }
}
