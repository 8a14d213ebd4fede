/*
 * Lets DiffUtil compare two fault lists. Rows are matched by faultID, and a matched row is rebound
 * only when its items are not equal.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.faultlistadapter

import androidx.recyclerview.widget.DiffUtil

import com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData

class FaultListAdapterDiffUtil(
    private val oldList: List<FaultListItemData>,
    private val newList: List<FaultListItemData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A fault keeps its row while its faultID is unchanged, even if other fields differ.
        return oldList[oldItemPosition].faultID == newList[newItemPosition].faultID
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses FaultListItemData's equals to decide whether a matched row must be rebound.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
