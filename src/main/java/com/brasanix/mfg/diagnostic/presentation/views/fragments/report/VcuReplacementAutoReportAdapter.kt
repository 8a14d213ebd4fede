/*
 * Lists the steps of an automatic replacement test, one row per ReplacementReport, inflating each
 * row through data binding and leaving what the row shows to VcuReplacementAutoTestViewHolder.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementAutoTestSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementReport

class VcuReplacementAutoReportAdapter(private val stepList: List<ReplacementReport>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcuReplacementAutoTestViewHolder {
        val itemBinding : FragmentVcuReplacementAutoTestSingleItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.fragment_vcu_replacement_auto_test_single_item,
            parent,
            false
        )

        return VcuReplacementAutoTestViewHolder(itemBinding)
    }

    /**
     * The cast holds because onCreateViewHolder creates only this holder type, whatever the view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VcuReplacementAutoTestViewHolder).bind(stepList[position])
    }

    /**
     * The row count follows the list passed in at construction, so the adapter only sees changes
     * if that list object changes.
     */
    override fun getItemCount(): Int {
        return stepList.size
    }
}
