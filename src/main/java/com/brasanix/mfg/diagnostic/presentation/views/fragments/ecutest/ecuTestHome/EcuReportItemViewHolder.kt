/*
 * Binds one ECU test report row: the report object goes to the data-binding layout, then its
 * resultStatus picks the pass or fail icons and the test-number colour.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestDetailSingleItemBinding

class EcuReportItemViewHolder(val binding: EcuTestDetailSingleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Models.GetEcuTestReport) {
        binding.data = data
        // Matching is exact and case-sensitive; any other status changes no icon or colour, so a
        // recycled holder keeps whatever styling it showed last.
        when (data.resultStatus) {
            "Pass" -> {

                successTest()
            }
            "Fail" -> {
                failureTest()
            }
        }
    }


    private fun successTest() {
        binding.imageIcon.setImageResource(R.drawable.ic_pass_bg)
        binding.ivStatusIcon.setImageResource(R.drawable.ic_pass_icon)
        binding.tvTestNumber.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.card_text_green
            )
        )

    }

    /**
     * Fail rows use the fail background and status icon with the red_range colour, matching the
     * green styling that successTest applies.
     */
    private fun failureTest() {
        binding.imageIcon.setImageResource(R.drawable.ic_fail_bg)
        binding.ivStatusIcon.setImageResource(R.drawable.ic_fail_icon)
        binding.tvTestNumber.setTextColor(ContextCompat.getColor(binding.root.context, R.color.red_range))

    }

}
