/*
 * A bottom sheet that cannot be cancelled and collects one typed value, either an odometer reading
 * or a VIN, chosen by the "Type" argument. onViewCreated first reads that argument to set
 * inputType and the header text, then wires the button. On click, the entered text is stored in
 * the previous back stack entry's savedStateHandle under the key matching inputType, and the sheet
 * dismisses. VINs must pass StringUtils.isValidVin first.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentManualInputBottomsheetBinding
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.logging.AppLogger

class ManualInputBottomSheetFragment : BottomSheetDialogFragment() {

    private val TAG = ManualInputBottomSheetFragment::class.java.simpleName
    private lateinit var binding: FragmentManualInputBottomsheetBinding

    /**
     * Stays null when "Type" is missing or unrecognised, and then a button click does nothing.
     */
    var inputType: String? = null

    companion object {
        private const val VIN_SIZE = 17
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        AppLogger.d(TAG, "onCreateView")
        binding = FragmentManualInputBottomsheetBinding.inflate(layoutInflater, null, false)
        // Back presses and outside taps cannot close the sheet, so only a successful submit
        // dismisses it.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on binding having been inflated in onCreateView, because it writes the header
        // text.
        initArguments()
        initListener()
    }

    fun initArguments() {
        arguments?.let {
            if (it.containsKey("Type")) {

                val value = it.get("Type") == "OdometerValue"

                if (value) {
                    inputType = "OdometerValue"
                    binding.tvHeader.text = context?.getText(R.string.str_enter_odometer_value)
                }

                if (it.get("Type") == "VehicleVin") {
                    inputType = "VehicleVin"
                    binding.tvHeader.text = context?.getText(R.string.str_enter_vin_value)

                }
            }
        }
    }

    fun initListener() {

        binding.btnConfigure.setOnClickListener {

            val value = binding.etRequest.text.toString()
            AppLogger.d(TAG, "Input Value" + value)

            if (inputType == "OdometerValue") {
                // The odometer text is passed on unchecked, so an empty field is stored as "".
                findNavController().previousBackStackEntry?.savedStateHandle?.set("OdometerValue", value)
                dismiss()
            } else if (inputType == "VehicleVin") {
                // An exception from the check counts as invalid, so the toast shows and the sheet
                // stays open.
                var isValidVin = false
                try {
                    isValidVin = StringUtils.isValidVin(requireContext(), value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isValidVin) {
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("VehicleVin", value)
                         dismiss()
                } else {
                    Toast.makeText(activity, "Enter correct VIN", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
