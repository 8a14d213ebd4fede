/*
 * A bottom sheet that the user cannot cancel, letting them turn the hyper charger on or off
 * through the config-params view model. On view creation it wires the buttons and subscribes to
 * progress, error, access and setup-result streams from three Koin-injected view models. Only then
 * does it call sendExtendedRequest on the security view model. Both enable and disable stop
 * tester-present before writing, and it is stopped again when the fragment is destroyed. A
 * successful setup shows a confirmation alert whose OK closes the sheet. Errors open one tracked
 * alert whose OK also closes the sheet.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentHyperChargerConfigureDialogBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class HyperChangerConfigureDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentHyperChargerConfigureDialogBinding
    /**
     * Tracks the single error alert currently open, so repeated error emissions reuse it instead
     * of stacking dialogs. It is reset to null whenever that alert goes away.
     */
    private var errorDialog: AlertDialog? = null
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val vcuConfigParamsViewModel: VcuConfigParamsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the dialog attaches the returned root itself.
        binding = FragmentHyperChargerConfigureDialogBinding.inflate(layoutInflater,null,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps no longer close the sheet, so only the dismiss button and
        // the OK actions of the alerts end it.
        isCancelable = false

        initListeners()
        initObservers()
        // Sent after the observers are registered, so the access and error results it produces
        // reach observers that already exist.
        securityViewModel.sendExtendedRequest()
    }

    private fun initObservers() {
        viewLifecycleOwner.observe(vcuConfigParamsViewModel.hyperChargerSetupData) { it ->
            if(it == true){
                context?.let {
                    it.showAlertDialog(
                        getString(R.string.str_setup_successfully_completed),{ dialog, which ->
                            dialog.dismiss()
                            dismiss()
                        }, getString(R.string.str_ok),
                        isCancelable = false
                    )
                }
            }
            // Runs for every setup result, true or not, so the spinner is always cleared once a
            // result arrives.
            hideProgressBar()
        }
        // Three view models drive one progress bar, and the last emission wins. For example,
        // security emitting false hides the bar even while an enable call is still reporting
        // progress.
        viewLifecycleOwner.observe(vehicleViewModel.progress) { showProgress ->
            showOrHideProgress(showProgress)
        }
        viewLifecycleOwner.observe(vcuConfigParamsViewModel.progress) { showProgress ->
            showOrHideProgress(showProgress)
        }
        viewLifecycleOwner.observe(vehicleViewModel.showError){ showError ->
            showError?.let { this.showErrorDialog(it, getString(R.string.connection_try_again)) }
        }
        viewLifecycleOwner.observe(securityViewModel.securityAccess) { isAccess ->
            if (isAccess == true)
                Toast.makeText(
                    context,
                    getString(R.string.str_access_to_vehicle_control_unit_is_allowed),
                    Toast.LENGTH_SHORT
                ).show()
        }
        viewLifecycleOwner.observe(securityViewModel.securityError) { isError ->
            if (isError == true) {
                // isError is true here, so showErrorDialog takes its opening branch.
                showErrorDialog(isError, getString(R.string.str_vcu_security_error))
            }
        }


        viewLifecycleOwner.observe(securityViewModel.progress) { showProgress ->
            showOrHideProgress(showProgress)
        }
    }


    /**
     * Null is treated as "hide".
     */
    private fun showOrHideProgress(showProgress: Boolean?) {
        if (showProgress == true) showProgressBar() else hideProgressBar()
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    private fun initListeners() {
        binding.btnEnable.setOnClickListener {
            // Tester-present is stopped before every configuration write.
            securityViewModel.stopTesterPresent()
            vcuConfigParamsViewModel.enableHyperCharger()
        }
        binding.btnDisable.setOnClickListener {
            securityViewModel.stopTesterPresent()
            vcuConfigParamsViewModel.disableHyperCharger()
        }
        binding.btnDismiss.setOnClickListener {
            dismiss()
        }
    }

    private fun showErrorDialog(show:Boolean,info:String){

        // With Kotlin precedence this reads (show && no tracked dialog) || (tracked dialog exists
        // but is not showing). Either case opens a new alert; otherwise any tracked alert is
        // dismissed and forgotten.
        if (show && errorDialog == null || (errorDialog?.isShowing == false)) {
            if (context != null)
                errorDialog =
                    context?.let {
                        it.showAlertDialog(
                            info,
                            { dialog, _ ->
                                dialog.dismiss()
                                // Cleared before the sheet closes, so a later error can open a
                                // fresh alert.
                                errorDialog = null

                                // OK on an error also closes the whole bottom sheet.
                                dismiss()
                            },
                            getString(R.string.str_ok),
                            isCancelable = false
                        )
                    }
        } else {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    override fun getTheme(): Int {
        return R.style.bottomsheet_show_device_navigation_bar
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Any cancel path closes the fragment itself as well, not just the dialog.
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        val d = dialog
        if (d != null) {
            // The cast depends on the dialog being the BottomSheetDialog that
            // BottomSheetDialogFragment creates by default.
            val bottomSheetDialog = d as BottomSheetDialog
            val behavior = bottomSheetDialog.behavior
            // Forcing the expanded state on pause means the sheet is fully expanded when the
            // fragment comes back, not collapsed or half shown.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends tester-present even if neither enable nor disable was ever pressed.
        securityViewModel.stopTesterPresent()
    }
}
