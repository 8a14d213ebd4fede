/*
 * Collects a Wi-Fi SSID and password, connects over TCP to the gateway of the Wi-Fi network the
 * phone is on (port 50015), and then sends the credentials through the view model. A click on the
 * send button stores the trimmed fields in the view model, asks LocationFactory to turn GPS on,
 * then requests the current SSID from ConnectionViewModel. The SSID observer resolves the gateway
 * address and starts TcpService, and onTcpServerStateChange sends the details once the state is
 * CONNECTED. The wifiSendOnTcpSuccess observer then navigates or reports failure. The progress bar
 * is shown on click and hidden on most failure branches.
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
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.base.location.LocationFactory
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSendWifiDetailsOverTcpBinding
import com.brasanix.mfg.diagnostic.presentation.extension.createColorState
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.setDebouncedOnClickListener
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.utils.PermissionUtil
import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteOrder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SendWifiDetailsOverTcpFragment :
    BaseFragment<FragmentSendWifiDetailsOverTcpBinding>() {

    /**
     * Both view models are shared through Koin's sharedViewModel, so their values can outlive this
     * fragment's view.
     */
    private val viewModel: SendWifiDetailsViewModel by sharedViewModel()
    private val connectionViewModel: ConnectionViewModel by sharedViewModel()
    private lateinit var drawerCallback: DrawerCallback

    /**
     * Holds the last value from currentSsidData; here it is only assigned and logged.
     */
    private var wifiSsid: String? = null

    /** Location permission */
    private val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    /**
     * Used both for the initial check in startPermissions and as the request passed to the
     * launcher.
     */
    private var PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment reaches the created state. If any permission is refused, a rationale-eligible
     * denial shows the "deny" message; otherwise the user is pointed to settings.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.entries.all { it.value }) {
            AppLogger.d("permission", "granted")
        } else {
            activity?.let {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        it,
                        LOCATION_PERMISSION
                    )
                ) {
                    Toast.makeText(
                        it,
                        getString(R.string.location_permission_deny),
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    Toast.makeText(
                        it,
                        getString(R.string.location_permission_from_settings),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    companion object {
        private val TAG = SendWifiDetailsOverTcpFragment::class.java.simpleName
    }

    override fun getDataBinding(): FragmentSendWifiDetailsOverTcpBinding {
        return FragmentSendWifiDetailsOverTcpBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        getBinding().viewModel = viewModel
    }

    /**
     * Permission check, observers, listeners and arguments are all set up before resetValues, and
     * the base onViewCreated runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startPermissions()
        initObserver()
        initListeners()
        initArguments()
        viewModel.resetValues()
        super.onViewCreated(view, savedInstanceState)
    }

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
     * Runs only after the TCP connection reports CONNECTED. It uses the SSID and password copied
     * into the view model at click time, not the current field text. If either is empty, it hides
     * the progress bar and shows a toast instead of sending.
     */
    private fun sendWifiDetailsToScooter() {
        context?.let {
            hideKeyBoard()

            if (viewModel.wifiSsidValue.isNotEmpty() && viewModel.wifiPass.isNotEmpty()) {
                viewModel.sendWifiDetailOverTcp(
                    viewModel.wifiSsidValue,
                    viewModel.wifiPass
                )
            } else {
                getBinding().progressBar.hide()
                Toast.makeText(it, getString(R.string.str_enter_ip_details), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    }

    fun getHotspotAdress(): String {
        val mWifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcpInfo = mWifiManager.dhcpInfo
        var address = dhcpInfo.gateway
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
            address = Integer.reverseBytes(address)
        }
        val ipAddressByte = BigInteger.valueOf(address.toLong()).toByteArray()
        try {
            val myAddress = InetAddress.getByAddress(ipAddressByte)
            AppLogger.d("Wifi Class", "Hotspot IP address " + myAddress)
            return myAddress.hostAddress
        } catch (e: UnknownHostException) {
            Toast.makeText(
                context,
                "Error getting Hotspot IP address, Please retry again",
                Toast.LENGTH_SHORT
            ).show()
            AppLogger.d("Wifi Class", "Error getting Hotspot IP address ", e)
        }
        return "null"
    }


    /**
     * Copies optional "userid" and "username" arguments into the view model, and also pushes the
     * username to MainActivity.
     */
    private fun initArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey("userid")) {
                bundle.getString("userid")?.let { viewModel.setUserId(it) }
            }
            if (bundle.containsKey("username")) {
                bundle.getString("username")?.let {
                    viewModel.setUserName(it)
                    if (activity is MainActivity) {
                        (activity as MainActivity).setUserName(it)
                    }
                }
            }
        }
        // User details are loaded only when neither value is known.
        if (viewModel.userId.value.isNullOrEmpty() && viewModel.username.value.isNullOrEmpty()) {
            viewModel.loadUserDetails()
        }
        (activity as MainActivity).hideConnectMenu()

    }

    /**
     * Skip bypasses sending and goes straight to the S1X connection screen.
     */
    private fun initListeners() {
        getBinding().sendWifiDetailsSkip.setOnClickListener {
            viewModel.navigateToS1XConnectionFragment()
        }

        // Tints the hint green on focus only while the field is still empty.
        getBinding().wifiSsidEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                this.context?.let {
                    if (getWifiSsid().isEmpty()) {
                        getBinding().wifiSsidLayout.hintTextColor =
                            createColorState(R.color.green_edittext_border, it)
                    }
                }
            }
        }

        getBinding().wifiPassEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                this.context?.let {
                    if (getWifiPass().isEmpty()) {
                        getBinding().wifiPassLayout.hintTextColor =
                            createColorState(R.color.green_edittext_border, it)
                    }
                }
            }
        }

        // Clicks are debounced for 5000 ms. The trimmed fields are saved before the asynchronous
        // GPS and SSID steps, because sendWifiDetailsToScooter reads the saved values later. If
        // GPS stays off, the chain stops and the progress bar is hidden.
        getBinding().sendWifiDetailsBtn.setDebouncedOnClickListener(5000) {
            getBinding().progressBar.show(false)
            viewModel.wifiSsidValue = getWifiSsid()
            viewModel.wifiPass = getWifiPass()
            activity?.let {
                val locationFactory = LocationFactory(it)
                locationFactory.turnGPSOn(object : LocationFactory.GpsListener {
                    override fun gpsStatus(isGPSEnable: Boolean) {
                        if (isGPSEnable) {
                            getCurrentSsid()
                        } else {
                            getBinding().progressBar.hide()
                        }
                        AppLogger.i("gps status", "gpsStatus $isGPSEnable")
                    }
                })
            }

        }

    }

    /**
     * The port is fixed at 50015; only the address varies.
     */
    private fun connectToScooter(ipAddress: String) {
        if (context != null) {
            hideKeyBoard()
            AppLogger.d(TAG, "Connecting to Scooter to 50015 port $ipAddress")
            connect(ipAddress, portNo = "50015")
        }
    }

    /**
     * Any exception from parsing the port or from TcpService.start hides the progress bar and
     * shows a retry toast. An empty address does nothing.
     */
    private fun connect(ipAddress: String, portNo: String) {
        try {
            if (ipAddress.isNotEmpty()) {
                val ipPortNo = Integer.parseInt(portNo)
                context?.let {
                    TcpService.start(it, ipAddress, ipPortNo)
                }
            }
        } catch (exception: Exception) {
            getBinding().progressBar.hide()
            Toast.makeText(
                context,
                "Error in connecting to scooter , Please retry again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Called by the base fragment on TCP state changes. On CONNECTED, the connect menu hidden in
     * initArguments is shown again, and setUdsListener is called before the details are sent. The
     * send result arrives through wifiSendOnTcpSuccess.
     */
    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            (activity as MainActivity).showConnectMenu()
            Toast.makeText(context, "Connected to tcp server", Toast.LENGTH_SHORT).show()
            AppLogger.d("tcp", "connected to tcp")

            viewModel.setUdsListener()

            sendWifiDetailsToScooter()
        } else {
            AppLogger.d(TAG, "Not connected to scooter hotspot")
            getBinding().progressBar.hide()
        }
    }

    private fun hideKeyBoard() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    /**
     * Both getters trim whitespace, so a field containing only spaces counts as empty.
     */
    private fun getWifiSsid() = getBinding().wifiSsidEt.text.toString().trim()
    private fun getWifiPass() = getBinding().wifiPassEt.text.toString().trim()

    private fun initObserver() {
        // A non-empty SSID means the phone is on a Wi-Fi network, whose gateway is taken as the
        // scooter's address. A null or empty SSID ends the attempt with a toast.
        observe(viewLifecycleOwner, connectionViewModel.currentSsidData) {
            wifiSsid = it
            if (!it.isNullOrEmpty()) {
                AppLogger.d("wifi ssid", wifiSsid.toString())
                val ipAddressStr = getHotspotAdress()
                scooterHotspotConnection(ipAddressStr)
            } else {
                getBinding().progressBar.hide()
                Toast.makeText(
                    context,
                    "Your WIFI connection is off please turn it on",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The button is enabled only when both wifiSsid and wifiPassword are non-empty. Each
        // observer reads the other's current value, so a change to either field re-evaluates the
        // button.
        observe(viewLifecycleOwner, viewModel.wifiSsid) { wifiSsid ->
            val isEnable =
                !wifiSsid.isNullOrEmpty() && !viewModel.wifiPassword.value.isNullOrEmpty()
            enableManualConnectButton1(isEnable)
        }
        // The progress bar is hidden for every emission, while a null value is otherwise ignored.
        // True moves on to the S1X connection screen, and false asks the user to retry.
        observe(viewLifecycleOwner, viewModel.wifiSendOnTcpSuccess) {
            getBinding().progressBar.hide()
            if (it != null) {
                if (it) {
                    viewModel.navigateToS1XConnectionFragment()
                } else {
                    Toast.makeText(
                        context,
                        "Failed to Send Wifi Details over TCP , Please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        observe(viewLifecycleOwner, viewModel.wifiPassword) { wifiPass ->
            val isEnable =
                !wifiPass.isNullOrEmpty() && !viewModel.wifiSsid.value.isNullOrEmpty()
            enableManualConnectButton1(isEnable)
        }
    }

    /**
     * Only an empty address stops the connection here.
     */
    private fun scooterHotspotConnection(ipAddressStr: String) {
        if (ipAddressStr.isEmpty()) {
            getBinding().progressBar.hide()
            Toast.makeText(
                context,
                "Error getting Hotspot IP address, Please retry again",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            connectToScooter(ipAddressStr)
        }
    }

    /**
     * The result is delivered asynchronously through the currentSsidData observer in initObserver.
     */
    fun getCurrentSsid() {
        connectionViewModel.getCurrentSsid()
    }

    /**
     * Besides toggling isEnabled, this swaps the text and background between full and reduced
     * opacity.
     */
    private fun enableManualConnectButton1(isEnabled: Boolean) {
        context?.let {
            if (isEnabled) {
                getBinding().sendWifiDetailsBtn.isEnabled = true
                getBinding().sendWifiDetailsBtn.setTextColor(getColor(R.color.white, it))
                getBinding().sendWifiDetailsBtn.setBackgroundColor(
                    getColor(
                        R.color.black_86_opacity, it
                    )
                )
            } else {
                getBinding().sendWifiDetailsBtn.isEnabled = false
                getBinding().sendWifiDetailsBtn.setTextColor(getColor(R.color.white_36_opacity, it))
                getBinding().sendWifiDetailsBtn.setBackgroundColor(
                    getColor(
                        R.color.black_36_opacity,
                        it
                    )
                )
            }
        }
    }


    /**
     * The hosting activity must implement DrawerCallback, or this cast throws.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        getBinding().appHeader.drawerCallback = drawerCallback
    }

    /**
     * Network and gRPC state changes are ignored on this screen.
     */
    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }
}
