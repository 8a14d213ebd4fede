/*
 * Lists the steps of a manual replacement test and passes each Pass or Fail tap up to the listener
 * given at construction. The adapter implements OnTestSelected itself and hands itself to every
 * holder it creates, so each tap goes from holder to adapter to listener.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementManualTestSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementReport

class VcuReplacementManualReportAdapter(
    private val stepList: List<ReplacementReport>, private val listener: VcuReplacementManualTestViewHolder.OnTestSelected) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), VcuReplacementManualTestViewHolder.OnTestSelected {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcuReplacementManualTestViewHolder {
        val itemBinding : FragmentVcuReplacementManualTestSingleItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.fragment_vcu_replacement_manual_test_single_item,
            parent,
            false
        )

        // Passing this, rather than listener, sends every row's taps through onTestSelected below.
        return VcuReplacementManualTestViewHolder(itemBinding, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VcuReplacementManualTestViewHolder).bind(stepList[position])
    }

    override fun getItemCount(): Int {
        return stepList.size
    }

    /**
     * stepNumber is the report's own step number as passed by the holder, not the row position.
     */
    override fun onTestSelected(stepNumber: Int, status: String) {
        listener.onTestSelected(stepNumber, status)
    }
}
