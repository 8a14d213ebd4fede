/*
 * Binds one variant to its row layout. For enabled variants only, a click on the row reports the
 * variant title to the listener.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecuselcection

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterEcuVariantListItemBinding

class EcuVariantListItemHolder(val binding: AdapterEcuVariantListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: Models.EcuVariantItem, listener: EcuVariantListAdapter.EcuVariantListener?) {
        binding.data = data
        // This method sets no click listener for disabled variants.
        if (data.enable) {
            binding.root.rootView.setOnClickListener {
                listener?.onClickVariant(data.title)
            }
        }
    }
}
