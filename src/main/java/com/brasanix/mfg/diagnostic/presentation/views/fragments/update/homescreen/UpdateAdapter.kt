/*
 * Shows a list of screen titles in a RecyclerView and relays row clicks to the host. Each holder
 * gets this adapter as its click listener, so a tap flows from the holder into navigateToFragment
 * and on to the optional ItemClicked passed in, carrying the title and the single userRole shared
 * by every row.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.UpdateSingleItemBinding

class UpdateAdapter(
    private val updateHomeData: List<String>,
    private val itemClicked: ItemClicked?,
    private val userRole: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), UpdateViewHolder.ItemClicked {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: UpdateSingleItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.update_single_item, parent, false)
        return UpdateViewHolder(binding, this)
    }

    override fun getItemCount(): Int {
        return updateHomeData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: String = updateHomeData[position]
        // The cast holds because onCreateViewHolder returns only UpdateViewHolder instances.
        val updateViewHolder = holder as UpdateViewHolder
        updateViewHolder.bind(data, userRole)
    }

    override fun navigateToFragment(screen: String, userRole: String) {
        // With a null itemClicked, taps are dropped without any effect.
        itemClicked?.navigateToFragment(screen, userRole)
    }

    interface ItemClicked {
        fun navigateToFragment(screen: String, userRole: String)
    }
}
