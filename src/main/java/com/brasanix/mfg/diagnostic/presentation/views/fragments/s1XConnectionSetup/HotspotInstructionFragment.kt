/*
 * Shows hotspot setup instructions and sends a proceed tap to the ScanPasscodeViewModel that is
 * shared with the host activity, which navigates to the next screen. The destination depends on
 * Constant.TYPE_OF_SERVICE, so TCP and non-TCP setups share this screen. The network, gRPC and
 * bind hooks from BaseFragment are left empty.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.os.Bundle
import android.view.View

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentHotspotInstructionBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HotspotInstructionFragment : BaseFragment<FragmentHotspotInstructionBinding>() {

    /**
     * Koin's sharedViewModel returns the instance scoped to the host activity, so other fragments
     * there see the navigation request.
     */
    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private var drawerCallback: DrawerCallback? = null

    override fun getDataBinding(): FragmentHotspotInstructionBinding {
        return FragmentHotspotInstructionBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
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
        drawerCallback = activity as DrawerCallback
    }

    private fun initListeners() {
        binding.btnProceed.setOnClickListener {
            // The service type is read on each tap, not when the listener is set. TCP goes to the
            // over-TCP send screen, and any other value goes to the plain send screen.
            when (Constant.TYPE_OF_SERVICE) {
                Constant.ConnectionType.TCP -> { scanPasscodeViewModel.navigateToSendWifiDetailsOverTcpFragment() }
                else -> { scanPasscodeViewModel.navigateToSendWifiDetailsFragment() }
            }
        }
    }
}
