/*
 * Offers two choices, a software upgrade or a motor MCU replacement. Each button writes one
 * flow-type string into two view models shared with the hosting activity, then asks the
 * replacement view model to open the scan screen. Because the view models come from
 * sharedViewModel, the choice outlives this fragment and is visible to later screens in the same
 * activity. Back navigation also goes through the replacement view model.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.os.Bundle
import android.view.View

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorMcuReplacementBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MotorMcuReplacementFragment : BaseFragment<FragmentMotorMcuReplacementBinding>(){

    private val motorReplacementViewModel: MotorReplacementViewModel by sharedViewModel()
    private val replacementViewModel: ReplacementViewModel by sharedViewModel()
    private val DIAGAppFlowsContainerViewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()

    private var drawerCallback: DrawerCallback? = null


    companion object{
        private val TAG = ReplacementFragment::class.simpleName.toString()
    }

    override fun getDataBinding(): FragmentMotorMcuReplacementBinding {
        return FragmentMotorMcuReplacementBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = motorReplacementViewModel
    }

    override fun initDrawerCallaBack() {
        // The hosting activity must implement DrawerCallback; otherwise this cast throws
        // ClassCastException.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        AppLogger.d(TAG,"On View Created")
        initListener()
    }

    private fun initListener() {
        binding.btnSoftwareUpgrade.setOnClickListener {
            // The flow type goes into both shared view models before navigating, so the choice is
            // already recorded when the scan screen is opened.
            DIAGAppFlowsContainerViewModel.navigationflowType = "UpgradeMoveOs3"
            replacementViewModel.flowType = "UpgradeMoveOs3"
            replacementViewModel.navigateToScanFragment()
        }
        binding.btnMotorMcuReplacement.setOnClickListener {
            // Same sequence as the upgrade button, with only the flow-type string changed.
            DIAGAppFlowsContainerViewModel.navigationflowType = "motor_replacement"
            replacementViewModel.flowType = "motor_replacement"
            replacementViewModel.navigateToScanFragment()
        }
    }


    /**
     * This is not an override, so the host has to call it; it returns to the replacement screen
     * through the shared view model.
     */
    fun onBackPressed(){
        replacementViewModel.navigateToReplacementFragment()
    }

    /**
     * This screen takes no action when network or gRPC server state changes.
     */
    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

}
