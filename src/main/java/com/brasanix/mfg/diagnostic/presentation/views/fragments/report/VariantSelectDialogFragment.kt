/*
 * Shows a bottom sheet with a radio group of vehicle variants and, when OK is pressed, turns the
 * checked radio button into a variant name read from string resources. A valid choice is handed
 * back to the screen below it in the navigation back stack through that entry's saved state, and
 * the sheet then closes; with no choice it shows a toast and stays open.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVariantSelectDialogBinding
import com.brasanix.mfg.logging.AppLogger

class VariantSelectDialogFragment : BottomSheetDialogFragment() {

    private val TAG = ECUVersionDialogFragment::class.java.simpleName

    private lateinit var binding: FragmentVariantSelectDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.d(TAG, "onCreateView")
        layoutInflater.let {
            binding = FragmentVariantSelectDialogBinding.inflate(it, null, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "onViewCreated")
        initListener()
        // Stops back presses and outside taps from closing the sheet, so it stays up until OK is
        // pressed with a variant checked.
        isCancelable = false
    }

    private fun initListener() {
        binding.btnOk.setOnClickListener {
            // Stays empty when no radio button is checked, because checkedRadioButtonId then
            // matches none of the branches below.
            var variant = ""
            when (binding.radioGrp.checkedRadioButtonId) {
                binding.s1Rb.id -> {
                    variant = getString(R.string.str_vehicle_type_s_one)
                }

                binding.s1ProRb.id -> {
                    variant = getString(R.string.str_vehicle_type_s_one_pro)
                }

                binding.s1ProUpgradeRb.id -> {
                    variant = getString(R.string.str_vehicle_type_s_one_pro_upgrade)
                }

                binding.s12kwUpgradeRb.id -> {
                    variant = getString(R.string.str_vehicle_type_s_one_2kW)
                }
            }

            if (variant.isEmpty()) {
                Toast.makeText(context, "Please select a variant", Toast.LENGTH_SHORT).show()
            } else {
                // The result goes under the key "VARIANT_SELECTED"; if there is no previous back
                // stack entry the safe calls skip the write, but the sheet is still dismissed.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("VARIANT_SELECTED", variant)
                dismiss()
            }
        }
    }
}
