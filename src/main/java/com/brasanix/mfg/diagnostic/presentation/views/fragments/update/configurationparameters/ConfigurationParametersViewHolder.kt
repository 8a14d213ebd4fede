/*
 * Binds one configuration parameter item to its row and turns a tap on the row layout into a
 * selectItem call on OnItemSelected, which ConfigurationParametersAdapter implements. The click
 * listener captures the position given at bind time, so it reports the index from the last bind.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationparameters

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigurationParametersSingleItemBinding

class ConfigurationParametersViewHolder (val binding: ConfigurationParametersSingleItemBinding, private val onItemSelected: OnItemSelected) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: Models.ConfigurationParameterItem,
        position: Int,
        configurationParametersList: List<Models.ConfigurationParameterItem>
    ) {
        binding.data = data

        // This replaces any listener set by an earlier bind, because holders are reused for other
        // rows.
        binding.rvConfigurationParametersItemLayout.setOnClickListener {

            onItemSelected.selectItem(position)

        }
    }

    interface OnItemSelected {

        fun selectItem(position: Int)

    }
}
