/*
 * Shows VIN strings in a RecyclerView, using the same row layout as the service-center list with
 * each VIN as the row header. updateList replaces the whole content, and a tap on a row passes
 * that row's VIN to onItemClick.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FindMyScooterListItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide

class VinListAdapter(var onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VinListViewHolder(
            FindMyScooterListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VinListViewHolder -> {
                // VinListViewHolder is the only holder type onCreateViewHolder creates, so this
                // branch always runs.
                holder.bind(list[position], position == list.size - 1, position)
            }
        }
    }

    override fun getItemCount() = list.size

    inner class VinListViewHolder(private val binding: FindMyScooterListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String, isLastItem: Boolean, position: Int) {
            binding.header.text = item
            binding.tvLabel.text = binding.root.context.getString(R.string.str_vin_colon)
            binding.tvLabel.hide()
            // The listener is set again on each bind, so a reused holder reports its current VIN.
            binding.container.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    fun updateList(list: List<String>) {
        // Clearing first means each call shows exactly the list passed in, duplicates included,
        // and an empty list leaves no rows.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
