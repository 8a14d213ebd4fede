/*
 * Collects home Wi-Fi and scooter hotspot credentials and sends them, with SHA-256 hashes of both
 * passwords, to the cloud through the shared SendWifiDetailsViewModel. It then joins the scooter
 * over gRPC and forwards the Wi-Fi details together with the signed connectivity data the cloud
 * returned. Control runs through LiveData observers: cloud success locks the inputs and enables
 * the second button. That button turns GPS on and looks up the current SSID. An SSID that matches
 * the hotspot gives a gateway IP for GrpcService on port 50007. A CONNECTED gRPC state sends the
 * details, and the handshake acknowledgement then navigates on or unlocks the form again.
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
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSendWifiBinding
import com.brasanix.mfg.diagnostic.presentation.extension.createColorState
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.setDebouncedOnClickListener
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.utils.PermissionUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteOrder
import java.security.MessageDigest

/**
 * The flow runs in two stages. sendWifiDetailsBtn only reaches the cloud, and sendToScooterBtn
 * only works once the cloud response holds signed data, because sendWifiDetailsToScooter refuses
 * to send without it.
 */
class SendWifiDetailsFragment : BaseFragment<FragmentSendWifiBinding>() {

    private var drawerCallback: DrawerCallback? = null
    /**
     * Last SSID reported by connectionViewModel, kept only to compare against the hotspot SSID the
     * user typed.
     */
    private var connectedSsid: String? = null
    /**
     * All three view models come from sharedViewModel, so their state outlives this fragment's
     * view and is shared with other fragments of the same activity.
     */
    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private val viewModel: SendWifiDetailsViewModel by sharedViewModel()
    private val connectionViewModel: ConnectionViewModel by sharedViewModel()

