/*
 * Lets the user type a vehicle IP address, connects to it over TCP or gRPC, and then opens the
 * next screen for the current flow. onViewCreated loads config, reads arguments and wires
 * listeners and observers. The manual connect button calls connectToScooter, which picks the
 * transport from Constant.TYPE_OF_SERVICE and, for gRPC, picks the port from the shared
 * grpcConnectionLevel. A gRPC connect at L2 requests a QR string and then a passcode. Once the OTP
 * send reports success, the fragment switches the level to L3 and reconnects. A connect at L3, or
 * any TCP connect, navigates according to DIAGAppFlowsContainerViewModel.navigationflowType.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentS1XConnectionBinding
import com.brasanix.mfg.diagnostic.presentation.extension.createColorState
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The view models obtained with sharedViewModel are activity-scoped through Koin, so their state
 * outlives this fragment; only S1XConnectionViewModel is scoped to the fragment itself.
 */
class S1XConnectionFragment : BaseFragment<FragmentS1XConnectionBinding>() {
    /**
     * Its grpcConnectionLevel is read and written here: connectToScooter uses it to choose the
     * port, and onGrpcServerStateChange uses it to choose what happens after connecting.
     */
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private val sendWifiDetailsViewModel: SendWifiDetailsViewModel by sharedViewModel()
    private val viewModel: S1XConnectionViewModel by viewModel()
    /**
     * The property keeps the same name as its type; its navigationflowType string picks the
     * destination once a connection is up.
     */
    private val DIAGAppFlowsContainerViewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()

    override fun getDataBinding(): FragmentS1XConnectionBinding {
        return FragmentS1XConnectionBinding.inflate(layoutInflater)
    }

