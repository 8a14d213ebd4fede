/*
 * Asks the operator to pick a motor type from a radio group in a bottom sheet that cannot be
 * cancelled. It returns the chosen MotorType's type string under "MOTOR_SELECTED" to the previous
 * back-stack entry and dismisses. An argument can hide the olaRb option before the listener is
 * wired.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.MotorType
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorTypeSelectDialogBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide

class MotorTypeSelectDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentMotorTypeSelectDialogBinding
    private val TAG = MotorTypeSelectDialogFragment::class.java.simpleName
    /**
     * Defaults to true, so olaRb stays visible when no arguments or no key are passed.
     */
    private var showOlaMotor: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMotorTypeSelectDialogBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initListener()
        isCancelable = false
    }

    private fun initArguments() {
        arguments?.let {
            showOlaMotor = it.getBoolean("SHOW_OLA_MOTOR_IN_MOTOR_SELECTION", true)
        }
        // Runs after the flag is read, so whether olaRb is hidden follows the argument value.
        initUI()
    }

    private fun initUI() {
        if (!showOlaMotor) binding.olaRb.hide()
    }

    private fun initListener() {
        binding.btnOk.setOnClickListener {
            val selectedId = binding.radioGrp.checkedRadioButtonId
            // checkedRadioButtonId is -1 when nothing is checked; that falls to the else branch
            // and yields an empty string.
            val motorSelected = when (selectedId) {
                binding.segRb.id -> {
                    MotorType.SEG_MOTOR.type
                }

                binding.olaRb.id -> {
                    MotorType.OLA_MOTOR.type
                }

                binding.hubRb.id -> {
                    MotorType.HUB_MOTOR.type
                }

                else -> {
                    ""
                }
            }

            // An empty string means no selection, so the toast shows and the sheet stays open;
            // only a valid choice closes it.
            if (motorSelected.isEmpty()) {
                Toast.makeText(context, "Please select a motor Type", Toast.LENGTH_SHORT).show()
            } else {
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "MOTOR_SELECTED",
                    motorSelected
                )
                dismiss()
            }
        }
    }


}
