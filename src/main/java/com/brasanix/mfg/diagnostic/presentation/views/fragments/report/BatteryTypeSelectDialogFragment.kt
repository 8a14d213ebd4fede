/*
 * Collects a 14-character battery code from the operator in a bottom sheet that cannot be
 * cancelled, checks it position by position, and hands it back to the previous navigation
 * destination. The Proceed handler uppercases the input, rejects a wrong length or any character
 * other than '2' at index 1, and then runs validateBatteryInfo. On success it stores the code with
 * a "00" prefix in the previous back-stack entry's savedStateHandle and dismisses. The two public
 * check methods read Vehicle_Type_Extended from the shared CAN snapshot map and return a pass flag
 * paired with the expected value.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBatteryTypeSelectDialogBinding
import com.brasanix.mfg.logging.AppLogger

class BatteryTypeSelectDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentBatteryTypeSelectDialogBinding
    private val TAG = BatteryTypeSelectDialogFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBatteryTypeSelectDialogBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // With cancel disabled, the sheet closes only through a successful Proceed, which also
        // sets the result.
        isCancelable = false
    }

    private fun initListener() {
        binding.btnProceed.setOnClickListener {
            // Uppercasing happens before every check, so lowercase input such as 'b' at index 3 or
            // 'a' at index 4 still matches the uppercase sets.
            val batteryInfo = binding.etBatteryInfo.text?.toString()?.uppercase()
            if (batteryInfo.isNullOrEmpty() || batteryInfo.length != 14) {
                Toast.makeText(context, "Please enter the Battery Information", Toast.LENGTH_SHORT).show()
            } else if(batteryInfo[1].toString() != "2") {
                // Any character other than '2' at index 1 lands here, so 'A' never reaches
                // validateBatteryInfo from this button even though that method accepts it.
                Toast.makeText(context, "Please enter valid Vehicle Type", Toast.LENGTH_SHORT).show()
            } else if (validateBatteryInfo(batteryInfo)) {
                // The value is 16 characters, e.g. "X2XBA123456789" is stored as
                // "00X2XBA123456789". If there is no previous entry, nothing is stored, but the
                // sheet still dismisses.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("BATTERY_INFORMATION", "00${batteryInfo}")
                dismiss()
            } else {
                Toast.makeText(context, "Please enter valid Battery Information", Toast.LENGTH_SHORT).show()
            }


        }
    }

    fun checkVehicleType(vehicleType: String): Pair<Boolean, String> {
        val vehicleTypeExtended = (CanSignalSnapshot.
        sharedVarMap.get("Vehicle_Type_Extended") as Double?)?.toInt() ?:  -1

        Log.d(TAG, "checkVehicleType $vehicleTypeExtended vehicleType $vehicleType")
        // Only the string comparison decides the result: "2" gives (true, "2") and anything else
        // gives (false, "2"). The extended type appears only in the log.
        return Pair(vehicleType == "2", "2")
    }

        fun checkBatteryVariant(batteryVariant: Char): Pair<Boolean, String> {
            // The map value must be a Double or null. A missing key gives -1, which falls to the
            // else branch, and any other type makes the cast throw ClassCastException.
            val vehicleTypeExtended = (CanSignalSnapshot.
            sharedVarMap.get("Vehicle_Type_Extended") as Double?)?.toInt() ?:  -1

            Log.d(TAG, "checkBatteryVariant $vehicleTypeExtended batteryVariant $batteryVariant")

        // Expected battery variant for the extended vehicle type
        return when (vehicleTypeExtended) {
            // For example, extended type 18 with variant 'K' returns (true, "K"), and with 'L' it
            // returns (false, "K"). The second element is always the expected letter.
            14,
            17,
            20 -> Pair(batteryVariant == 'L', "L")
            15,
            18,
            21 -> Pair(batteryVariant == 'K', "K")
            16,
            19,
            22,
            23,
            27 -> Pair(batteryVariant == 'J', "J")
            // Unlisted types, including -1 from a missing signal, yield (false, "Z").
            32 -> Pair(batteryVariant == 'A', "A")
            else -> Pair(false, "Z")
        }

    }

    /**
     * Checks run in order and stop at the first failure, logging which one failed. Index 1 is the
     * vehicle type, index 4 the cell type and index 3 the battery variant; other positions only
     * need to be letters or digits.
     */
    private fun validateBatteryInfo(batteryInfo: String): Boolean {

        // Check length
        if (batteryInfo.length != 14) {
            AppLogger.d(TAG, "Battery Info should be a string of length 14")
            return false // Length of string is not 14
        }

        // Check if the input is alphanumeric (letters and digits only)
        if (batteryInfo.any { !it.isDigit() && !it.isLetter() }) {
            // isLetter and isDigit are Unicode-aware, so non-ASCII letters and digits also pass
            // this check.
            AppLogger.d(TAG, "Input should be alphanumeric string")
            return false // Input not alphanumeric
        }

        // Vehicle type at index 1
        if (batteryInfo[1] !in arrayOf('2', 'A')) {
            AppLogger.d(TAG, "Incorrect vehicle type ${batteryInfo[1]}")
            return false // Vehicle type
        }

        // Cell type at index 4
        if (batteryInfo[4] !in arrayOf('A', 'C', 'D')) {
            AppLogger.d(TAG, "Incorrect cell type ${batteryInfo[4]}")
            return false // Cell type
        }

        // Battery variant at index 3
        if (batteryInfo[3] !in arrayOf('A', 'B', 'F', 'G', 'H', 'J', 'K', 'L', 'M')) {
            // Example: "X2XBA123456789" passes, with '2' at index 1, 'B' at index 3 and 'A' at
            // index 4.
            AppLogger.d(TAG, "Incorrect battery variant ${batteryInfo[3]}")
            return false // Battery variant
        }

        return true // Battery Info is valid
    }

}
