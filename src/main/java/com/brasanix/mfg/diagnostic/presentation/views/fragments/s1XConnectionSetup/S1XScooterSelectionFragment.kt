/*
 * Lets the user choose which S1X VCU phase they are connecting to, then moves on to the matching
 * connection flow. The OK button reads the radio group and stores the choice on the
 * activity-shared ScanPasscodeViewModel. It then sets both global TYPE_OF_SERVICE settings, to
 * gRPC for phase 1 or TCP for phase 2, and navigates. In the VcuReplacement flow, phase 2 first
 * shows a blocking dialog whose buttons route through this fragment's own
 * S1XSetupConnectionViewModel. The network and server-state callbacks are left empty.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.os.Bundle
import android.view.View
import android.widget.Toast

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentS1XScooterSelectionBinding
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

class S1XScooterSelectionFragment :
        BaseFragment<FragmentS1XScooterSelectionBinding>() {
    /**
     * sharedViewModel scopes to the host activity, so the VCU type set here and the flow type read
     * here are shared with other screens in the same activity. viewModel on the next line is
     * scoped to this fragment.
     */
    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private val s1XSetupConnectionViewModel: S1XSetupConnectionViewModel by viewModel()
    private val dIAGAppFlowsContainerViewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()
    private var drawerCallback: DrawerCallback? = null

    override fun getDataBinding(): FragmentS1XScooterSelectionBinding =
            FragmentS1XScooterSelectionBinding.inflate(layoutInflater)

    override fun onBindView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListener()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, or this cast throws.
        drawerCallback = activity as DrawerCallback
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    private fun initListener() {
        binding.btnOk.setOnClickListener {
            scanPasscodeViewModel.s1XPlusVcuType =
                    when (binding.radioGrp.checkedRadioButtonId) {
                        binding.phase1Rb.id -> {
                            VehicleConstants.VcuType.PHASE1
                        }
                        binding.phase2Rb.id -> {
                            VehicleConstants.VcuType.PHASE2
                        }
                        else -> {
                            null
                        }
                    }

            if (scanPasscodeViewModel.s1XPlusVcuType == null) {
                Toast.makeText(context, "Please select a S1X Scooter Type", Toast.LENGTH_SHORT).show()
            }else if (scanPasscodeViewModel.s1XPlusVcuType == VehicleConstants.VcuType.PHASE1) {
                // Constant and Constants each hold their own TYPE_OF_SERVICE, so both are set to
                // keep them matching.
                Constant.TYPE_OF_SERVICE = Constant.ConnectionType.GRPC
                Constants.TYPE_OF_SERVICE = Constants.ConnectionType.GRPC
                scanPasscodeViewModel.navigateToHotspotInstructionScreen()
            } else {
                Constant.TYPE_OF_SERVICE = Constant.ConnectionType.TCP
                Constants.TYPE_OF_SERVICE = Constants.ConnectionType.TCP
                // For example, flow type VcuReplacement with phase 2 shows the odometer dialog
                // instead of going straight to the hotspot instructions. Phase 1 never reaches
                // this check.
                if (dIAGAppFlowsContainerViewModel.navigationflowType == "VcuReplacement") {
                    noteOdoInstructionDialogBox()
                } else {
                    scanPasscodeViewModel.navigateToHotspotInstructionScreen()
                }
            }

        }

    }


    private fun noteOdoInstructionDialogBox() {
        // If the fragment has no context, alertDialog becomes null and no dialog is shown.
        alertDialog = context?.showAlertDialog(
                message = "Please note down the odometer value, disconnect the old VCU and connect the new VCU",
                positiveButtonText = getString(R.string.str_proceed),
                onPositiveButtonClick = { _, _ ->
                    s1XSetupConnectionViewModel.navigateToInstructionFragment()
                    alertDialog?.dismiss()
                    AppLogger.d("GKR","pass3")
                },
                negativeButtonText = "Exit",
                onNegativeButtonClick = { _, _ ->
                    s1XSetupConnectionViewModel.navigateToScanPasscodeFragment()
                    alertDialog?.dismiss()
                }

        )
        // Non-cancelable, so the back button or a tap outside cannot dismiss it; the user must
        // pick Proceed or Exit.
        alertDialog?.setCancelable(false)
    }
}
