/*
 * Shows one live signal's parameter name in a list row and hands a tap on that row to the callback
 * given at construction.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.R

class LiveSignalViewHolder(
    itemView: View,
    private val onSignalClicked: (Models.LiveSignal) -> Unit
): RecyclerView.ViewHolder(itemView) {

    private val headingText: TextView = itemView.findViewById<TextView>(R.id.signal_name)!!

    fun setData(liveSignalEntity: Models.LiveSignal){
        headingText.text = liveSignalEntity.parameterName
        // The listener is replaced on every bind, so a reused row always reports the signal it now
        // shows, not an earlier one.
        itemView.setOnClickListener {
            onSignalClicked(liveSignalEntity)
        }
    }

}
