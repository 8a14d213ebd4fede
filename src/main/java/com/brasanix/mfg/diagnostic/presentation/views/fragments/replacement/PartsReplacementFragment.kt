/*
 * Screen where the user picks a part replacement flow and hands that choice to shared view models
 * for navigation. All three view models come from Koin's sharedViewModel, so they are scoped to
 * the host activity and are the same instances the other fragments of that activity see. The VCU
 * and battery buttons write a flow type into two of them and then ask ReplacementViewModel to open
 * the scan screen. The motor/MCU button only asks PartsReplacementViewModel to route. Back presses
 * go to PartsReplacementViewModel.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.os.Bundle
import android.view.View
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPartsReplacementBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PartsReplacementFragment : BaseFragment<FragmentPartsReplacementBinding>() {

    companion object {
        private val TAG = ReplacementFragment::class.simpleName.toString()
    }

    private val partsReplacementViewModel by sharedViewModel<PartsReplacementViewModel>()
    private val diagAppFlowsContainerViewModel by sharedViewModel<DIAGAppFlowsContainerViewModel>()
    private val replacementViewModel by sharedViewModel<ReplacementViewModel>()
    private lateinit var drawerCallback: DrawerCallback

    override fun getDataBinding() = FragmentPartsReplacementBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel = partsReplacementViewModel
    }

    /**
     * Network changes and gRPC server state changes cause no action on this screen.
     */
    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, or this cast throws ClassCastException
        // when the method runs.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "On View Created")
        initListener()
    }

    private fun initListener() {

        // The flow type is stored in both shared view models before navigateToScanFragment is
        // called, so both hold the VCU value by the time that call runs.
        binding.btnVcuReplacement.setOnClickListener {
            diagAppFlowsContainerViewModel.navigationflowType =
                ReplacementConstants.VCU_REPLACEMENT
            replacementViewModel.flowType = ReplacementConstants.VCU_REPLACEMENT
            replacementViewModel.navigateToScanFragment()
        }
        binding.btnMotorMcuReplacement.setOnClickListener {
            partsReplacementViewModel.navigateToMotorMcuReplacementFlow()
        }
        binding.btnBatteryReplacement.setOnClickListener {
            diagAppFlowsContainerViewModel.navigationflowType =
                ReplacementConstants.BATTERY_REPLACEMENT
            replacementViewModel.flowType = ReplacementConstants.BATTERY_REPLACEMENT
            replacementViewModel.navigateToScanFragment()
        }
    }

    fun onBackPressed() {
        partsReplacementViewModel.onBackPressed()
    }
}
