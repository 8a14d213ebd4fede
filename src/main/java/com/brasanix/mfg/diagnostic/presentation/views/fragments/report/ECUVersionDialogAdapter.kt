/*
 * Binds a list of SWVersions into a RecyclerView, one single-item layout per row showing serial
 * number, module name and software version. The adapter reads the list it was given directly, so
 * the list's size sets the row count and each bind reads its row by position.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.SwVersionLayoutSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.SWVersions

class ECUVersionDialogAdapter(private val data: ArrayList<SWVersions>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.sw_version_layout_single_item,
            parent,
            false
        )
        // The cast holds because data binding generates SwVersionLayoutSingleItemBinding for
        // sw_version_layout_single_item. The adapter has a single view type, so every holder is
        // this class.
        return ECUVersionDialogViewHolder(
            binding as SwVersionLayoutSingleItemBinding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as ECUVersionDialogViewHolder).bind(data, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ECUVersionDialogViewHolder(val binding: SwVersionLayoutSingleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Takes the whole list plus a position rather than a single item, and fills all three text
         * views from that entry.
         */
        fun bind(data: ArrayList<SWVersions>, position: Int) {
            binding.tvSerialNumber.text = data[position].serialNo
            binding.tvModules.text = data[position].modules
            binding.tvSwVersion.text = data[position].sw_version
        }
    }
}
