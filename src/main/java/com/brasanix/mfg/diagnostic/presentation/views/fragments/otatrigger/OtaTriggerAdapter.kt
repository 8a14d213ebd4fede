/*
 * Shows a list of replacement steps in a RecyclerView, inflating one data-bound row per step and
 * handing each step to an OtaTriggerViewHolder to render.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep

class OtaTriggerAdapter(private val stepList: List<ReplacementStep>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtaTriggerViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        return OtaTriggerViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.fragment_ota_trigger_single_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an OtaTriggerViewHolder.
        val data = stepList[position]
        (holder as OtaTriggerViewHolder).bind(data)
    }

    override fun getItemCount(): Int {
        return stepList.size
    }


}
