/*
 * Shows a fixed list of ConfigurationParameterItem rows in a RecyclerView, with one data-bound
 * config_update_report_single_item layout per item. The list is passed in once and not changed
 * here, so getItemCount and lookups by position stay in step.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigUpdateReportSingleItemBinding

class ConfigurationUpdatesBottomSheetAdapter(
    private val configurationUpdatesList: List<Models.ConfigurationParameterItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConfigurationUpdatesBottomSheetViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.config_update_report_single_item, parent, false
            )
        )
    }

    /**
     * The cast holds because onCreateViewHolder builds only this holder type, whatever the
     * viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConfigurationUpdatesBottomSheetViewHolder).bind(configurationUpdatesList[position])
    }

    override fun getItemCount(): Int {
        return configurationUpdatesList.size
    }

    inner class ConfigurationUpdatesBottomSheetViewHolder(val binding: ConfigUpdateReportSingleItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(data: Models.ConfigurationParameterItem) {
            // Only the binding variable is set; the layout's binding expressions fill the row's
            // views from it.
            binding.data = data
        }
    }

}
