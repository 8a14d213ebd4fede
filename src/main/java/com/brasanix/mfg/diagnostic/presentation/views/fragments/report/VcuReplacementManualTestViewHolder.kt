/*
 * Fills one manual-test row and reports a "Pass" or "Fail" result for its step when the yes or no
 * control is tapped.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementManualTestSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementReport

class VcuReplacementManualTestViewHolder(val binding : FragmentVcuReplacementManualTestSingleItemBinding, val listener : OnTestSelected) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data : ReplacementReport) {
        binding.tvStepNumber.text = (adapterPosition + 1).toString()
        binding.tvTestName.text = data.stepName

        // Click handlers are set again on every bind, so a reused row reports the step it is
        // showing now.
        binding.typeYes.setOnClickListener {
            listener.onTestSelected(data.stepNumber, "Pass")
        }

        binding.typeNo.setOnClickListener {
            listener.onTestSelected(data.stepNumber, "Fail")
        }
    }

    interface OnTestSelected {
        fun onTestSelected(stepNumber: Int, status: String)
    }
}
