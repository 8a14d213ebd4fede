package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigurationUpdatesSingleItemBinding

class ConfigurationUpdatesAdapter(private val configurationUpdatesList: List<Models.ConfigurationParameterItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds each currently bound holder once; a holder is removed when it is recycled.
     */
    private val holders: MutableList<ConfigurationUpdatesViewHolder> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.configuration_updates_single_item, parent, false)

        return ConfigurationUpdatesViewHolder(binding as ConfigurationUpdatesSingleItemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConfigurationUpdatesViewHolder).bind(configurationUpdatesList[position])
        holders.remove(holder)
        holders.add(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        holders.remove(holder)
    }

    override fun getItemCount(): Int {
        return configurationUpdatesList.size
    }

    /**
     * Returns one value per item, by position: the presentValue text of its bound holder, or the
     * item's own value when no holder is bound to it.
     * ConfigurationUpdatesFragment pairs these by index with the selected items.
     */
    fun getChangedItems(): List<String?> {
        val itemValues = configurationUpdatesList.map { it.value }.toMutableList()
        holders.forEach {
            if (it.adapterPosition in itemValues.indices) {
                itemValues[it.adapterPosition] = it.binding.presentValue.text.toString()
            }
        }
        return itemValues
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    inner class ConfigurationUpdatesViewHolder(val binding: ConfigurationUpdatesSingleItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Models.ConfigurationParameterItem) {
            binding.data = data
        }
    }
}
