/*
 * Tracks connectivity through a singleton that holds ConnectivityManager and WifiManager, which
 * initialize must set first. onNetWorkChange registers a default-network callback that forwards
 * connect and loss events to one listener. connectToWifi joins a WPA2 network, using a specifier
 * request plus a suggestion on Android 10 and above or a saved WifiConfiguration below that. Its
 * callback binds the process to that network. networkType records which path last reported, and
 * disconnectWifi acts only when it is SCANNED_WIFI. release drops the default callback and the
 * listener.
 */
package com.brasanix.mfg.base.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import com.brasanix.mfg.base.listeners.NetWorkListener
import com.brasanix.mfg.logging.AppLogger

object NetWorkUtil {
    private val TAG = NetWorkUtil::class.simpleName.toString()

    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var wifiManager: WifiManager
    /**
     * Single receiver for both callbacks; replaced on each onNetWorkChange and cleared by release.
     */
    private var netWorkListener: NetWorkListener? = null
    /**
     * Last suggestion added on Android 10 and above, kept so disconnectWifi can remove it; a
     * second connectToWifi overwrites it.
     */
    private var addedSuggestion: WifiNetworkSuggestion? = null

    /**
     * Starts at UNKNOWN and returns to it only through disconnectWifi; the callbacks and
     * connectToWifi set the other values.
     */
    @NetworkType.Value
    var networkType = NetworkType.UNKNOWN

    // The forms callers use: a getter call for the type, a property read for the SSID.
    @JvmName("networkTypeValue")
    fun getNetworkType() = networkType
    /**
     * Computed on every read, so like getCurrentSsid it needs initialize first.
     */
    @get:JvmName("currentSsidValue")
    val currentSsid: String? get() = getCurrentSsid()

    /**
     * Other members read these lateinit managers, which throw UninitializedPropertyAccessException
     * if read before this runs.
     */
    fun initialize(context: Context) {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    fun onNetWorkChange(netWorkListener: NetWorkListener) {
        this.netWorkListener = netWorkListener
        try {
            // Unregistering first lets repeated calls re-register the same callback object, since
            // registering an already registered callback throws.
            unregisterExistingConnections()
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } catch (exception: Exception) {
            AppLogger.e(TAG, "Exception while registerDefaultNetworkCallback", exception)
        }
    }

    private fun unregisterExistingConnections() {
        try {
            // Throws IllegalArgumentException when the callback is not registered, as on the first
            // call; that case is swallowed.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Follows the system default network, so events track whatever network carries traffic, not
     * only Wi-Fi.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkType = NetworkType.DEFAULT
            // Network connected
            AppLogger.e(TAG, "Network connected")
            netWorkListener?.onConnectionAvailable()
        }

        override fun onLost(network: Network) {
            // Both events set DEFAULT, so networkType shows which callback fired last, not whether
            // a network is up.
            networkType = NetworkType.DEFAULT
            // Network disconnected
            AppLogger.e(TAG, "Network disconnected")
            netWorkListener?.onConnectionLost()
        }
    }

    /**
     * On Android 10 and above this receives the specifier request's result; below that it is
     * registered for any Wi-Fi network.
     */
    private val wifiCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkType = NetworkType.SCANNED_WIFI
            // New connections from this process then go over this Wi-Fi network instead of the
            // system default.
            connectivityManager.bindProcessToNetwork(network) // Bind process to Wi-Fi network
            netWorkListener?.onConnectionAvailable()
        }

