/*
 * Binds one replacement name to a list row. The button label adds " Replacement" to the name, so
 * "BMS" shows "BMS Replacement", and a click hands back the bare name.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementSingleItemBinding

class ReplacementViewHolder(
    val binding: FragmentReplacementSingleItemBinding,
    val listener: OnReplacementItemClicked
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(replacementName: String) {
        binding.btnReplacement.text = "$replacementName Replacement"
        binding.btnReplacement.setOnClickListener {
            listener.onReplacementItemClicked(replacementName)
        }
    }

    /**
     * Implemented by whoever builds the rows, so one listener receives clicks from every row.
     */
    interface OnReplacementItemClicked {
        fun onReplacementItemClicked(replacementName: String)
    }
}
