/*
 * Shows ECU test report entries in a RecyclerView, inflating one data-bound item layout per row
 * and binding each entry by position through EcuReportItemViewHolder. setItems must be called
 * before the RecyclerView queries the adapter, because the list is lateinit.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestDetailSingleItemBinding

class EcuReportAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Unset until setItems is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ecuTestDataList: List<Models.GetEcuTestReport>

    /**
     * Stores the given list itself and redraws every row.
     */
    fun setItems(items: List<Models.GetEcuTestReport>) {
        this.ecuTestDataList = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EcuReportItemViewHolder(
            DataBindingUtil.inflate<EcuTestDetailSingleItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.ecu_test_detail_single_item,
                parent,
                false
            )
        )

    override fun getItemCount() = ecuTestDataList.size

    /**
     * The cast holds because onCreateViewHolder only creates EcuReportItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EcuReportItemViewHolder).bind(ecuTestDataList[position])
    }
}
