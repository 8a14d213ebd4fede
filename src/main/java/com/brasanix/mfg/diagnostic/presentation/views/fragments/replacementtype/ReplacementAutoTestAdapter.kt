/*
 * Supplies a fixed list of ReplacementStep items to a RecyclerView. It inflates one data-bound row
 * per item and hands each row's filling to ReplacementAutoTestViewHolder.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBinding

class ReplacementAutoTestAdapter(
    private val stepList: List<ReplacementStep>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Inflates with attachToParent false so RecyclerView can add the row itself; viewType is
     * ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplacementAutoTestViewHolder {
        val binding: FragmentReplacementTypeSingleItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.fragment_replacement_type_single_item,
                parent,
                false
            )
        return ReplacementAutoTestViewHolder(binding)
    }


    /**
     * The cast holds because onCreateViewHolder only ever creates ReplacementAutoTestViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReplacementAutoTestViewHolder).bind(stepList[position])
    }


    /**
     * The count follows the list passed in; nothing here tells the RecyclerView when that list
     * changes.
     */
    override fun getItemCount() = stepList.size
}
