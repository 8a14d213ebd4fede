/*
 * Renders one step row: fills the step number and name, then sets the spinner and pass/fail icons
 * from the progress string, and for completed steps from the status string.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOtaTriggerSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep

class OtaTriggerViewHolder(val binding: FragmentOtaTriggerSingleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Holders are recycled, so a progress value matching none of the three branches leaves the
     * views as the previous row set them.
     */
    fun bind(data: ReplacementStep) {
        binding.tvStepNumber.text = data.stepNumber.toString()
        binding.tvTestName.text = data.stepName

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

        if (data.progress == ProgressType.Completed.toString()) {
            binding.progress.hide()
            binding.ivPass.hide()
            // Both icons are hidden first, so a status other than "Pass" or "Fail" shows neither.
            binding.ivFail.hide()
            when (data.status) {
                "Pass" -> binding.ivPass.visibility = View.VISIBLE
                "Fail" -> binding.ivFail.visibility = View.VISIBLE
            }
        }


    }

}
