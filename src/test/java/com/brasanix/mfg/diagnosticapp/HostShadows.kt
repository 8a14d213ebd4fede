package com.brasanix.mfg.diagnosticapp

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastReceiver
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.shadows.ShadowWebView
import java.lang.reflect.Proxy

/**
 * Play services can't run under Robolectric: the fused location client reads the phone's GPS through
 * LocationManager, which Robolectric's location shadow drives (App.gpsAt). Covers the calls the app makes:
 * requestLocationUpdates(request, callback, looper), removeLocationUpdates(callback), lastLocation.
 */
@Implements(LocationServices::class)
class FusedLocationOverGps {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client(context)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client(activity)

        private fun client(context: Context): FusedLocationProviderClient {
            val gps = context.getSystemService(LocationManager::class.java)
            val listeners = HashMap<Any, LocationListener>()
            return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, m, a ->
                when (m.name) {
                    "requestLocationUpdates" -> {
                        val callback = a.first { it is LocationCallback } as LocationCallback
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        gps.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
                        Tasks.forResult(null)
                    }
                    "removeLocationUpdates" -> Tasks.forResult(listeners.remove(a[0])?.let { gps.removeUpdates(it) })
                    "getLastLocation" -> Tasks.forResult(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === a[0]
                    "toString" -> "FusedLocationOverGps"
                    else -> throw UnsupportedOperationException("fused location: ${m.name}")
                }
            } as FusedLocationProviderClient
        }
    }
}

/** Robolectric's WebView loads nothing; this one also keeps what the app posted (postUrl). */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    var postedUrl: String? = null
    var postedData: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        postedUrl = url
        postedData = String(postData)
    }
}

/**
 * Robolectric has no camera: CameraX's camera provider never becomes available, so the QR scanner opens and
 * waits with no preview (App.scan plays the camera's part).
 */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion")
class NoCamera {
    @Implementation
    protected fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = ResolvableFuture.create()
}

/**
 * As on Android, a broadcast queued for a receiver that unregisters before its turn is not delivered to it
 * (Robolectric delivers it anyway). E.g. the QR scanner sends its result and then, closing, a BACK_PRESSED; the
 * asking screen unregisters on the first.
 */
@Implements(BroadcastReceiver::class)
class DeliveredWhileRegistered : ShadowBroadcastReceiver() {
    @RealObject
    private lateinit var real: BroadcastReceiver

    override fun onReceive(context: Context, intent: Intent, abort: AtomicBoolean) {
        if (shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.any { it.broadcastReceiver === real }) {
            super.onReceive(context, intent, abort)
        }
    }
}
