/*
 * Fills one automatic-test row: its step number, its test name, and which of a spinner, pass icon
 * or fail icon is visible, chosen from the report's progress and status strings.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementAutoTestSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementReport

class VcuReplacementAutoTestViewHolder(val binding : FragmentVcuReplacementAutoTestSingleItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data : ReplacementReport) {
        // The number shown comes from the row's position, not from data.stepNumber; position 0
        // shows "1".
        binding.tvStepNumber.text = (adapterPosition + 1).toString()
        binding.tvTestName.text = data.stepName

        // progress is a string and is compared with the enum constant's toString(), so it must
        // match that text exactly.
        if(data.progress.equals(ProgressType.NotStarted.toString())) {
            binding.progress.hide()
            binding.ivPass.hide()
            binding.ivFail.hide()
        }

        if(data.progress.equals(ProgressType.Started.toString())) {
            binding.progress.show()
            binding.ivPass.hide()
            binding.ivFail.hide()
        }

        // All three indicators are hidden first, then at most one icon is shown; a status other
        // than "Pass" or "Fail" leaves the row with no icon.
        if(data.progress.equals(ProgressType.Completed.toString())) {
            binding.progress.hide()
            binding.ivPass.hide()
            binding.ivFail.hide()

            if(data.status.equals("Pass")) {
                binding.ivPass.visibility = View.VISIBLE
            } else if(data.status.equals("Fail")) {
                binding.ivFail.visibility = View.VISIBLE
            }
        }
    }
}
