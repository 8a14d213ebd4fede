/*
 * Checks whether GPS is on and, if not, asks Google Play services location settings to resolve it,
 * reporting the outcome through GpsListener. The init block builds one high-accuracy settings
 * request that turnGPSOn reuses on each call. When the user must be prompted, the answer arrives
 * in the activity's result callback under GPS_RESOLUTION_REQUEST rather than at the listener, so
 * the caller must handle that code.
 */
package com.brasanix.mfg.base.location

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.brasanix.mfg.logging.AppLogger

class LocationFactory(val activity: Activity) {

    private val locationRequest: LocationRequest
    private val mLocationSettingsRequest: LocationSettingsRequest
    private val mSettingsClient: SettingsClient = LocationServices.getSettingsClient(activity)
    private val locationManager =
        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    companion object {
        private val TAG = LocationFactory::class.java.simpleName
        const val GPS_RESOLUTION_REQUEST = 100
        /**
         * Ten seconds in milliseconds (1000 * 10 = 10000), the preferred update interval for the
         * request.
         */
        const val INTERVAL: Long = 1000 * 10
        /**
         * Five seconds (1000 * 5 = 5000 ms), the fastest update rate accepted; toLong only widens
         * the Int product.
         */
        const val FASTEST_INTERVAL: Long = (1000 * 5).toLong()
    }

    interface GpsListener {
        fun gpsStatus(isGPSEnable: Boolean)
    }

    init {
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = INTERVAL
        locationRequest.fastestInterval = FASTEST_INTERVAL
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        mLocationSettingsRequest = builder.build()
    }

    fun turnGPSOn(gpsListener: GpsListener?) {
        val isGPSEnabled = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        // If the GPS provider is already enabled, the listener receives true at once and no
        // settings check runs.
        if (isGPSEnabled) {
            gpsListener?.gpsStatus(true)
        } else {
            // Both listeners are bound to the activity, so they are removed if the activity stops
            // before the check completes.
            mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(
                    activity
                ) { gpsListener?.gpsStatus(true) }
                .addOnFailureListener(
                    activity
                ) { e ->
                    when ((e as ApiException).statusCode) {
                        // The cast assumes each failure is an ApiException; RESOLUTION_REQUIRED
                        // means the user can fix settings through a system dialog started below.
                        LocationSettingsStatusCodes
                            .RESOLUTION_REQUIRED -> try {
                            val rae = e as ResolvableApiException
                            rae.startResolutionForResult(
                                activity,
                                GPS_RESOLUTION_REQUEST
                            )
                        } catch (e1: IntentSender.SendIntentException) {
                            // Only when the dialog cannot be launched does this branch report
                            // false.
                            AppLogger.i(TAG, "PendingIntent unable to execute request.")
                            gpsListener?.gpsStatus(false)
                        }

                        // Any status other than these two falls to the empty else, leaving the
                        // listener uncalled.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            val errorMessage =
                                "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                            AppLogger.e(TAG, errorMessage)
                            gpsListener?.gpsStatus(false)
                        }

                        else -> {}
                    }
                }
        }
    }
}
