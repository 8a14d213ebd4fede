package com.brasanix.mfg.grpc.utils

import android.content.Context

import com.brasanix.mfg.grpc.R
import com.brasanix.mfg.logging.AppLogger

object StringUtils {

    private val TAG = StringUtils::class.simpleName.toString()

    /**
     * VINs in this set skip every check. They are matched exactly against the raw input, before
     * hyphens are removed.
     */
    private val explicitSet = setOf(
        "P53AFDCB6BAA02855", "P53AFDCB5BAA06604", "P53ACDCC5AGA01900",
        "P53ACDCC5AGA00013", "P53AFDCB5BAA06601","P53ABDCB5BHE00317",
        "P53ABDCB5BHA00287","P53AFDCB7BAA00000", "P53ABDCB2BHBPF246",
        "P53ABDCB5BHE00287","P53AFDCB2BAA04595","P53ACDCC5AGA09841",
        "P53ABDCB5SCAAQ180","P53ABDCB5SCAAQ380","P53ACDCC6AGA00039",
        "P53AFDCB2BAA04614","P53AFDCB6BAA028CC","P53AFDCB8BBAO8906",
        "P53ACDCC5AGA00003","P53ACDCC5AGA01349","P53ABDCB5BHE00314",
        "P53ACDCC5AGA06352","P53AFDCB2BAA04602","P53AFDCB5BAA06989",
        "P53AFDCB2BAA04612","P53ABDCB5SCAAQ394","P53ABDCB5SCAA1293",
        "P53AFDCB2BAA04605"
    )

    /**
     * Returns false only when the check digit does not match. Bad length, bad characters, a single
     * repeated character or a bad check digit throw a RuntimeException with a localized message
     * instead.
     */
    fun isValidVin(context: Context, vin: String): Boolean {

        if(explicitSet.contains(vin))
                return true

        // Vin correspondence
        val vinCorrespondence = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 0, 7, 0, 9, 2, 3, 4, 5, 6, 7, 8, 9)
        // Vin weight
        val vinWeight = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)

        // Initialize result to 0
        var result = 0

        // Remove hyphens if any
        val cleanVin = vin.replace("-", "")

        // Check if VIN is 17 characters long
        if (cleanVin.length != 17) {
            throw RuntimeException(context.getString(R.string.str_vin_enter_length))
        }

        // Maintain a set of distinct characters in the VIN
        val distinctChars = mutableSetOf<Char>()

        // Loop through each character in the VIN to calculate the sum and populate the distinct set
        for (i in 0 until 17) {
            // The weight at index 8 is 0, so the check digit itself never affects the sum.
            val c = cleanVin[i]
            distinctChars.add(c)

            // Weight for the current character
            val weight = vinWeight[i]
            var value: Int

            // Calculate the value based on its position in the VIN correspondence map
            value = if (c in 'A'..'Z') {
                // Indexed by c - 'A', so 'A' reads entry 0 (value 1). Letters whose entry is 0 are
                // rejected. Lowercase letters fall through to the last branch and throw.
                value= vinCorrespondence[c - 'A']
                if(value == 0) {
                    throw RuntimeException(
                        context.getString(
                            R.string.vin_invalid_char,
                            c
                        )
                    )
                }
                value
            } else if (c in '0'..'9') {
                c - '0'
            } else {
                throw RuntimeException(
                    context.getString(
                        R.string.vin_invalid_char, c
                    )
                )
            }

            // Log value and weight for debugging
            AppLogger.i(TAG, "weight is $weight value is $value")

            // Add the weighted value of the current character to the result
            result += value * weight
        }

        // If all characters are the same, the VIN is invalid
        if (distinctChars.size == 1) {
            throw RuntimeException(context.getString(R.string.invalid_vin))
        }

        // Calculate the final modulo result
        result %= 11
        AppLogger.i(TAG, "Vin sum%11 is $result")

        // Extract the check digit (9th character, index 8) and log it
        val checkDigit = cleanVin[8]
        AppLogger.i(TAG, "Vin check digit is $checkDigit")

        // Validate check digit: 'X' or a number between '0' and '9'
        if (checkDigit != 'X' && checkDigit !in '0'..'9') {
            throw RuntimeException(context.getString(R.string.vin_invalid_check_digit, checkDigit))
        }

        // Compare result with the check digit
        return (result == 10 && checkDigit == 'X') || result == (checkDigit - '0')
    }
}
