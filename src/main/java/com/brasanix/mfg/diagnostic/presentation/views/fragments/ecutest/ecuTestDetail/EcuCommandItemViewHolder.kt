/*
 * Binds one ECU command to its row, shows its one-based sequence number, and forwards row clicks
 * to the listener given at construction.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestDetail

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterItemEcuCommandBinding

class EcuCommandItemViewHolder(val binding: AdapterItemEcuCommandBinding, val listener: EcuCommandsAdapter.OnTestSelected?) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: EcuEntity){
        binding.data = data
        // adapterPosition is zero-based, so the first row shows 1.
        binding.tvSeq.text = (adapterPosition+1).toString()
        binding.clEcuTestDetail.setOnClickListener {
            listener?.onTestSelected(data)
        }
    }
}
