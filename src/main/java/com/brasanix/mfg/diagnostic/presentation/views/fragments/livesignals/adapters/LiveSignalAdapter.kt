/*
 * Shows a mixed list in a RecyclerView: live signal rows and signal-wise min/max report rows. Each
 * item's layout resource id serves as its view type. That id picks the view holder to inflate and
 * the cast used when binding. Only live signal rows pass clicks to the given callback.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewholders.LiveSignalReportViewHolder
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewholders.LiveSignalViewHolder

class LiveSignalAdapter(
    private val onSignalClicked: (Models.LiveSignal) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: MutableList<Any> = ArrayList()

    fun setItems(items: List<Any>) {
        println("Number of items in list : ${items.size}")
        // The cast needs the caller to pass a MutableList. The adapter then holds that same list
        // object, not a copy.
        this.list = items as MutableList<Any>
        // Redraws every row, because no per-item change is worked out.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.live_signal_vh -> {
                LiveSignalViewHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                ) {
                    onSignalClicked.invoke(it)
                }
            }

            R.layout.live_signal_report_vh -> {
                LiveSignalReportViewHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            }

            else -> LiveSignalReportViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any item that is not a LiveSignal gets the report type, so it has to be a
        // SignalWiseMinMaxValue or this cast throws.
        when (holder.itemViewType) {
            R.layout.live_signal_vh -> {
                (holder as LiveSignalViewHolder).setData(list[position] as Models.LiveSignal)
            }

            R.layout.live_signal_report_vh -> {
                (holder as LiveSignalReportViewHolder).setData(list[position] as Models.SignalWiseMinMaxValue)
            }
        }
    }

    override fun getItemCount() = list.size

    // The view type is the layout resource to inflate for the item
    override fun getItemViewType(position: Int): Int {
        // For example, the list [LiveSignal, SignalWiseMinMaxValue] gives live_signal_vh, then
        // live_signal_report_vh.
        return if (list[position] is Models.LiveSignal) R.layout.live_signal_vh else R.layout.live_signal_report_vh
    }
}
