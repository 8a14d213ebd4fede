/*
 * Shows a short toast, through the report fragment's context, saying the vehicle type could not be
 * configured.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.widget.Toast

internal fun VcuReplacementReportFragment.showVehicleTypeConfigError() {
        Toast.makeText(
            context,
            "Unable to Configure the Vehicle Type Please Try Again",
            Toast.LENGTH_SHORT
        ).show()
    }
