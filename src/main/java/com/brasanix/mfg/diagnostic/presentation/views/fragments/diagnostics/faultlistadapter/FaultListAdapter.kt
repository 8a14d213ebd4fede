/*
 * Shows fault items in a RecyclerView with one FaultListItemBinding per row. update() diffs the
 * held list against the new one with FaultListAdapterDiffUtil, replaces the contents in place and
 * dispatches only the changed rows.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.faultlistadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.databinding.FaultListItemBinding
import com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData

import java.util.ArrayList

class FaultListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list: ArrayList<FaultListItemData> = ArrayList()

    fun update(newList: List<FaultListItemData>) {
        // The callback holds this same list object as its old list, so the diff has to finish
        // before clear(). Clearing first would compare against an empty list.
        val diffResult = DiffUtil.calculateDiff(FaultListAdapterDiffUtil(list, newList))
        list.clear()
        list.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dataBinding = FaultListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListItemViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        list.also {
            (holder as ListItemViewHolder).bind(it[position])
        }
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    inner class ListItemViewHolder(private val itemRowBinding: FaultListItemBinding) : RecyclerView.ViewHolder(itemRowBinding.root) {
        fun bind(data: FaultListItemData) {
            // Rows are numbered from 1, so the third row shows "3", using the position at bind
            // time.
            itemRowBinding.tvNumber.text = "${adapterPosition + 1}"
            itemRowBinding.data = data
        }
    }
}
