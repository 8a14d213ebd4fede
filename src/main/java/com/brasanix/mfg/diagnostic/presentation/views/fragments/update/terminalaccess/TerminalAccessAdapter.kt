/*
 * Shows each session control item as a row from session_control_single_item and hands the item,
 * its position and the click callback to TerminalAccessViewHolder.bind. The list is fixed when the
 * adapter is built, so showing a changed list takes a new adapter.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.SessionControlSingleItemBinding

class TerminalAccessAdapter(
    private val sessionControlList: List<Models.SessionControlItem>,
    private var onClickItem: OnClickItem,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("NullableProblems")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TerminalAccessViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the cast
        // fails if the layout's binding class is not SessionControlSingleItemBinding.
        val rowSingleChannelItemBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.session_control_single_item,
            parent,
            false
        ) as SessionControlSingleItemBinding
        return TerminalAccessViewHolder(rowSingleChannelItemBinding)
    }

    override fun getItemCount(): Int {
        return sessionControlList.size
    }

    @Suppress("NullableProblems")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TerminalAccessViewHolder).bind(sessionControlList[position], onClickItem, position)
    }

    /**
     * Receives the tapped row's position.
     */
    interface OnClickItem {
        fun highlightItem(position: Int)
    }
}
