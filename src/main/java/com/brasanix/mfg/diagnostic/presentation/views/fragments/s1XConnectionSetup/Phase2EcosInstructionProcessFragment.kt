/*
 * Shows the phase 2 instruction step and sends a proceed tap to the ScanPasscodeViewModel shared
 * with the host activity, which navigates to the phase 2 connection screen. The click listener is
 * attached in onViewCreated, and the other BaseFragment hooks do nothing here.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.os.Bundle
import android.view.View

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPhase2EcosInstructionProcessBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class Phase2EcosInstructionProcessFragment :
    BaseFragment<FragmentPhase2EcosInstructionProcessBinding>() {

    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private var drawerCallback: DrawerCallback? = null

    override fun getDataBinding(): FragmentPhase2EcosInstructionProcessBinding {
        return FragmentPhase2EcosInstructionProcessBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is set before super.onViewCreated runs, so binding must already be usable
        // at this point.
        initListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onBindView() {
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    fun onBackPressed() {
    }

    override fun initDrawerCallaBack() {
        // The cast requires the host activity to implement DrawerCallback. Any other activity, or
        // no activity at all, makes this line throw.
        drawerCallback = activity as DrawerCallback
    }

    private fun initListeners() {
        binding.btnProceed.setOnClickListener {
            scanPasscodeViewModel.navigateToPhase2EcosConnectionFragment()
        }
    }
}
