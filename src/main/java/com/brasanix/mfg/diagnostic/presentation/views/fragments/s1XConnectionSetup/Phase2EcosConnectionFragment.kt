/*
 * Lets the user type a vehicle IP address and start a TCP connection to it, then sends them to the
 * screen for whichever diagnostic flow was chosen before. Arguments first fill the fragment's own
 * S1XConnectionViewModel with user details. A click on the manual connect button then reads the IP
 * field and calls TcpService.start while a progress bar shows. Later the base-class TCP and gRPC
 * state callbacks report the result and pick a ConnectionViewModel navigation from
 * DIAGAppFlowsContainerViewModel.navigationflowType. The flow type, gRPC level and navigation live
 * in activity-shared view models, so other screens must set them before a connection succeeds.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPhase2EcosConnectionBinding
import com.brasanix.mfg.diagnostic.presentation.extension.createColorState
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class Phase2EcosConnectionFragment : BaseFragment<FragmentPhase2EcosConnectionBinding>() {
    companion object {

        private val TAG = ConnectionFragment::class.simpleName.toString()
    }

    /**
     * Set in initDrawerCallaBack and cleared in onDestroyView, so the header's callback reference
     * does not outlive the fragment's view.
     */
    private var drawerCallback: DrawerCallback? = null
    /**
     * Holds the dialog from errorDialog() while it is open; pressing OK sets it back to null.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * The sharedViewModel delegates return instances scoped to the host activity, so values set on
     * earlier screens are visible here. Only the viewModel delegate below is owned by this
     * fragment, and it backs binding.viewModel.
     */
    private val mScanPasscodeViewModel by sharedViewModel<ScanPasscodeViewModel>()
    private val sendWifiDetailsViewModel by sharedViewModel<SendWifiDetailsViewModel>()
    private val viewModel by viewModel<S1XConnectionViewModel>()
    private val diagAppFlowsContainerViewModel by sharedViewModel<DIAGAppFlowsContainerViewModel>()
    private val mainViewModel by sharedViewModel<MainViewModel>()
    private val connectionViewModel by sharedViewModel<ConnectionViewModel>()
    override fun getDataBinding(): FragmentPhase2EcosConnectionBinding {
        return FragmentPhase2EcosConnectionBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    /**
     * initArguments runs before the listeners are set up, so user details are in the view model
     * before any connect attempt. The button is then forced into its enabled style.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "S1 X Connection Fragment")
        initArguments()
        initClickListeners()

        mainViewModel.initLoginType()
        enableManualConnectButton(true)

    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * Each key is used only when present and its string is non-null. The username is also passed
     * to MainActivity when that is the host.
     */
    private fun initArguments() {
        arguments?.let {
            if (it.containsKey("userid")) {
                it.getString("userid")?.let { userId ->
                    viewModel.setUserId(userId)
                }
            }

            if (it.containsKey("username")) {
                it.getString("username")?.let { userName ->
                    viewModel.setUserName(userName)

                    // Share Username to Activity
                    if (activity is MainActivity)
                        (activity as MainActivity).setUserName(userName)
                }
            }
        }

        // The fallback runs only when both values are still null or empty. If either one came from
        // the arguments, loadUserDetails is skipped.
        if (viewModel.userId.value.isNullOrEmpty() && viewModel.username.value.isNullOrEmpty())
            viewModel.loadUserDetails()

        (activity as MainActivity).hideConnectMenu()
    }

    /**
     * Does nothing while the fragment has no context. true gives white text on black_86_opacity,
     * and false gives the dimmed white_36 on black_36 pair.
     */
    private fun enableManualConnectButton(enable: Boolean) {
        context?.let {
            binding.portManualConnectMenu.isEnabled = enable
            if (enable) {
                binding.portManualConnectMenu.setTextColor(R.color.white.getColor(it))
                binding.portManualConnectMenu.setBackgroundColor(R.color.black_86_opacity.getColor(it))
            } else {
                binding.portManualConnectMenu.setTextColor(R.color.white_36_opacity.getColor(it))
                binding.portManualConnectMenu.setBackgroundColor(R.color.black_36_opacity.getColor(it))
            }
        }
    }

    private fun initClickListeners() {

        // The hint is recolored only when the field gains focus while its trimmed text is empty.
        // Losing focus has no branch here.
        binding.ipAddressEt.setOnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                context?.run { // highlight the hint while the field is empty
                    if (getIpAddress().isNullOrEmpty()) {
                        binding.ipAddressLayout.setHintTextColor(
                            R.color.green_edittext_border.createColorState(this)
                        )
                    }
                }
            }
        }

        binding.portManualConnectMenu.setOnClickListener {

            AppLogger.d(TAG, "Manual Connect")
            connectToScooter()
        }
    }

    /**
     * The keyboard is hidden before the check. An empty trimmed IP only shows a toast, and a
     * non-empty one goes on to the TCP connect with a fixed port string.
     */
    private fun connectToScooter() {

        context?.apply {
            hideKeyBoard()

            if (getIpAddress().isNotEmpty()) {
                AppLogger.d(TAG, "Connecting to Scooter ip Address ${getIpAddress()}")
                connectToScooterOverTcp(getIpAddress(), "50005")
            } else
                Toast.makeText(this, getString(R.string.str_enter_ip_details), Toast.LENGTH_SHORT)
                    .show()
        }
    }

    private fun hideKeyBoard() {
        activity?.run {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    private fun getIpAddress(): String {
        return binding.ipAddressEt.text.toString().trim()
    }

    /**
     * The try covers both the portNo.toInt() parse and TcpService.start. Any exception from either
     * one shows the retry dialog plus a toast. The toast is created with the current context,
     * which may be null.
     */
    private fun connectToScooterOverTcp(ipAddress: String?, portNo: String) {
        try {
            if (ipAddress != null) {
                val ipPortNo = portNo.toInt()
                context?.apply {
                    // The progress bar is shown here and hidden only in the CONNECTED branches of
                    // the callbacks below. A failed or non-connected state leaves it visible.
                    showProgressBar()
                    TcpService.start(this, ipAddress, ipPortNo)
                }
            } else Toast.makeText(context, "Please enter IP Address", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            AppLogger.d("test", "error 5")
            errorDialog()
            Toast.makeText(
                context, "Unable to connect to the scooter, Please try again!", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Called with each TCP state change. Only CONNECTED acts: it shows the connect menu, hides the
     * progress bar and routes by flow type. Any other status is only logged.
     */
    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            (activity as MainActivity).showConnectMenu()
            hideProgressBar()
            AppLogger.d("alex", "tcp connected")
            AppLogger.d("alexsmith", "i am here 2")
            // A flow type not listed matches no branch, so nothing navigates, although the
            // progress bar is already hidden. UpgradeMoveOs3 and VcuReplacement map to different
            // targets here than in the gRPC callback.
            when (diagAppFlowsContainerViewModel.navigationflowType) {
                "connect_to_scooter" -> connectionViewModel.goToHome()
                "battery_replacement" -> connectionViewModel.goToBatteryReplacement()
                "UpgradeMoveOs3" -> connectionViewModel.goToOtaTriggerForS1XPlusPhase2()
                "motor_replacement" -> connectionViewModel.goToMotorReplacementTest()
                "Bcm_flashing" -> connectionViewModel.goToBcmFlash()
                "VcuReplacement" -> connectionViewModel.goToReplacementFlowThroughEcos()
                "ProfileSetUp" -> connectionViewModel.goToProfileSetUp()
                "UpgradeConfig" -> connectionViewModel.goToReplacementAutoReport()
            }
        } else {
            AppLogger.d("test", "error 7")
        }
    }

    /**
     * On CONNECTED, the next step depends on the gRPC level stored in ScanPasscodeViewModel. L2
     * asks SendWifiDetailsViewModel for a QR and keeps the progress bar up. L3 hides the bar and
     * navigates. Any other level shows the retry dialog.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            (activity as MainActivity).showConnectMenu()
            AppLogger.d(TAG, "grpcConnectionLevel : ${mScanPasscodeViewModel.getGrpcConnectionLevel()}")
            when (mScanPasscodeViewModel.getGrpcConnectionLevel()) {
                VehicleConstants.GrpcConnectionLevel.L2 -> {
                    sendWifiDetailsViewModel.requestQr()

                }

                VehicleConstants.GrpcConnectionLevel.L3 -> {
                    hideProgressBar()
                    AppLogger.d(TAG," you are in level 3 , navigation to :${diagAppFlowsContainerViewModel.navigationflowType}")
                    // Same flow-type keys as the TCP callback, but UpgradeMoveOs3 goes to the
                    // MoveOS3 OTA trigger and VcuReplacement to the auto test.
                    when (diagAppFlowsContainerViewModel.navigationflowType) {
                        "connect_to_scooter" -> connectionViewModel.goToHome()
                        "battery_replacement" -> connectionViewModel.goToBatteryReplacement()
                        "UpgradeMoveOs3" -> connectionViewModel.goToOtaTriggerForMoveOS3()
                        "motor_replacement" -> connectionViewModel.goToMotorReplacementTest()
                        "Bcm_flashing" -> connectionViewModel.goToBcmFlash()
                        "VcuReplacement" -> connectionViewModel.goToReplacementAutoTest()
                        "ProfileSetUp" -> connectionViewModel.goToProfileSetUp()
                        "UpgradeConfig" -> connectionViewModel.goToReplacementAutoReport()
                    }
                }

                else -> {
                    AppLogger.d("test", "error 6")
                    errorDialog()
                }
            }
        } else {
            AppLogger.d("test", "error 7")
        }
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. Nothing is shown while the
     * fragment is detached from its context.
     */
    private fun errorDialog() {
        context?.run {
            errorDialog = showAlertDialog(
                message = getString(R.string.connection_try_again),
                onPositiveBtnClick = { dialog, _ ->
                    dialog.dismiss()
                    errorDialog = null
                },
                positiveBtnLabel = getString(R.string.str_ok),
                isCancelable = false
            )
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()

    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    /**
     * The cast assumes the host activity implements DrawerCallback; the header then receives that
     * same reference.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = (activity as DrawerCallback)
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * The callback and the header are released before super.onDestroyView tears the view down,
     * while binding is still usable.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }


}