        override fun onLost(network: Network) {
            // Network disconnected
            networkType = NetworkType.SCANNED_WIFI
            // networkType stays SCANNED_WIFI, so a later disconnectWifi still runs its cleanup.
            netWorkListener?.onConnectionLost()
        }
    }

    @Suppress("DEPRECATION")
    fun connectToWifi(ssid: String?, password: String?) {
        // Null credentials make the call a no-op, and the listener gets no event.
        if (ssid == null || password == null) return

        val currentSsid = getCurrentSsid()

        // A null current SSID compares unequal, so being off Wi-Fi leads to a connect attempt; a
        // matching SSID skips straight to reporting availability.
        if (!currentSsid.equals(ssid)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 and above

                val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build()

                // Suggest the network to the system dynamically
                val suggestion = WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build()

                val suggestions = mutableListOf(suggestion)
                // Stored before being added so disconnectWifi can later remove this exact
                // suggestion.
                addedSuggestion = suggestion
                wifiManager.addNetworkSuggestions(suggestions)

                // The specifier asks the system to join exactly this SSID and passphrase; the
                // outcome arrives on wifiCallback.
                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(wifiNetworkSpecifier)
                    .build()

                try {
                    // Requesting again while wifiCallback is still registered throws, which is
                    // caught and logged here.
                    connectivityManager.requestNetwork(networkRequest, wifiCallback)
                } catch (exception: Exception) {
                    AppLogger.e(TAG, "Exception while requestNetwork", exception)
                }
            } else {
                // Android 9 and below
                connectToOldWifi(ssid, password)
            }
        } else {
            // Already on the requested SSID: no suggestion or request is made, and the listener is
            // told at once.
            networkType = NetworkType.SCANNED_WIFI
            netWorkListener?.onConnectionAvailable()
        }
    }


    @Suppress("DEPRECATION")
    private fun connectToOldWifi(ssid: String, password: String) {
        // This request has no specifier, so wifiCallback fires for any Wi-Fi network that becomes
        // available, not just the configured one.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        try {
            // Removed first because registering an already registered callback throws; the failure
            // on first use is ignored.
            connectivityManager.unregisterNetworkCallback(wifiCallback)
        } catch (ignored: Exception) {
        }
        connectivityManager.registerNetworkCallback(networkRequest, wifiCallback)

        if (!isWifiEnabled()) {
            // The deprecated setter still works on the pre-Android-10 versions this path runs on.
            wifiManager.isWifiEnabled = true
        }

        val wifiConfiguration = WifiConfiguration()
        // WifiConfiguration expects SSID and passphrase in double quotes, e.g. Lab becomes "Lab".
        wifiConfiguration.SSID = java.lang.String.format("\"%s\"", ssid)
        wifiConfiguration.preSharedKey = java.lang.String.format("\"%s\"", password)

        // addNetwork returns the new entry's id, or -1 on failure; disconnect, then enableNetwork
        // with true, which disables other entries, then reconnect moves the device onto it.
        val wifiID = wifiManager.addNetwork(wifiConfiguration)
        wifiManager.disconnect()
        wifiManager.enableNetwork(wifiID, true)
        wifiManager.reconnect()
    }

    private fun isWifiEnabled(): Boolean {
        return wifiManager.isWifiEnabled
    }

    @Suppress("DEPRECATION")
    fun getCurrentSsid(): String? {
        var ssid: String? = null
        val connectionInfo = wifiManager.connectionInfo
        // The SSID is read only once association is COMPLETED; otherwise the method returns null.
        if (connectionInfo != null && connectionInfo.supplicantState == SupplicantState.COMPLETED) {
            ssid = connectionInfo.ssid
            // The platform reports the SSID quoted, e.g. "Lab" becomes Lab.
            ssid = ssid.replace("\"", "")
        }
        return ssid
    }

    @Suppress("DEPRECATION")
    fun disconnectWifi(context: Context) {
        if (networkType == NetworkType.SCANNED_WIFI) {
            // Without ACCESS_FINE_LOCATION the method returns early, and networkType stays
            // SCANNED_WIFI.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                AppLogger.e(
                    TAG,
                    "Missing <ACCESS_FINE_LOCATION> permission. Required to obtain the Wifi SSID."
                )
                return
            }

            // With Wi-Fi off, nothing is removed and networkType is not reset.
            if (wifiManager.isWifiEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val wifiInfo = wifiManager.connectionInfo
                    if (wifiInfo == null) {
                        AppLogger.e(TAG, "Failed to get connection details.")
                        return
                    }

                    val ssid = wifiInfo.ssid
                    // The suggestion and callback are released only when an SSID is readable;
                    // otherwise only networkType is reset below.
                    if (ssid.isNullOrEmpty()) {
                        AppLogger.e(TAG, "Unable to resolve Wifi SSID.")
                    } else {
                        AppLogger.e(TAG, "Resolved Wifi SSID: " + ssid)

                        val networkSuggestions = ArrayList<WifiNetworkSuggestion>()
                        addedSuggestion?.let { networkSuggestions.add(it) }
                        // Cleared before removal, so a second call passes an empty list.
                        addedSuggestion = null
                        // Removing the suggestion in use makes the system drop that connection;
                        // the returned status code is only logged.
                        val status: Int = wifiManager.removeNetworkSuggestions(networkSuggestions)
                        AppLogger.e(TAG, "Wifi disconnection status result: " + status)

                        try {
                            // Unregistering also releases the network request made in
                            // connectToWifi.
                            connectivityManager.unregisterNetworkCallback(wifiCallback)
                        } catch (exception: Exception) {
                            AppLogger.i(TAG, "unregisterWifiCallback ", exception)
                        }
                    }
                } else {
                    // Only the current association is dropped; the saved WifiConfiguration and the
                    // registered wifiCallback remain.
                    wifiManager.disconnect()
                }
                networkType = NetworkType.UNKNOWN
            }
        }
    }

    fun release() {
        try {
            // Only the default-network callback is removed; wifiCallback and any suggestion stay
            // until disconnectWifi.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (exception: Exception) {
            AppLogger.i(TAG, "unregisterNetworkCallback ", exception)
        }
        // Any callback still registered keeps firing but notifies no one.
        netWorkListener = null
    }
}
