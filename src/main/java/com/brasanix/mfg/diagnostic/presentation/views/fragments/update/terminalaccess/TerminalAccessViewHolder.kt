/*
 * Binds one session control item to its row: the item goes to the layout binding, the button
 * background shows whether it is selected, and a tap sends the row's position back through
 * OnClickItem.highlightItem.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.SessionControlSingleItemBinding

class TerminalAccessViewHolder(val binding: SessionControlSingleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: Models.SessionControlItem,
        onClickItem: TerminalAccessAdapter.OnClickItem,
        position: Int
    ) {

        binding.data = data
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if(!data.isSelected){
            binding.btnSessionType.setBackgroundResource(R.drawable.unselected_session)
        }else{
            binding.btnSessionType.setBackgroundResource(R.drawable.seleceted_session_green)
        }

        // The position is captured when the row is bound, so the listener reports the adapter
        // position from that bind.
        binding.btnSessionType.setOnClickListener {
            onClickItem.highlightItem(position)
        }

    }

}
