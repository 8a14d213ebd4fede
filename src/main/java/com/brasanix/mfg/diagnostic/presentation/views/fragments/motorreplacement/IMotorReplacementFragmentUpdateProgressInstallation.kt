package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import com.brasanix.mfg.logging.AppLogger

internal fun IMotorReplacementFragment.updateProgressInstallation(line: String, ecuName: String) {
    AppLogger.d(IMotorReplacementFragment.TAG, "Percentage line  -> $line")
    // The percentage is carried in the last six characters of the line
    val percentage = line.takeLast(6)
    AppLogger.d(IMotorReplacementFragment.TAG, "Percentage -> $percentage")
    // A line ending in 100.0% with ecuName A shows "A flashing in progress 100.0%"; shorter lines
    // appear whole.
    val status = "$ecuName flashing in progress $percentage"
    binding.tvFlashingStatus.text = status
}
