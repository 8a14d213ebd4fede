/*
 * Fills one min/max report row: the three text views are looked up once when the holder is built,
 * and setData copies a signal's name, maximum and minimum into them whenever the row is bound or
 * reused.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.R

class LiveSignalReportViewHolder(
    itemView: View
): RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction throw if the inflated row lacks any of these three ids.
     */
    private val headingText: TextView = itemView.findViewById<TextView>(R.id.signal_name_report)!!
    private val maxValue: TextView = itemView.findViewById<TextView>(R.id.max_value)!!
    private val minValue: TextView = itemView.findViewById<TextView>(R.id.min_value)!!

    fun setData(reportSignal: Models.SignalWiseMinMaxValue){
        headingText.text = reportSignal.signalName
        maxValue.text = reportSignal.maxValue
        minValue.text = reportSignal.minValue
    }
}
