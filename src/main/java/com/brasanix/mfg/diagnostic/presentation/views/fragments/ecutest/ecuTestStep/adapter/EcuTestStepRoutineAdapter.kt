/*
 * Shows a list of routine parameters in a RecyclerView, one row for each entry. Each row uses a
 * data-bound layout held by EcuTestStepResultViewHolder, which fills the row from its parameter.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestStep.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.dataparserengine.uds.domain.RoutineParam
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestRoutineResultItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestStep.viewHolder.EcuTestStepResultViewHolder

class EcuTestStepRoutineAdapter(val data: List<RoutineParam>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row is not attached to parent here because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<EcuTestRoutineResultItemBinding>(
                LayoutInflater.from(parent.context), R.layout.ecu_test_routine_result_item,
                parent,
                false
            )
        return EcuTestStepResultViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The cast holds because onCreateViewHolder returns no other holder type, and position stays
     * below data.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EcuTestStepResultViewHolder).onBind(data[position])
    }
}
