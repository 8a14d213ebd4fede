/*
 * Shows service-center predictions in a RecyclerView, one row per Prediction, with the row header
 * taken from the prediction's addendum business unit id. The host passes each page to updateList,
 * which adds it to the adapter's own list. getItemCount and onBindViewHolder read that list, and a
 * tap on a row's container passes the bound Prediction to onItemClick.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Prediction
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FindMyScooterListItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide

/**
 * onItemClick is a var and each click listener reads it when the tap happens, so a handler set
 * later also applies to rows already bound.
 */
class FindMyScooterAdapter(var onItemClick: (Prediction) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = mutableListOf<Prediction>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EcuSdcFfViewHolder(
            FindMyScooterListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EcuSdcFfViewHolder -> {
                // onCreateViewHolder builds only EcuSdcFfViewHolder, so this branch matches every
                // holder.
                holder.bind(list[position], position == list.size - 1, position)
            }
        }
    }

    override fun getItemCount() = list.size

    inner class EcuSdcFfViewHolder(private val binding: FindMyScooterListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Prediction, isLastItem: Boolean, position: Int) {
            // A missing addendum or business unit id sets null text, which also clears whatever a
            // recycled row showed before.
            binding.header.text = item.addendum?.businessUnitId
            binding.tvLabel.text = binding.root.context.getString(R.string.str_center_colon)
            binding.tvLabel.hide()
            // The listener is replaced on each bind, so a recycled holder reports the item it
            // shows now.
            binding.container.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    /**
     * Appends rather than replaces, so each page posted by the view model extends the rows already
     * shown. Rows already shown are not added again, as when a rebuilt view gets the last page
     * redelivered.
     */
    fun updateList(list: List<Prediction>) {
        // The check uses Prediction equality against rows added earlier, so two equal items within
        // one incoming page are both added.
        this.list.addAll(list.filterNot(this.list::contains))
        notifyDataSetChanged()
    }
}
