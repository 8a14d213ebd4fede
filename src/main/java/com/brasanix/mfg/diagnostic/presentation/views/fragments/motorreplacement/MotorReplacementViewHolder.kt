/*
 * Fills one list row for a replacement step: first the number and name, then the progress widgets,
 * chosen by matching the progress string against ProgressType names. At most one of the three ifs
 * can hold. A string that matches none of them changes no visibility, so a recycled row keeps its
 * old state.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.logging.AppLogger

class MotorReplacementViewHolder(val binding: FragmentReplacementTypeSingleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: ReplacementStepNew) {
        with(binding) {
            tvStepNumber.text = data.stepNumber.toString()
            tvTestName.text = data.stepName
            if (data.progress == ProgressType.NotStarted.toString()) {
                progress.hide()
                tvPercentage.hide()
                ivPass.hide()
                ivFail.hide()
            }

            if (data.progress == ProgressType.Started.toString()) {
                progress.show()
                AppLogger.d("heyhey", "message:" + data.message)
                // A null or empty message leaves tvPercentage's visibility and text as the
                // previous bind left them.
                data.message?.let {
                    if (it.isNotEmpty()) {
                        // Colons and spaces are stripped before matching, so " : 45 %" becomes
                        // "45%" and shows, while "Done: 45%" becomes "Done45%" and hides the
                        // label.
                        var newIt = it.replace(":", "")
                        newIt = newIt.replace(" ", "")
                        newIt = newIt.trim()
                        // Only a percentage from 0% to 100% is shown
                        val isNumber = "^(100|[1-9]?[0-9])%$|0%$".toRegex()
                        AppLogger.d("DevDevTest", "message:$newIt")
                        if (newIt.matches(isNumber)) {
                            AppLogger.d("DevDevTest2", "message:$newIt")
                            tvPercentage.show()
                            tvPercentage.text = newIt
                        } else {
                            tvPercentage.hide()
                        }
                    }
                }
                ivPass.hide()
                ivFail.hide()
            }

            // Every indicator is hidden first, so at most one icon shows. A status other than
            // exactly "Pass" or "Fail", null included, leaves the completed row without an icon.
            if (data.progress == ProgressType.Completed.toString()) {
                progress.hide()
                tvPercentage.hide()
                ivPass.hide()
                ivFail.hide()

                when (data.status) {
                    "Pass" -> {
                        ivPass.visibility = View.VISIBLE
                    }
                    "Fail" -> {
                        ivFail.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
