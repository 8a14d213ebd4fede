/*
 * Connects the phone to a scooter over its own Wi-Fi hotspot and then hands the scooter Wi-Fi
 * credentials. Location permission is requested when the view is created. The send button first
 * turns GPS on, then asks ConnectionViewModel for the current SSID. The SSID observer reads the
 * hotspot gateway IP and starts GrpcService on port 50007. When the base class reports CONNECTED,
 * the credentials held by SendWifiDetailsViewModel are sent, and the handshake ack observer raises
 * scanPasscodeViewModel's connection level to L2.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import com.brasanix.mfg.base.location.LocationFactory
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentS1XSetupConnectionBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.utils.PermissionUtil

import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteOrder

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class S1XSetupConnectionFragment : BaseFragment<FragmentS1XSetupConnectionBinding>() {

    /**
     * Latest SSID pushed by currentSsidData; a null or empty value means no hotspot is joined and
     * opens the retry dialog.
     */
    private var wifiSsid: String? = null
    private val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    /**
     * Requested as one batch through permReqLauncher; it holds only fine location, which
     * LOCATION_PERMISSION names again for the rationale check.
     */
    private var PERMISSIONS = arrayOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Koin's sharedViewModel scopes these to the host activity, so their state is shared with
     * other fragments of that activity.
     */
    private val connectionViewModel: ConnectionViewModel by sharedViewModel()
    private val sendWifiDetailsViewModel: SendWifiDetailsViewModel by sharedViewModel()
    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()

    companion object {
        private val TAG = SendWifiDetailsFragment::class.java.simpleName
    }

    override fun getDataBinding() = FragmentS1XSetupConnectionBinding.inflate(layoutInflater)

    /**
     * Asks only when the permission is missing, and does nothing while detached; the user's answer
     * arrives in permReqLauncher's callback, not here.
     */
    private fun startPermissions() {
        context?.let {
            if (PermissionUtil.hasPermissions(it, PERMISSIONS)) {
                AppLogger.d("permission", "already granted")
            } else {
                permReqLauncher.launch(PERMISSIONS)
            }
        }
    }

    /**
     * Reached from onGrpcServerStateChange once the link is up; SSID, password and signed
     * connectivity data must all be non-empty, or only a toast is shown and nothing is sent.
     */
    private fun sendWifiDetailsToScooter() {
        context?.let {
            hideKeyBoard()
            if (sendWifiDetailsViewModel.wifiSsidValue.isNotEmpty() &&
                sendWifiDetailsViewModel.sendDetailsToCloudResponse.signedVehicleConnectivityData.isNotEmpty() &&
                sendWifiDetailsViewModel.wifiPass.isNotEmpty()
            ) {
                sendWifiDetailsViewModel.sendWifiDetailsToScooter(
                    sendWifiDetailsViewModel.wifiSsidValue,
                    sendWifiDetailsViewModel.wifiPass,
                    sendWifiDetailsViewModel.sendDetailsToCloudResponse.signedVehicleConnectivityData
                )
            } else {
                Toast.makeText(
                    it,
                    getString(R.string.str_enter_ip_details),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Reads the DHCP gateway, which is the scooter's address on its hotspot; the fragment must be
     * attached, since casting a null system service to WifiManager throws.
     */
    fun getHotspotAdress(): String {
        val manager =
            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcpInfo = manager.dhcpInfo
        var ipAddress = dhcpInfo.gateway
        // The int keeps the first octet in its low byte, so little-endian devices reverse it:
        // 0x012BA8C0 becomes 0xC0A82B01, whose four bytes read 192.168.43.1.
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) ipAddress = Integer.reverseBytes(
            ipAddress
        )
        // toByteArray gives the minimal two's-complement form, so a gateway of 0 yields one byte,
        // getByAddress rejects that length with UnknownHostException, and the retry dialog opens.
        val ipAddressByte = BigInteger.valueOf(ipAddress.toLong()).toByteArray()
        return try {
            InetAddress.getByAddress(ipAddressByte).also {
                AppLogger.d("Wifi Class", "Hotspot IP address $it")
            }.hostAddress
        } catch (e: UnknownHostException) {
            retryDialog("Error getting Hotspot IP address, Please retry again")
            AppLogger.d("Wifi Class", "Error getting Hotspot IP address ", e)
            "null"
        }
    }

    /**
     * Listeners and observers are set before super, and the observers use viewLifecycleOwner,
     * which exists by this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startPermissions()
        initListeners()
        initObservers()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onBindView() {
    }

    override fun initDrawerCallaBack() {
    }
    private fun initObservers() {
        // Each SSID emission, including one caused by getCurrentSsid, runs the whole
        // lookup-and-connect chain again.
        observe(viewLifecycleOwner, connectionViewModel.currentSsidData) {
            wifiSsid = it
            if (!wifiSsid.isNullOrEmpty()) {
                AppLogger.d("wifi ssid", wifiSsid.toString())
                val ipAddress = getHotspotAdress()
                AppLogger.d("wifi ip address", ipAddress)
                scooterHotspotConnection(ipAddress)
            } else {
                retryDialog("Please retry after connecting to scooter hotspot")
            }
        }
        // A null ack is ignored; true also marks the gRPC connection level as L2, while false only
        // shows a toast.
        observe(viewLifecycleOwner, sendWifiDetailsViewModel.wifiHandShakeAck) {
            it?.let { boolean ->
                if (boolean) {
                    Toast.makeText(context, "WiFi credentials sent to scooter", Toast.LENGTH_SHORT)
                        .show()
                    scanPasscodeViewModel.grpcConnectionLevel = VehicleConstants.GrpcConnectionLevel.L2
                } else Toast.makeText(
                    context,
                    "WiFi credentials not sent to scooter, Please Try Again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Shared by the SSID observer and the retry button, so both paths reach the connection the
     * same way.
     */
    private fun scooterHotspotConnection(ipAddress: String?){
        if (ipAddress.isNullOrEmpty()) {
            retryDialog("Error getting Hotspot IP address, Please retry again")
        } else {
            connectToScooter(ipAddress)
        }
    }

    /**
     * Returns nothing; the SSID arrives asynchronously through currentSsidData in initObservers.
     */
    internal fun getCurrentSsid(){
        connectionViewModel.getCurrentSsid()
    }

    private fun initListeners() {
        getBinding().sendToScooterBtn.setOnClickListener {
            activity?.let {
                // SSID lookup starts only when the GPS callback reports enabled; otherwise only
                // the status is logged.
                LocationFactory(it).turnGPSOn(object : LocationFactory.GpsListener {
                    override fun gpsStatus(isGPSEnable: Boolean) {
                        if (isGPSEnable) {
                            getCurrentSsid()
                        }
                        AppLogger.i("gps status", "gpsStatus $isGPSEnable")
                    }
                })
            }
        }
        getBinding().proceedBtn.setOnClickListener {
            // Moves on through the view model, not through this fragment's own navigation.
            sendWifiDetailsViewModel.navigateToS1XConnectionFragment()
        }
    }

    private fun connectToScooter(ipAddress: String) {
        context?.let {
            hideKeyBoard()
            // Fixed port kept as a string and parsed in connect.
            val port = "50007"
            AppLogger.d(BaseFragment.TAG, "Connecting to Scooter to $port port $ipAddress")
            connect(ipAddress, port)
        }
    }

    private fun connect(ipAddress: String, portNo: String) {
        try {
            if (ipAddress.isNotEmpty()) {
                // A bad port string throws NumberFormatException, which the catch below turns into
                // a toast; an empty IP returns silently without showing progress.
                val ipPortNo = portNo.toInt()
                context?.let {
                    getBinding().progressBar.show()
                    // The progress bar stays visible until onGrpcServerStateChange hides it.
                    GrpcService.start(it, ipAddress, ipPortNo, true)
                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Error in connecting to scooter , Please retry again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Created as a property initializer so registration happens while the fragment is constructed,
     * as the Activity Result API requires registration before the fragment is started.
     */
    private val permReqLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val granted = permissions.entries.all {
                it.value
            }
            if (granted) {
                AppLogger.d("permission", "granted")
            } else {
                activity?.let {
                    // A true rationale flag means the user declined but can still be asked again;
                    // otherwise a toast points to system settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(it, LOCATION_PERMISSION))
                        Toast.makeText(it, getString(R.string.location_permission_deny), Toast.LENGTH_LONG).show()
                    else
                        Toast.makeText(it, getString(R.string.location_permission_from_settings), Toast.LENGTH_LONG).show()
                }
            }
        }

    /**
     * The retry button repeats the IP lookup and connection, then dismisses the dialog and clears
     * the stored reference.
     */
    private fun retryDialog(statement: String) {
        val alertDialog = context?.showAlertDialog(
            message = statement,
            confirm = { dialog, _ ->
                val ipAddress = getHotspotAdress()
                scooterHotspotConnection(ipAddress)
                dialog.dismiss()
                setAlertDialog(null)
            },
            confirmString = getString(R.string.str_retry)
        )
        setAlertDialog(alertDialog)
        // Not cancelable, so Retry is the only way to close it.
        getAlertDialog()?.setCancelable(false)
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * CONNECTED shows the connect menu and sends the credentials; any other status only hides the
     * progress bar.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            // The following cast assumes the host is MainActivity and throws otherwise.
            getBinding().progressBar.hide()
            (activity as MainActivity).showConnectMenu()
            AppLogger.d("milan", "connected to grpc")
            sendWifiDetailsToScooter()
        } else {
            AppLogger.d(BaseFragment.TAG, "Not connected to scooter hotspot")
            getBinding().progressBar.hide()
        }
    }

    /**
     * Does nothing when detached; called before connecting and before sending so the keyboard
     * doesn't cover the progress or toasts.
     */
    private fun hideKeyBoard() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    private fun enableManualConnectButton1(enable: Boolean) {
        context?.let {
            getBinding().proceedBtn.isEnabled = enable
            if (enable) {
                getBinding().proceedBtn.setTextColor(getColor(R.color.white, it))
                getBinding().proceedBtn.setBackgroundColor(
                    getColor(
                        R.color.black_86_opacity,
                        it
                    )
                )
            } else {
                getBinding().proceedBtn.setTextColor(getColor(R.color.white_36_opacity, it))
                getBinding().proceedBtn.setBackgroundColor(
                    getColor(
                        R.color.black_36_opacity,
                        it
                    )
                )
            }
        }
    }

    private fun enableManualConnectButton2(enable: Boolean) {
        context?.let {
            getBinding().sendToScooterBtn.isEnabled = enable
            if (enable) {
                getBinding().sendToScooterBtn.setTextColor(getColor(R.color.white, it))
                getBinding().sendToScooterBtn.setBackgroundColor(
                    getColor(
                        R.color.black_86_opacity,
                        it
                    )
                )
            } else {
                getBinding().sendToScooterBtn.setTextColor(getColor(R.color.white_36_opacity, it))
                getBinding().sendToScooterBtn.setBackgroundColor(
                    getColor(
                        R.color.black_36_opacity,
                        it
                    )
                )
            }
        }
    }
}