    private val mainViewModel: MainViewModel by sharedViewModel()
    private val connectionViewModel: ConnectionViewModel by sharedViewModel()
    private var drawerCallback: DrawerCallback? = null
    override fun onBindView() {
        // Hands the fragment's view model to the data-binding layout.
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "S1 X Connection Fragment")
        viewModel.initConfigFiles()
        initArguments()
        initClickListeners()
        initObservers()
        mainViewModel.initLoginType()
        // Runs last so the manual connect button always starts enabled with its active colours.
        enableManualConnectButton(true)
    }

    private fun initArguments() {
        arguments?.apply {
            // containsKey is checked first, and a null string value is then skipped through the
            // safe call.
            if (containsKey("userid")) getString("userid")?.let { userId ->
                viewModel.setUserId(userId)
            }
            if (containsKey("username")) {
                getString("username")?.let { userName ->
                    viewModel.setUserName(userName)
                    if (activity is MainActivity) (activity as MainActivity).setUserName(
                        userName
                    )
                }
            }
        }
        // User details are loaded only when both values are still null or empty, so an argument
        // carrying just a username skips the load.
        if (viewModel.userId.value.isNullOrEmpty() && viewModel.username.value.isNullOrEmpty()) {
            viewModel.loadUserDetails()
        }
        (activity as MainActivity).hideConnectMenu()
    }

    private fun initObservers() {
        // A null serviceMode counts as false when setting the activity's app mode.
        viewLifecycleOwner.observe(mainViewModel.serviceMode) { isModeChange ->
            (activity as MainActivity).setAppMode(isModeChange == true)
        }
        // Null values are ignored, so a reset or unset state shows no dialog; a success with an
        // empty qrString is handled as a failure.
        viewLifecycleOwner.observe(sendWifiDetailsViewModel.getQrSuccess) { isSuccess ->
            if (isSuccess != null) {
                if (isSuccess && (sendWifiDetailsViewModel.qrString.length > 0)) {
                    AppLogger.d("Request QR String:", sendWifiDetailsViewModel.qrString)
                    sendWifiDetailsViewModel.getPasscode(sendWifiDetailsViewModel.qrString)
                } else {
                    AppLogger.d("test","error 1")
                    errorDialog()
                }
            }
        }
        // Only a false result reacts here; a true value does nothing in this fragment.
        viewLifecycleOwner.observe(sendWifiDetailsViewModel.isPasscodeApiSuccess) { isSuccess ->
            if (isSuccess != null) {
                if (!isSuccess) {
                    AppLogger.d("test","error 2")
                    errorDialog()
                }
            }
        }
        // On success the reconnect runs in lifecycleScope after a 2000 ms delay, and
        // connectToScooter reads the IP field again at that point.
        viewLifecycleOwner.observe(sendWifiDetailsViewModel.sendOtpSuccess) { isSuccess ->
            if (isSuccess != null) {
                if (isSuccess) {
                    Toast.makeText(context, "OTP sent successfully", Toast.LENGTH_SHORT).show()
                    // Reconnect at level L3 after a short delay
                    lifecycleScope.launch {
                        delay(2000)
                        // The level must be set before connectToScooter so that the gRPC branch
                        // picks port 50005 with inLowerConnection false.
                        mScanPasscodeViewModel.grpcConnectionLevel = VehicleConstants.GrpcConnectionLevel.L3
                        connectToScooter()
                    }
                } else {
                    AppLogger.d("test","error 3")
                    errorDialog()
                }
            }
        }
    }


    /**
     * Toggles the button's enabled state and colours together; with no context attached, nothing
     * changes, including isEnabled.
     */
    private fun enableManualConnectButton(enable: Boolean) {
        context?.let {
            binding.portManualConnectMenu.isEnabled = enable
            if (enable) {
                binding.portManualConnectMenu.setTextColor(R.color.white.getColor(it))
                binding.portManualConnectMenu.setBackgroundColor(
                    R.color.black_86_opacity.getColor(
                        it
                    )
                )
            } else {
                binding.portManualConnectMenu.setTextColor(R.color.white_36_opacity.getColor(it))
                binding.portManualConnectMenu.setBackgroundColor(
                    R.color.black_36_opacity.getColor(
                        it
                    )
                )
            }
        }
    }

    private val ipAddress: String
        get() = binding.ipAddressEt.text.toString().trim()

    private fun initClickListeners() {
        // The hint colour only changes when the field gains focus while empty; nothing restores it
        // on blur.
        binding.ipAddressEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let { context ->
                    if (ipAddress.isEmpty())
                        binding.ipAddressLayout.setHintTextColor(
                            R.color.green_edittext_border.createColorState(
                                context
                            )
                        )
                }
            }
        }

        binding.portManualConnectMenu.setOnClickListener {
            AppLogger.d(TAG, "Manual Connect")
            connectToScooter()
        }
    }


    /**
     * Shared by the button and the OTP reconnect: it hides the keyboard, requires a non-empty IP,
     * and otherwise only shows a toast.
     */
    private fun connectToScooter() {
        context?.let {
            hideKeyBoard()
            if (ipAddress.isNotEmpty()) {
                AppLogger.d(TAG, "Connecting to Scooter ip Address $ipAddress")
                // The TCP path ignores the connection level and always uses port 50005.
                if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
                    connectToScooterOverTcp(portNo = "50005", ipAddress = ipAddress)
                } else {
                    AppLogger.d(
                        TAG,
                        mScanPasscodeViewModel.grpcConnectionLevel.toString()
                    )
                    // L2 connects on 50006 with inLowerConnection true, and L3 connects on 50005
                    // with it false; any other level shows the error dialog without trying to
                    // connect.
                    when (mScanPasscodeViewModel.grpcConnectionLevel) {
                        VehicleConstants.GrpcConnectionLevel.L2 -> connect(
                            ipAddress,
                            portNo = "50006",
                            true
                        )
                        VehicleConstants.GrpcConnectionLevel.L3 -> connect(
                            ipAddress,
                            portNo = "50005",
                            false
                        )
                        else -> {
                            AppLogger.d("test","error 4")
                            errorDialog()
                        }

                    }
                }
            } else {
                Toast.makeText(it, getString(R.string.str_enter_ip_details), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun hideKeyBoard() {
        activity?.apply { KeyboardUtils.hideKeyboard(this) }

    }

    /**
     * The port string goes through Integer.parseInt, and the catch handles a parse error or
     * anything thrown synchronously while starting TcpService by showing both the dialog and a
     * toast.
     */
    private fun connectToScooterOverTcp(ipAddress: String?, portNo: String) {
        try {
            if (ipAddress != null) {
                val port = Integer.parseInt(portNo)
                context?.run {
                    // The progress bar is shown before the start call; only a CONNECTED callback
                    // hides it.
                    showProgressBar()
                    TcpService.start(this, ipAddress, port)
                }
            } else {
                Toast.makeText(context, "Please enter IP Address", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            AppLogger.d("test","error 5")
            errorDialog()
            Toast.makeText(
                context, "Unable to connect to the scooter, Please try again!", Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Same shape as the TCP variant, but it also passes inLowerConnection through to
     * GrpcService.start.
     */
    private fun connect(ipAddress: String?, portNo: String, inLowerConnection: Boolean) {
        try {
            if (ipAddress != null) {
                val port = Integer.parseInt(portNo)
                context?.run {
                    showProgressBar()
                    GrpcService.start(this, ipAddress, port, inLowerConnection)
                }
            } else {
                Toast.makeText(context, "Please enter IP Address", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            AppLogger.d("test","error 5")
            errorDialog()
            Toast.makeText(
                context, "Unable to connect to the scooter, Please try again!", Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * On CONNECTED it shows the connect menu, hides progress and routes by flow type; here
     * "UpgradeMoveOs3" goes to goToOtaTriggerForS1XPlusPhase2, unlike the gRPC path.
     */
    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            (activity as MainActivity).showConnectMenu()
            hideProgressBar()
            AppLogger.d("milan", "tcp connected")
            AppLogger.d("milangoyal", "i am here 2")
            // A null or unknown flow type leaves the user on this screen.
            DIAGAppFlowsContainerViewModel.navigationflowType?.let { type ->
                when (type) {

                    "connect_to_scooter" -> connectionViewModel.goToHome()
                    "battery_replacement" -> connectionViewModel.goToBatteryReplacement()
                    "UpgradeMoveOs3" -> connectionViewModel.goToOtaTriggerForS1XPlusPhase2()
                    "motor_replacement" -> connectionViewModel.goToMotorReplacementTest()
                    "Bcm_flashing" -> connectionViewModel.goToBcmFlash()
                    "VcuReplacement" -> connectionViewModel.goToReplacementAutoTest()
                    "ProfileSetUp" -> connectionViewModel.goToProfileSetUp()
                    "UpgradeConfig" -> connectionViewModel.goToReplacementAutoReport()
                    else -> {}
                }
            }
        } else {
            // Any state other than CONNECTED is only logged, so the progress bar stays visible.
            AppLogger.d("test","error 7")
        }
    }

    /**
     * Called with each gRPC state change; the follow-up depends on the level the connection was
     * started with.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            (activity as MainActivity).showConnectMenu()
            AppLogger.d(TAG, "grpcConnectionLevel : ${mScanPasscodeViewModel.grpcConnectionLevel}")
            when (mScanPasscodeViewModel.grpcConnectionLevel) {
                VehicleConstants.GrpcConnectionLevel.L2 -> {
                    // At L2 the progress bar stays up and the QR request starts the chain handled
                    // by the getQrSuccess observer.
                    sendWifiDetailsViewModel.requestQr()
                }
                VehicleConstants.GrpcConnectionLevel.L3 -> {
                    hideProgressBar()
                    AppLogger.d(
                        TAG, " you are in level 3 , navigation to :${ DIAGAppFlowsContainerViewModel.navigationflowType}")
                    DIAGAppFlowsContainerViewModel.navigationflowType?.let { type ->
                        when (type) {
                            "connect_to_scooter" -> connectionViewModel.goToHome()
                            "battery_replacement" -> connectionViewModel.goToBatteryReplacement()
                            "UpgradeMoveOs3" -> connectionViewModel.goToOtaTriggerForMoveOS3()
                            "motor_replacement" -> connectionViewModel.goToMotorReplacementTest()
                            "Bcm_flashing" -> connectionViewModel.goToBcmFlash()
                            "VcuReplacement" -> connectionViewModel.goToReplacementAutoTest()
                            "ProfileSetUp" -> connectionViewModel.goToProfileSetUp()
                            "UpgradeConfig" -> connectionViewModel.goToReplacementAutoReport()
                            else -> {}
                        }
                    }
                }
                else -> {
                    // A CONNECTED event at an unexpected level is treated as a connection error.
                    AppLogger.d("test","error 6")
                    errorDialog()
                }
            }
        } else {
            AppLogger.d("test","error 7")
        }
    }

    /**
     * Holds the dialog that is currently shown; pressing OK dismisses it and clears this
     * reference.
     */
    private var errorDialog: AlertDialog? = null
    private fun errorDialog() {
        context?.let {
            // Each call assigns a new dialog to the field, using the retry message with a single
            // OK button.
            errorDialog = it.showAlertDialog(
                getString(R.string.connection_try_again),
                { dialog, _ ->
                    dialog.dismiss()
                    errorDialog = null
                },
                getString(R.string.str_ok),
                null, null, false
            )
        }
    }


    private fun showProgressBar() {
        // Called just before a TCP or gRPC start; hidden in the CONNECTED handling.
        binding.progressBar.show()
    }


    private fun hideProgressBar() {
        binding.progressBar.hide()
    }


    /**
     * Network availability changes are not acted on in this screen.
     */
    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, or this cast throws.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // The callback and header are released before super.onDestroyView so the header stops
        // referring to the activity.
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * Uses ConnectionFragment's simple name, so this fragment's logs appear under that class's
         * tag.
         */
        private val TAG = ConnectionFragment::class.simpleName.toString()
    }
}
