/*
 * Feeds a replaceable list of ECU commands to a RecyclerView and binds each
 * EcuCommandItemViewHolder by position. setItems swaps the whole list and redraws every row. Each
 * holder receives the current listener when it is created.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterItemEcuCommandBinding

class EcuCommandsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var ecuTestDataList: List<EcuEntity> = mutableListOf()
    private var listener: OnTestSelected? = null

    /**
     * Replaces the list reference without copying it and refreshes all rows; an empty list leaves
     * no rows.
     */
    fun setItems(items: List<EcuEntity>) {
        ecuTestDataList = items
        notifyDataSetChanged()
    }

    fun setListener(listener: OnTestSelected?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcuCommandItemViewHolder {
        val binding = DataBindingUtil.inflate<AdapterItemEcuCommandBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_item_ecu_command, parent, false
        )
        // A holder keeps the listener that was set when it was created, so setListener must run
        // before the RecyclerView creates rows.
        return EcuCommandItemViewHolder(binding, listener)
    }

    override fun getItemCount(): Int = ecuTestDataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as EcuCommandItemViewHolder
        vh.bind(ecuTestDataList[position])
    }

    /* interface to perform callback operation when user clicks on adapter item */
    interface OnTestSelected {
        fun onTestSelected(ecuSignal: EcuEntity)
    }

}
