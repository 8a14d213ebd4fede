/*
 * Shows a non-cancelable bottom sheet where the user types an odometer value and sends it to the
 * vehicle through the VCU config view model. A scanned QR code's raw value can prefill the field.
 * On view creation it wires the buttons and keyboard action, observes the three view models, then
 * asks the security view model for extended access. The progress flags from all three models drive
 * one shared progress bar, and their error flags feed a single tracked error dialog. Submitting
 * calls stopTesterPresent before the write, and onDestroy calls it again.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOdometerConfigureDialogBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import org.koin.androidx.viewmodel.ext.android.viewModel

class OdometerConfigDialogFragment : BottomSheetDialogFragment() {

    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val vcuConfigParamsViewModel: VcuConfigParamsViewModel by viewModel()
    private var errorDialog: AlertDialog? = null
    private lateinit var binding: FragmentOdometerConfigureDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a null parent through the fragment's own layoutInflater, so the passed
        // container's layout params are not applied.
        binding = FragmentOdometerConfigureDialogBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps no longer close the sheet; only the dismiss button and the
        // OK of a result or error dialog do.
        isCancelable = false
        initArguments()
        initListeners()
        initObservers()
        // Runs on every view creation, so a recreated view sends the extended request again.
        securityViewModel.sendExtendedRequest()
    }

    private fun initArguments(){
        arguments?.let {
            // The value is read with a safe cast, so a missing or wrongly typed object gives null
            // and setText(null) leaves the field empty.
            if (it.containsKey("VEHICLE_QR_CODE_DETAILS")) {
                val vehicleQRCodeData =
                    arguments?.getSerializable("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                binding.etRequest.setText(vehicleQRCodeData?.rawValue)
            }
        }
    }

    private fun initObservers() {

        observe(viewLifecycleOwner, vcuConfigParamsViewModel.odometerSetupData) {
            // Only a true result shows the confirmation; false or null just hides the progress bar
            // below.
            if (it == true) {
                context?.showAlertDialog("Successfully setup the odometer value", {  dialog, _ ->
                    dialog.dismiss()
                    dismiss()
                }, getString(R.string.str_ok), null, null,  false)
            }
            hideProgressBar()
        }

        // All three progress observers share one bar, so a false from any model hides it even
        // while another is still busy.
        observe(viewLifecycleOwner, vehicleViewModel.progress) {
            showOrHideProgress(it)
        }

        observe(viewLifecycleOwner, vcuConfigParamsViewModel.progress) {
            showOrHideProgress(it)
        }

        observe(viewLifecycleOwner, vehicleViewModel.showError) {
            it?.let {
                // The error flag is passed as show, so a false value closes an error dialog that
                // is currently open.
                showErrorDialog(it, this.getString(R.string.connection_try_again))
            }
        }

        observe(viewLifecycleOwner, vcuConfigParamsViewModel.showError) {
            it?.let {
                showErrorDialog(it, this.getString(R.string.connection_try_again))
            }
        }


        observe(viewLifecycleOwner, securityViewModel.securityAccess) {
            if (it == true) {
                Toast.makeText(context, getString(R.string.str_access_to_vehicle_control_unit_is_allowed), Toast.LENGTH_SHORT).show()
            }
        }

        observe(viewLifecycleOwner, securityViewModel.securityError) {
            if (it == true) {
                // Always opens the dialog, and its OK also closes the whole sheet.
                showErrorDialog(true, getString(R.string.str_vcu_security_error))
            }
        }

        observe(viewLifecycleOwner, securityViewModel.progress) {
            showOrHideProgress(it)
        }
    }

    private fun showOrHideProgress(show: Boolean?) {
        if (show == true) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }


    private fun initListeners() {
        binding.btnDissmiss.setOnClickListener {
            dismiss()
        }

        binding.btnConfigure.setOnClickListener {
            setOdometerValue()
        }

        binding.etRequest.setOnEditorActionListener { _, actionId, event ->
            if ((event?.keyCode == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                setOdometerValue()
            }
            // Returning false leaves the editor's default handling of the action in place.
            return@setOnEditorActionListener false
        }
    }

    private fun hideKeyBoard() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    private fun setOdometerValue() {
        try {
            val odometerValue = binding.etRequest.text.toString().trim()
            if (odometerValue.isNotEmpty()){
                // Called before parsing, so it has already run when a non-numeric entry is then
                // rejected.
                securityViewModel.stopTesterPresent()
                // parseInt throws NumberFormatException for letters or values beyond Int range,
                // e.g. "3000000000", which lands in the catch and shows the valid-value toast.
                vcuConfigParamsViewModel.setUpOdometerReading(Integer.parseInt(odometerValue))
            }else{
                Toast.makeText(context, getString(R.string.str_enter_odometer_value), Toast.LENGTH_SHORT).show()
            }
        }catch (e: NumberFormatException){
            Toast.makeText(context, getString(R.string.str_valid_odometer_value), Toast.LENGTH_SHORT).show()
        }
    }

    // Opens a new error dialog unless one is already showing; otherwise closes the current one
    private fun showErrorDialog(show: Boolean, info : String) {
        // && binds tighter than ||, so a dialog opens when show is true and none exists, or
        // whenever a stored dialog is no longer showing, whatever show is.
        if (show && errorDialog == null || (errorDialog != null && !errorDialog!!.isShowing)) {
            context?.let {
                errorDialog = it.showAlertDialog(info, { dialog, _ ->
                    dialog.dismiss()
                    // Clearing the reference lets the next error open a fresh dialog instead of
                    // taking the close branch.
                    errorDialog = null
                    // Closing the error dialog also closes the sheet, so the user must reopen it
                    // to retry.
                    dismiss()
                },getString(R.string.str_ok),
                    null, null, false )
            }
        } else {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    override fun getTheme() = R.style.bottomsheet_show_device_navigation_bar

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The safe cast yields null when no dialog exists, and the chained calls then do nothing.
        val bottomSheetDialog = dialog as BottomSheetDialog?
        val behavior = bottomSheetDialog?.behavior
        // Forces the sheet back to fully expanded each time the fragment pauses.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs even if nothing was submitted, and after a submit it is the second call.
        securityViewModel.stopTesterPresent()
    }

}
