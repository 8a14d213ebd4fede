/*
 * Shows CenterType entries as tappable rows, each labelled with the entry's key, and reports a tap
 * through the onItemClick callback. The adapter keeps the list object it was given, so updateList
 * rewrites that same object in place and then redraws every row.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.CenterType
import com.brasanix.mfg.diagnostic.presentation.databinding.CenterTypeListItemBinding

class CenterTypeListAdapter(var onItemClick: ((item: CenterType) -> Unit), var list: MutableList<CenterType>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CenterTypeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CenterTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The last-item flag is true only when position equals size minus one, for example
        // position 2 in a three-item list.
        when (holder) {
            is CenterTypeViewHolder -> holder.bind(
                list[position],
                position == list.size.minus(1),
                position
            )
        }
    }

    override fun getItemCount() = list.size

    inner class CenterTypeViewHolder(private val binding: CenterTypeListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CenterType, isLastItem: Boolean, position: Int) {
            binding.tvCenterType.text = item.key
            binding.tvCenterType.setOnClickListener {
                onItemClick.invoke(item)
            }
        }

    }

    fun updateList(list: List<CenterType>) {
        // Clearing before adding replaces the contents rather than appending to them. Because this
        // is the list passed to the constructor, whoever holds that list sees the change too.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
