/*
 * Shows the replacement options menu, in which each button starts one named flow. A click writes
 * the same flow-type string into two view models, asks the router for the scan-passcode screen,
 * then logs the choice through analytics. The two view models come from Koin's sharedViewModel, so
 * they are scoped to the host activity and outlive this fragment. That lets the screens opened
 * next read the flow type chosen here. Opening the screen logs a viewed event, and back navigation
 * goes through ReplacementViewModel.onBackPressed.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.os.Bundle
import android.view.View

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReplacementFragment : BaseFragment<FragmentReplacementBinding>() {

    /**
     * Activity-scoped, so the scan screen and later screens see the flowType written by the
     * buttons below.
     */
    private val replacementViewModel by sharedViewModel<ReplacementViewModel>()
    private val diagAppFlowsContainerViewModel by sharedViewModel<DIAGAppFlowsContainerViewModel>()
    override fun getDataBinding(): FragmentReplacementBinding {
        return FragmentReplacementBinding.inflate(layoutInflater)
    }

    private var drawerCallback: DrawerCallback? = null

    companion object {
        private val TAG = ReplacementFragment::class.simpleName.toString()
    }

    override fun onBindView() {
        binding.viewModel = replacementViewModel
    }

    override fun initDrawerCallaBack() {
        // The cast throws ClassCastException unless the host activity implements DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.drawerCallback = drawerCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "onViewCreated")

        // Listeners are attached before the viewed event is sent, which is only an analytics call
        // and does not touch the buttons.
        initListener()
        replacementViewModel.sendRelacementScreenViewedEvent()
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    fun initListener() {
        // Every handler below follows the same order: both flow-type fields are set before
        // navigation is requested, so they already hold the choice when the scan screen opens. The
        // analytics call comes last and runs on its own coroutine, so it does not hold up
        // navigation.
        binding.btnUpgradeMoveOs3.setOnClickListener {
            // The string must match the names the downstream screens compare against, because they
            // receive no bundle argument and learn the choice only from this field.
            diagAppFlowsContainerViewModel.navigationflowType = "UpgradeMoveOs3"
            replacementViewModel.flowType = "UpgradeMoveOs3"
            replacementViewModel.navigateToScanFragment()
            replacementViewModel.replacementPageOptionSelected("UpgradeMoveOs3")
        }

        binding.btnUpgradeConfig.setOnClickListener {
            diagAppFlowsContainerViewModel.navigationflowType = "UpgradeConfig"
            replacementViewModel.flowType = "UpgradeConfig"
            replacementViewModel.navigateToScanFragment()
            replacementViewModel.replacementPageOptionSelected("UpgradeConfig")
        }

        binding.btnProfileSetup.setOnClickListener {
            diagAppFlowsContainerViewModel.navigationflowType = "ProfileSetUp"
            replacementViewModel.flowType = "ProfileSetUp"
            replacementViewModel.navigateToScanFragment()
            replacementViewModel.replacementPageOptionSelected("ProfileSetUp")
        }

        // The C-App set-up and version validation flows, which the connection screens route by
        // flowType once the scooter is connected.
        binding.btnCappSetup.setOnClickListener {
            diagAppFlowsContainerViewModel.navigationflowType = "CAppSetUp"
            replacementViewModel.flowType = "CAppSetUp"
            replacementViewModel.navigateToScanFragment()
            replacementViewModel.replacementPageOptionSelected("CAppSetUp")
        }

        binding.btnValidateVersion.setOnClickListener {
            diagAppFlowsContainerViewModel.navigationflowType = "ValidateVersionParams"
            replacementViewModel.flowType = "ValidateVersionParams"
            replacementViewModel.navigateToScanFragment()
            replacementViewModel.replacementPageOptionSelected("ValidateVersionParams")
        }
    }

    /**
     * Called by the host rather than overriding a framework method; the view model sends the app
     * to the software download screen.
     */
    fun onBackPressed() {
        replacementViewModel.onBackPressed()
    }

}
