/*
 * Shows a fixed list of configuration parameter items in a RecyclerView, one data-bound row per
 * item. onCreateViewHolder inflates the row layout, and onBindViewHolder hands the item at that
 * position to the inner view holder, whose binding renders it. The list is taken once in the
 * constructor and is never modified here.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdatereport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigUpdateReportSingleItemBinding

class ConfigUpdateReportAdapter(private val configUpdateReportList: List<Models.ConfigurationParameterItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * attachToRoot is false because RecyclerView adds the row view itself; attaching it here would
     * make that later add fail, since the view would already have a parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val researchPersonalProjectionsItemBinding: ConfigUpdateReportSingleItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.config_update_report_single_item,
                parent,
                false
            )


        return ConfigUpdateReportViewHolder(researchPersonalProjectionsItemBinding)

    }

    /**
     * The cast holds because onCreateViewHolder creates only ConfigUpdateReportViewHolder,
     * whatever the viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConfigUpdateReportViewHolder).bind(configUpdateReportList[position])
    }

    override fun getItemCount(): Int {

        return configUpdateReportList.size
    }


    inner class ConfigUpdateReportViewHolder(val binding: ConfigUpdateReportSingleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Setting the data variable lets the layout's binding expressions fill the row's views.
         */
        fun bind(data: Models.ConfigurationParameterItem) {

            binding.data = data


        }

    }
}
