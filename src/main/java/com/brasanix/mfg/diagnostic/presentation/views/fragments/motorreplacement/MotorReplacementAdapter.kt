/*
 * Adapter that lists replacement steps in a RecyclerView, one single-item row per step. It keeps
 * its own list. updateList swaps in a new set and redraws every row. updatePosition edits one
 * step's message in place and redraws only that row.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.logging.AppLogger

class MotorReplacementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a separate list from the caller's, so adding or removing items in the caller's list
     * has no effect until updateList is called again.
     */
    private val stepList = mutableListOf<ReplacementStepNew>()


    fun updateList(list: List<ReplacementStepNew>) {
        stepList.clear()
        stepList.addAll(list)
        // All rows are redrawn because the new list may differ in length and content.
        notifyDataSetChanged()
    }

    fun updatePosition(message: String, position: Int) {
        AppLogger.d("heyhey", "message:" + message)
        // The position must be from 0 to size minus 1; with 3 steps, position 3 throws
        // IndexOutOfBoundsException.
        stepList[position].message = message


        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MotorReplacementViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding: FragmentReplacementTypeSingleItemBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_replacement_type_single_item,
            parent,
            false

        )


        return MotorReplacementViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return stepList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MotorReplacementViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MotorReplacementViewHolder).bind(stepList[position])
    }


}
