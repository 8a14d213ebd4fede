/*
 * Feeds a fixed list of ReplacementStep items into a RecyclerView, one row per step.
 * onCreateViewHolder inflates the single-item layout with data binding and wraps it in a
 * CAppSetupViewHolder, and onBindViewHolder hands the step at that position to the holder's bind.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep

class CAppSetupAdapter(
    private val stepList: List<ReplacementStep>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CAppSetupViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params but leaves
        // attaching it to the RecyclerView.
        val binding = DataBindingUtil.inflate<FragmentReplacementTypeSingleItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.fragment_replacement_type_single_item,
            parent,
            false
        )
        return CAppSetupViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder creates only CAppSetupViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CAppSetupViewHolder).bind(stepList[position])
    }

    override fun getItemCount(): Int = stepList.size
}
