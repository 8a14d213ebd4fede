package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the text of textStatus, which must hold a "Filesystem" header followed by at least one
 * data line.
 */
suspend fun SoftwareUpdateFragment.checkVehicleSize(){
    val text = binding.textStatus.text.toString()
    val sizeStr = text.substring(text.indexOf("Filesystem"))
    val sizeInter = sizeStr.split("\n")[1]
    // Collapse runs of spaces into a single separator so the columns can be split
    val spacingNormalized = PresentationConstants.MORE_THAN_ONESPACE_REGEX.replace(sizeInter, "`")
    val spacingList = spacingNormalized.split("`")
    // The fourth column is used. For example, "/dev/x  8G  3G  5G" gives "5G".
    val size = spacingList[3]
    AppLogger.d(SoftwareUpdateFragment.TAG, "Vehicle size $size")
    // Any size not in gigabytes counts as too little space and shows the dialog. The whole
    // gigabytes are compared, so "5.0G" counts as 5.
    if(size.contains("G")){
        val vehicleSize = PresentationConstants.INT_REGEX.replace(size.substringBefore("."), "").toInt()
        if(vehicleSize >= 4){
            AppLogger.d(SoftwareUpdateFragment.TAG, "Enough space is availabe")

        }else{

            withContext(Dispatchers.Main){
                vehicalSizeDialog()
            }

        }
    }else{
        withContext(Dispatchers.Main){
            vehicalSizeDialog()
        }

    }
    // Runs in every branch, so the loader closes after any dialog has been requested.
    withContext(Dispatchers.Main){
        viewModel.hideMainLoader()
    }

}