    private val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    private var PERMISSIONS =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)


    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires; the result map holds one entry per requested
     * permission.
     */
    private val permReqLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

            // all() is true on an empty map, so a cancelled request with no results is logged as
            // granted.
            val granted = it.all { e -> e.value }
            if (granted) {
                AppLogger.d("permission", "granted")
            } else {
                // A denial shows one of two toasts, picked by whether the system would still show
                // a rationale for fine location; nothing is retried here.
                activity?.let { activity ->
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            LOCATION_PERMISSION
                        )
                    ) {
                        Toast.makeText(
                            activity,
                            getString(R.string.location_permission_deny),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Permission can only be granted from the app settings now
                        Toast.makeText(
                            activity,
                            getString(R.string.location_permission_from_settings),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

    /**
     * The four getters read the edit texts afresh on every access and trim whitespace, so a field
     * holding only spaces counts as empty.
     */
    private val wifiSsid
        get() = binding.wifiSsidEt.text.toString().trim()

    private val hotspotSsid
        get() = binding.hotspotSsidEt.text.toString().trim()

    private val wifiPass
        get() = binding.wifiPassEt.text.toString().trim()

    private val hotspotPass
        get() = binding.hotspotPassEt.text.toString().trim()

    override fun getDataBinding() = FragmentSendWifiBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    /**
     * Observers are attached before resetValues so the screen reacts to the values it resets; the
     * permission request only starts the dialog and does not block the remaining setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startPermissions()

        initObserver()

        initListeners()

        initArguments()
        viewModel.resetValues()

        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * With no attached context nothing is requested; if permission is already held, only a log
     * line is written.
     */
    private fun startPermissions() {
        context?.let {
            if (PermissionUtil.hasPermissions(
                    it,
                    PERMISSIONS
                )
            ) {
                AppLogger.d("permission", "already granted")
            } else {
                permReqLauncher.launch(PERMISSIONS)
            }
        }
    }

    /**
     * The scooter only gets the data once the Wi-Fi SSID, the plain Wi-Fi password and the cloud's
     * signedVehicleConnectivityData are all non-empty. The signed data can only be present after a
     * successful sendDetailsToCloud, so calling this earlier hides the spinner and shows the
     * enter-details toast.
     */
    private fun sendWifiDetailsToScooter() {
        context?.let {
            hideKeyBoard()
            if (viewModel.wifiSsidValue.isNotEmpty() && viewModel.sendDetailsToCloudResponse.signedVehicleConnectivityData.isNotEmpty() && viewModel.wifiPass.isNotEmpty()) {
                viewModel.sendWifiDetailsToScooter(
                    viewModel.wifiSsidValue,
                    viewModel.wifiPass,
                    viewModel.sendDetailsToCloudResponse.signedVehicleConnectivityData
                )
            } else {
                binding.progressBar.hide()
                Toast.makeText(it, getString(R.string.str_enter_ip_details), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    }


    fun getHotspotAdress(): String {
        val mWifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val mDhcpInfo = mWifiManager.dhcpInfo
        var addr: Int = mDhcpInfo.gateway
        //handle big-little endian conversion
        if (ByteOrder.nativeOrder() === ByteOrder.LITTLE_ENDIAN) {
            addr = Integer.reverseBytes(addr)
        }
        val ipByteArray: ByteArray = BigInteger.valueOf(addr.toLong()).toByteArray()
        var address: String
        try {
            val myAddr = InetAddress.getByAddress(ipByteArray)
            AppLogger.d("Wifi Class", "Hotspot IP address $myAddr")
            address = myAddr.hostAddress
        } catch (ex: UnknownHostException) {
            Toast.makeText(
                context,
                "Error getting Hotspot IP address, Please retry again",
                Toast.LENGTH_SHORT
            ).show()
            AppLogger.d("Wifi Class", "Error getting Hotspot IP address ", ex)
            address = "null"
        }
        return address
    }


    /**
     * Copies user id and name from the fragment arguments into the view model and onto the
     * MainActivity header. The user is loaded from elsewhere only when both values are still empty
     * afterwards.
     */
    private fun initArguments() {
        arguments?.let {
            if (it.containsKey("userid")) {
                val userid = it.getString("userid")
                userid?.let { it1 ->
                    viewModel.setUserId(it1)
                }
            }
            if (it.containsKey("username")) {
                val username = it.getString("username")
                username?.let { it1 ->
                    viewModel.setUserName(it1)
                    if (activity is MainActivity)
                        (activity as MainActivity).setUserName(it1)
                }
            }
        }

        if (viewModel.userId.value.isNullOrEmpty() && viewModel.username.value.isNullOrEmpty()) {
            viewModel.loadUserDetails()
        }
        (activity as MainActivity).hideConnectMenu()
    }

    /**
     * Each focus listener tints the floating hint green when its field gains focus while empty;
     * losing focus changes nothing here.
     */
    private fun initListeners() {


        binding.wifiSsidEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let {
                    if (wifiSsid.isEmpty())
                        binding.wifiSsidLayout.setHintTextColor(R.color.green_edittext_border.createColorState(it))
                }
            }
        }

        binding.wifiPassEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let {
                    if (wifiPass.isEmpty())
                        binding.wifiPassLayout.setHintTextColor(R.color.green_edittext_border.createColorState(it))
                }
            }
        }

        binding.hotspotSsidEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let {
                    if (hotspotSsid.isEmpty())
                        binding.hotspotSsidLayout.setHintTextColor(R.color.green_edittext_border.createColorState(it))
                }
            }
        }

        binding.hotspotPassEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let {
                    if (hotspotPass.isEmpty())
                        binding.hotspotPassLayout.setHintTextColor(R.color.green_edittext_border.createColorState(it))
                }
            }

        }

        // Copies the form into the view model before the cloud call. Both passwords are stored as
        // 64-character hex SHA-256 hashes; the plain Wi-Fi password is kept too, because the later
        // scooter send needs it. The VIN comes from the passcode-scan view model.
        binding.sendWifiDetailsBtn.setOnClickListener {
            binding.progressBar.show()
            viewModel.hotspotSsidValue = hotspotSsid
            viewModel.hotspotSecret = hashingTheValue(hotspotPass)
            viewModel.wifiSsidValue = wifiSsid
            viewModel.wifiPass = wifiPass
            viewModel.wifiSecret = hashingTheValue(wifiPass)
            viewModel.vehicleVin = scanPasscodeViewModel.vehicleVin
            viewModel.sendDetailsToCloud()
        }

        // Debounced by 3000 ms so repeated taps don't start overlapping GPS and connection
        // attempts. The SSID lookup starts only after GPS reports enabled; otherwise the spinner
        // is hidden and the flow stops.
        binding.sendToScooterBtn.setDebouncedOnClickListener(3000L) {
            binding.progressBar.show()
            activity?.let { it1 ->
                val locationFactory = LocationFactory(it1)
                locationFactory.turnGPSOn(object : LocationFactory.GpsListener {
                    override fun gpsStatus(isGPSEnable: Boolean) {
                        if (isGPSEnable) {
                            getCurrentSsid()
                        } else {
                            binding.progressBar.hide()
                        }
                        AppLogger.i("gps status", "gpsStatus $isGPSEnable")
                    }
                })
            }
        }

        // Skipping records connection level L3, while a successful scooter handshake records L2;
        // both go to the same next screen.
        binding.sendWifiDetailsSkip.setOnClickListener {
            scanPasscodeViewModel.setGrpcConnectionLevel(VehicleConstants.GrpcConnectionLevel.L3)
            viewModel.navigateToS1XConnectionFragment()
        }
    }

    /**
     * Hides the keyboard and connects to the given IP on the fixed port 50007, only while a
     * context is attached.
     */
    private fun connectToScooter(ip: String) {
        context?.let {
            hideKeyBoard()
            AppLogger.d(TAG, "Connecting to Scooter to 50007 port $ip")
            connect(ip, "50007")
        }
    }
    /**
     * An empty host is ignored without feedback. A port that fails toInt, or any exception thrown
     * by GrpcService.start, hides the spinner and shows a retry toast.
     */
    private fun connect(host: String, strPort: String) {
        try {
            if (!host.isEmpty()) {
                val port = strPort.toInt()
                context?.let {
                    GrpcService.start(it, host, port, true)
                }
            }
        } catch (ex: Exception) {
            binding.progressBar.hide()
            Toast.makeText(context, "Error in connecting to scooter , Please retry again", Toast.LENGTH_SHORT)
                .show()
        }
    }



    /**
     * Once gRPC reports CONNECTED, the connect menu is shown and the Wi-Fi details are pushed
     * right away. Any other status only stops the spinner, so the user has to press the scooter
     * button again.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED)
        {
            (activity as MainActivity).showConnectMenu()
            AppLogger.d("grpc", "connected to grpc")
            sendWifiDetailsToScooter()
        }
        else {
            AppLogger.d(BaseFragment.TAG, "Not connected to scooter hotspot")
            binding.progressBar.hide()
        }
    }


    private fun hideKeyBoard() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }


    /**
     * Hashes the UTF-8 bytes of the value. BigInteger(1, bytes) treats the digest as positive, but
     * toString(16) drops leading zeros; padStart restores the full 64 hex digits. Example: a
     * digest starting with byte 0x0a prints 63 digits beginning "a", and padding makes it "0a…".
     */
    private fun hashingTheValue(value : String) : String {
        val bytes: ByteArray = MessageDigest
            .getInstance("SHA-256")
            .digest(value.toByteArray())
        return BigInteger(1, bytes).toString(16).padStart(64, '0')
    }
    private fun initObserver() {
        // A null value is ignored. On success the inputs are locked so the hashes sent to the
        // cloud match what will later go to the scooter, and the active button moves from cloud to
        // scooter.
        viewLifecycleOwner.observe(viewModel.sendDetailsToCloudSuccess) {
            it?.let {
                if (it) {
                    binding.progressBar.hide()
                    Toast.makeText(context, "Successfully get the code from cloud", Toast.LENGTH_SHORT).show()
                    binding.hotspotPassLayout.isEnabled = false
                    binding.hotspotPassEt.isEnabled = false
                    binding.hotspotSsidLayout.isEnabled = false
                    binding.hotspotSsidEt.isEnabled = false
                    binding.wifiSsidLayout.isEnabled = false
                    binding.wifiSsidEt.isEnabled = false
                    binding.wifiPassLayout.isEnabled = false
                    binding.wifiPassEt.isEnabled = false
                    AppLogger.d(TAG, "send Details To Cloud success")
                    enableManualConnectButton2(true)
                    enableManualConnectButton1(false)
                } else {
                    binding.progressBar.hide()
                    Toast.makeText(context, "Failed to Get Code from Cloud, Please try again!!", Toast.LENGTH_SHORT).show()
                    AppLogger.d(TAG, "send Details To Cloud failure")
                }
            }

        }



        // Each SSID report goes on to the gateway lookup only when it equals the hotspot SSID
        // stored at the last cloud send; an empty or null SSID is treated as Wi-Fi being off.
        viewLifecycleOwner.observe(connectionViewModel.currentSsidData) {
            connectedSsid = it
            if (!connectedSsid.isNullOrEmpty()) {
                AppLogger.d("wifi ssid",connectedSsid.toString())
                if (connectedSsid == viewModel.hotspotSsidValue) {
                    val ip = getHotspotAdress()
                    AppLogger.d("wifi ip address", ip)
                    scooterHotspotConnection(ip)
                } else {
                    binding.progressBar.hide()
                    Toast.makeText(context, "You are connected to a different hotspot", Toast.LENGTH_SHORT).show()
                }
            } else {
                binding.progressBar.hide()
                Toast.makeText(context, "Your WIFI connection is off please turn it on", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Each of these four observers recomputes the cloud button state from its own new value
        // and the other three fields' current values.
        viewLifecycleOwner.observe(viewModel.wifiSsid) {
            enableManualConnectButton1(!it.isNullOrEmpty() && !viewModel.wifiPassword.value.isNullOrEmpty() && !viewModel.hotspotSsid.value.isNullOrEmpty() && !viewModel.hotspotPassword.value.isNullOrEmpty())
        }

        // True means the scooter accepted the details, so the level is set to L2 and the flow
        // moves on. False unlocks all inputs and restores the cloud button, so the user can
        // correct the details and repeat both stages.
        viewLifecycleOwner.observe(viewModel.wifiHandShakeAck) {
            it?.let {
                if (it) {
                    binding.progressBar.hide()
                    Toast.makeText(context, "WiFi Details Send To The Scooter", Toast.LENGTH_SHORT).show()
                    scanPasscodeViewModel.setGrpcConnectionLevel(VehicleConstants.GrpcConnectionLevel.L2)
                    viewModel.navigateToS1XConnectionFragment()
                } else {
                    binding.progressBar.hide()
                    Toast.makeText(context, "Hotspot verification failed in scooter, please recheck",
                        Toast.LENGTH_SHORT).show()
                    binding.hotspotPassLayout.isEnabled = true
                    binding.hotspotPassEt.isEnabled = true
                    binding.hotspotSsidLayout.isEnabled = true
                    binding.hotspotSsidEt.isEnabled = true
                    binding.wifiSsidLayout.isEnabled = true
                    binding.wifiSsidEt.isEnabled = true
                    binding.wifiPassLayout.isEnabled = true
                    binding.wifiPassEt.isEnabled = true
                    enableManualConnectButton1(true)
                    enableManualConnectButton2(false)
                }
            }
        }

        viewLifecycleOwner.observe(viewModel.wifiPassword) {
            enableManualConnectButton1(!it.isNullOrEmpty() && !viewModel.wifiSsid.value.isNullOrEmpty() && !viewModel.hotspotSsid.value.isNullOrEmpty() && !viewModel.hotspotPassword.value.isNullOrEmpty())
        }

        viewLifecycleOwner.observe(viewModel.hotspotSsid){
            enableManualConnectButton1(!it.isNullOrEmpty() && !viewModel.wifiSsid.value.isNullOrEmpty() && !viewModel.wifiPassword.value.isNullOrEmpty() && !viewModel.hotspotPassword.value.isNullOrEmpty())
        }

        viewLifecycleOwner.observe(viewModel.hotspotPassword){
            enableManualConnectButton1(!it.isNullOrEmpty() && !viewModel.wifiSsid.value.isNullOrEmpty() && !viewModel.wifiPassword.value.isNullOrEmpty() && !viewModel.hotspotSsid.value.isNullOrEmpty())
        }
    }

    /*
       ---------- connect to scooter hotspot and start the grpc server
   */
    private fun scooterHotspotConnection(ip: String) {
        // Only an empty string counts as a failed lookup here; any other value, "null" included,
        // goes on to the connection attempt.
        if (ip.isEmpty()) {
            binding.progressBar.hide()
            Toast.makeText(
                context,
                "Error getting Hotspot IP address, Please retry again",
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            connectToScooter(ip)
        }
    }

     /*
       ---------- connect to scooter hotspot and start the grpc server (End)
   */

    internal fun getCurrentSsid() {
        // The result is not returned; it arrives through connectionViewModel.currentSsidData,
        // which initObserver handles.
        connectionViewModel.getCurrentSsid()
    }
    /**
     * Enables or disables the cloud button and swaps between the full-opacity and 36%-opacity
     * colours; without a context neither the state nor the colours change.
     */
    private fun enableManualConnectButton1(isEnable: Boolean) {
        context?.let {
            binding.sendWifiDetailsBtn.isEnabled = isEnable
            if (isEnable) {
                binding.sendWifiDetailsBtn.setTextColor(R.color.white.getColor(it))
                binding.sendWifiDetailsBtn.setBackgroundColor(R.color.black_86_opacity.getColor(it))
            } else {
                binding.sendWifiDetailsBtn.setTextColor(R.color.white_36_opacity.getColor(it))
                binding.sendWifiDetailsBtn.setBackgroundColor(R.color.black_36_opacity.getColor(it))
            }
        }
    }


    /**
     * The same enable-and-colour logic for the scooter button, which the cloud and handshake
     * observers toggle as the opposite of the cloud button.
     */
    private fun enableManualConnectButton2(isEnable: Boolean) {
        context?.let {
            binding.sendToScooterBtn.isEnabled = isEnable
            if (isEnable) {
                binding.sendToScooterBtn.setTextColor(R.color.white.getColor(it))
                binding.sendToScooterBtn.setBackgroundColor(R.color.black_86_opacity.getColor(it))
            } else {
                binding.sendToScooterBtn.setTextColor(R.color.white_36_opacity.getColor(it))
                binding.sendToScooterBtn.setBackgroundColor(R.color.black_36_opacity.getColor(it))
            }
        }
    }
    /**
     * The hosting activity must implement DrawerCallback, or the cast throws; the header uses it
     * to open the drawer.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Network availability changes are not acted on in this screen; the hotspot flow relies on the
     * SSID and gRPC callbacks instead.
     */
    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    companion object {
        /**
         * Simple class name used as the log tag for this screen's connection and cloud messages.
         */
        private val TAG: String = SendWifiDetailsFragment::class.java.simpleName
    }

}
