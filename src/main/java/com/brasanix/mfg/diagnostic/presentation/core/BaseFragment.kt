/*
 * Base fragment for data-binding screens that ties the view lifecycle to network, vehicle-link and
 * location events. onCreateView builds the binding through the subclass's getDataBinding and then
 * calls onBindView and initDrawerCallaBack, and onViewCreated hands a network listener to
 * NetWorkUtil. Between onResume and onPause two receivers turn gRPC and TCP service broadcasts
 * into VehicleStatus callbacks and, on a forced stop, show a retry dialog that restarts whichever
 * service Constant.TYPE_OF_SERVICE selects. The location helpers check that location is on, ask
 * for permissions and return one fix from the fused provider. The binding is usable only between
 * onCreateView and onDestroyView.
 */
package com.brasanix.mfg.diagnostic.presentation.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.brasanix.dataparserengine.can.helpers.isPermissionGranted
import com.brasanix.dataparserengine.can.helpers.openLocationSettings
import com.brasanix.mfg.base.R
import com.brasanix.mfg.base.listeners.GrpcCallback
import com.brasanix.mfg.base.listeners.NetWorkListener
import com.brasanix.mfg.base.listeners.TcpCallBack
import com.brasanix.mfg.base.utils.NetWorkUtil
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.managers.TcpManager
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses supply the binding and the network, server-state and drawer hooks, and this class
 * decides when each hook runs.
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment() {
    /**
     * Null outside the view lifecycle, and the binding getter below throws while it is null.
     */
    private var _binding: T? = null
    /**
     * Holds the retry dialog currently shown, so showGrpcAlertDialog can avoid stacking a second
     * one on top.
     */
    var alertDialog: AlertDialog? = null
    @JvmName("alertDialogValue") fun getAlertDialog() = alertDialog
    @JvmName("assignAlertDialog") fun setAlertDialog(dialog: AlertDialog?) { alertDialog = dialog }
    /**
     * When false, showGrpcAlertDialog returns at once, so a forced stop updates the state
     * callbacks but shows no dialog.
     */
    var showGrpcDialog=true
    /**
     * True only between onResume and onPause, and used to limit disconnect reports to the fragment
     * that is on screen.
     */
    var isFragmentVisible: Boolean = false
    /**
     * Lazy because requireContext throws before the fragment is attached, so the client is first
     * built on first use after attach.
     */
    internal val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireContext())
    }
    companion object {
        val TAG = BaseFragment::class.simpleName.toString()
        /**
         * Passed to requestPermissions. This class does not read the permission result itself.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 101
    }

    /**
     * Both callbacks go through lifecycleScope on Dispatchers.Main, so the subclass hooks run on
     * the main thread and stop being delivered once the fragment's lifecycle is destroyed.
     */
    private val netWorkListener = object : NetWorkListener {
        override fun onConnectionAvailable() {
            lifecycleScope.launch(Dispatchers.Main) {
                onNetworkAvailable()
            }
        }

        override fun onConnectionLost() {
            lifecycleScope.launch(Dispatchers.Main) {
                onNetworkLost()
                // A paused fragment still gets onNetworkLost, but only the visible one is also
                // told that the server is DISCONNECTED.
                if (isFragmentVisible) onGrpcServerStateChange(VehicleStatus.DISCONNECTED)
            }
        }
    }

    /**
     * Missing extras default to false, so an intent without "CONNECTED" is reported as
     * DISCONNECTED. The state is always reported before any dialog is considered.
     */
    private val grpcConnectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected = intent?.getBooleanExtra("CONNECTED", false) ?: false
            onGrpcServerStateChange(if (isConnected) VehicleStatus.CONNECTED else VehicleStatus.DISCONNECTED)
            val isForceStopped = intent?.getBooleanExtra("FORCE_STOP", false)
            if (isForceStopped == true) {
                // The dialog is offered only when FORCE_STOP is true, and showGrpcAlertDialog
                // still does nothing if the link reports connected.
                showGrpcAlertDialog(isConnected)
            }
        }
    }

    abstract fun onNetworkAvailable()
    abstract fun onNetworkLost()
    abstract fun onBindView()
    abstract fun onGrpcServerStateChange(vehicleStatus: VehicleStatus)
    abstract fun getDataBinding(): T
    abstract fun initDrawerCallaBack()
    /**
     * Mirrors the gRPC receiver but reports through onTcpServerStateChange, which does nothing
     * unless overridden, and it shares the same retry dialog.
     */
    private val tcpConnectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected = intent?.getBooleanExtra("CONNECTED", false) ?: false
            AppLogger.d("tcpTesting", "is Connected $isConnected")
            onTcpServerStateChange(if (isConnected) VehicleStatus.CONNECTED else VehicleStatus.DISCONNECTED)
            val isForceStopped = intent?.getBooleanExtra("FORCE_STOP", false)
            if (isForceStopped == true) {
                showGrpcAlertDialog(isConnected)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("FragmentTesting", "current fragment is " + this@BaseFragment::class.java.simpleName)
        // NetWorkUtil is initialized here so it is ready before onViewCreated registers the
        // listener. It is skipped when there is no context.
        context?.let { NetWorkUtil.initialize(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // getDataBinding is called once per view creation, so it must return a fresh binding.
        // Setting the lifecycleOwner ties LiveData in layouts to the view's lifecycle.
        _binding = getDataBinding()
        binding.lifecycleOwner = viewLifecycleOwner
        // These run after _binding is assigned, so both hooks can read binding safely.
        onBindView()
        initDrawerCallaBack()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onNetworkChange()
    }

    private fun onNetworkChange() {
        NetWorkUtil.onNetWorkChange(netWorkListener)
    }

    open fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {}

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
        // Registered here and unregistered in onPause, so each resume and pause pair matches.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        activity?.registerReceiver(
            grpcConnectionReceiver,
            IntentFilter("com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE"),
            Context.RECEIVER_NOT_EXPORTED
        )
        activity?.registerReceiver(
            tcpConnectionReceiver,
            IntentFilter("com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE_TCP"),
            Context.RECEIVER_NOT_EXPORTED
        )
        AppLogger.i(TAG, "isVisible $isFragmentVisible")
    }

    /**
     * If location is off, the user is only prompted and locationCallback is not invoked for this
     * call. The caller has to request again later.
     */
    fun requestLocation(locationCallback: (Location) -> Unit) {
        Log.e("locationtest", "====   isLocationEnabled  " + isLocationEnabled())
        if (!isLocationEnabled()) {
            checkAndPromptEnableGPS()
        } else getLastKnownLocation(locationCallback)
    }

    /**
     * The dialog appears only when the GPS provider specifically is disabled. Denying it, or
     * having no context, leaves the request unanswered.
     */
    private fun checkAndPromptEnableGPS() {
        val locationManager =
            context?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        Log.e("locationtest", "====   isgpsenabled  " + isGpsEnabled)
        if (!isGpsEnabled) {
            AlertDialog.Builder(context)
                .setTitle(getContext()?.getString(R.string.str_enable_gps))
                .setMessage(getContext()?.getString(R.string.str_gps_required))
                .setPositiveButton(getContext()?.getString(R.string.str_okay)) { dialog, which ->
                    context?.let {
                        // The launcher's result is ignored, so coming back from settings does not
                        // resume the pending location request.
                        it.openLocationSettings(locationEnableLauncher)
                    }
                }
                .setNegativeButton(getContext()?.getString(R.string.str_deny), null).show()
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val locationEnableLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        }


    private fun isLocationEnabled(): Boolean {
        val locationManager =
            context?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }


    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(locationCallback: (Location) -> Unit) {
        // Permissions are requested only when neither fine nor coarse location is granted. In that
        // case nothing further happens on this call, and the caller must retry after the grant.
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            ), LOCATION_PERMISSION_REQUEST_CODE
        )
        else {

            Log.e("locationtest", "====   onfusedlocation ")
            // High-accuracy updates every 5000 ms are asked for, but the callback below cancels
            // them after the first result.
            val locationRequest: com.google.android.gms.location.LocationRequest =
                com.google.android.gms.location.LocationRequest.create()
            locationRequest.priority = Priority.PRIORITY_HIGH_ACCURACY
            locationRequest.interval = 5000 // 5 seconds
            locationRequest.fastestInterval = 5000

            // One-shot request: stop updates on the first result, then read the last known location
            val locationRequestCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    AppLogger.d("LocationTest", "location found via location request>>>>>>>>>")
                    // Removing the callback makes this a one-shot request. The location is then
                    // read from lastLocation, and a null result is dropped without calling
                    // locationCallback.
                    fusedLocationClient.removeLocationUpdates(this)
                    val task = fusedLocationClient.lastLocation
                    task.addOnSuccessListener { location: Location? ->
                        location?.let { locationCallback(it) }
                    }
                }
            }

            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationRequestCallback, null
            )
        }
    }

    /**
     * Requires both fine and coarse permission, which is stricter than getLastKnownLocation, where
     * either one is enough to proceed.
     */
    fun checkLocationPermissionAndPromptUser(
        permissionGranted: () -> Unit, permissionNotGranted: () -> Unit
    ) {
        if (requireContext().isPermissionGranted(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && requireContext().isPermissionGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            permissionGranted()
        } else permissionNotGranted()
    }

    override fun onPause() {
        super.onPause()
        // Cleared before unregistering, so a network-loss event arriving during a pause no longer
        // reports DISCONNECTED.
        isFragmentVisible = false
        activity?.unregisterReceiver(grpcConnectionReceiver)
        activity?.unregisterReceiver(tcpConnectionReceiver)
        AppLogger.i(TAG, "isVisible $isFragmentVisible")
    }

    /**
     * The non-null assertion throws if read before onCreateView or after onDestroyView.
     */
    val binding: T
        get() = _binding!!
    @JvmName("requireBinding") fun getBinding(): T = binding
    private fun showGrpcAlertDialog(isConnected: Boolean) {
        if (!showGrpcDialog) return
        // A dialog is shown only when the link is down, no dialog is currently showing and the
        // fragment has a context. Both buttons clear alertDialog, so a later forced stop can show
        // a new dialog.
        if (alertDialog == null || alertDialog?.isShowing == false) if (!isConnected) context?.let {
            alertDialog = it.showAlertDialog(
                getString(R.string.unable_to_connect_to_vehicle),
                { dialog, which ->
                    if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP)
                        connectToTcpServer()
                    else
                        connectToGrpcServer()
                    alertDialog = null
                }, getString(R.string.str_retry), { dialog, which ->
                    dialog.dismiss()
                    alertDialog = null
                }, getString(R.string.str_cancel)
            )
        }
    }

    private fun connectToGrpcServer() {
        // Reconnects using the address and port stored in GrpcManager.
        context?.let { GrpcService.start(it, GrpcManager.ipAddress.toString(), GrpcManager.portNo) }
    }

    private fun connectToTcpServer() {
        // Reconnects using the address and port stored in TcpManager.
        context?.let { TcpService.start(it, TcpManager.ipAddress.toString(), TcpManager.portNo) }
    }

    /**
     * Exposed so other components can trigger a gRPC reconnect through this fragment's context.
     */
    val grpcCallback: GrpcCallback = object : GrpcCallback {
        override fun connect() {
            connectToGrpcServer()
        }
    }
    /** The call forms screens use for grpcCallback and showGrpcDialog. */
    @JvmName("assignShowGrpcDialog") fun setShowGrpcDialog(show: Boolean) { showGrpcDialog = show }
    /**
     * Exposed so other components can trigger a TCP reconnect through this fragment's context.
     */
    val tcpCallback: TcpCallBack = object : TcpCallBack {
        override fun connect() {
            connectToTcpServer()
        }
    }
    @JvmName("grpcCallbackValue") fun getGrpcCallback() = grpcCallback
    @JvmName("tcpCallbackValue") fun getTcpCallback() = tcpCallback

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is unbound and dropped here to release
        // view references.
        _binding?.unbind()
        _binding = null
        super.onDestroyView()
    }
}
