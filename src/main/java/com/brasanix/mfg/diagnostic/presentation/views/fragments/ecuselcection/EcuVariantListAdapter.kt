/*
 * Shows a fixed list of ECU variant items in a RecyclerView. Each item gets one data-bound row,
 * and EcuVariantListItemHolder binds it. The listener from setListener is passed in at bind time,
 * so a click reports the tapped variant's title.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecuselcection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterEcuVariantListItemBinding

/**
 * The list is taken once at construction and never replaced, so the item count stays the same for
 * the adapter's lifetime.
 */
class EcuVariantListAdapter(
    private val ecuVariantList: List<Models.EcuVariantItem>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var listener: EcuVariantListener? = null

    fun setListener(listener: EcuVariantListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcuVariantListItemHolder {
        val binding = DataBindingUtil.inflate<AdapterEcuVariantListItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_ecu_variant_list_item, parent, false
        )
        return EcuVariantListItemHolder(binding)
    }

    override fun getItemCount() = ecuVariantList.size

    /**
     * The cast holds because onCreateViewHolder only ever creates EcuVariantListItemHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EcuVariantListItemHolder).bind(ecuVariantList[position], listener)
    }

    interface EcuVariantListener {
        fun onClickVariant(ecuVariantName: String)
    }
}
