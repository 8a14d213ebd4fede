/*
 * Fills one step row with its number and name, then shows a progress indicator or a pass or fail
 * icon depending on the step's progress and status text.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep

class CAppSetupViewHolder(
    val binding: FragmentReplacementTypeSingleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: ReplacementStep) {
        binding.tvStepNumber.text = data.stepNumber.toString()
        binding.tvTestName.text = data.stepName

        // progress is compared as text against the ProgressType names, so a value that matches
        // none of them changes no visibility, and a reused row keeps its earlier state.
        if (data.progress == ProgressType.NotStarted.toString()) {
            binding.progress.hide()
            binding.ivPass.hide()
            binding.ivFail.hide()
        }

        if (data.progress == ProgressType.Started.toString()) {
            binding.progress.show()
            binding.ivPass.hide()
            binding.ivFail.hide()
        }

        // Both icons are hidden first so a reused row never shows a stale one, and a status other
        // than exactly "Pass" or "Fail" leaves both hidden.
        if (data.progress == ProgressType.Completed.toString()) {
            binding.progress.hide()
            binding.ivPass.hide()
            binding.ivFail.hide()

            if (data.status == "Pass") {
                binding.ivPass.visibility = View.VISIBLE
            } else if (data.status == "Fail") {
                binding.ivFail.visibility = View.VISIBLE
            }
        }
    }
}
