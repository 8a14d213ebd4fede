/*
 * Binds one ECU variant item to its row and reports the item's title to the listener when the row
 * is tapped.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigUpdateEcuSingleItemBinding

class ConfigUpdateEcuViewHolder(
    val binding: ConfigUpdateEcuSingleItemBinding,
    private val onItemClick: OnItemClick
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Rebinding sets a fresh click listener each time, so a recycled holder reports the title of
     * the item it currently shows.
     */
    fun bind(data: Models.EcuVariantItem) {
        binding.data = data
        binding.ecuItemLayout.setOnClickListener {
            onItemClick.navigateToFragment(data.title)

        }
    }

    interface OnItemClick {
        fun navigateToFragment(screen: String)
    }
}
