/*
 * Binds one ReplacementStep to a list row. It shows the step number and name, then uses the step's
 * progress and status strings to choose which of the spinner, pass icon and fail icon are visible.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide

class ReplacementAutoTestViewHolder(val binding: FragmentReplacementTypeSingleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        data: ReplacementStep
    ) {
        binding.tvStepNumber.text=data.stepNumber.toString()
        binding.tvTestName.text=data.stepName

        // Progress is compared with enum names as strings, so NotStarted hides all three
        // indicators; a progress matching no name changes no visibility and leaves whatever a
        // recycled row showed before.
        if(data.progress== ProgressType.NotStarted.toString()){
            with(binding.progress){
                hide()
            }
            with(binding.ivPass){
                hide()
            }
            with(binding.ivFail){
                hide()
            }
        }
        // Started shows only the spinner and hides both result icons.
        if(data.progress== ProgressType.Started.toString()){
            with(binding.progress){
                show()
            }
            with(binding.ivPass){
                hide()
            }
            with(binding.ivFail){
                hide()
            }
        }

        // Completed first hides all three indicators and then reveals at most one icon based on
        // status.
        if(data.progress== ProgressType.Completed.toString()) {
            with(binding.progress){
                hide()
            }
            with(binding.ivPass){
                hide()
            }
            with(binding.ivFail){
                hide()
            }


                // Status must be exactly "Pass" or "Fail"; any other value, e.g. "PASS", leaves a
                // completed row with no indicator at all.
                if (data.status == "Pass") {
                    with(binding.ivPass) {
                        visibility = View.VISIBLE
                    }
                } else if (data.status == "Fail") {
                    with(binding.ivFail) {
                        visibility = View.VISIBLE
                    }
                }

        }



    }

}
