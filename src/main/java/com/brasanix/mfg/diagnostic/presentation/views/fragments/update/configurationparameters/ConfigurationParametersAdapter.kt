/*
 * Lists configuration parameter items and reports taps to an ItemClicked listener. Each row is a
 * ConfigurationParametersViewHolder that gets this adapter as its OnItemSelected. A tap calls
 * selectItem with the row's position. That sets isSelected on that item and passes the whole list
 * to navigateToFragment. Items are changed in place on the caller's own objects, and no notify
 * call follows.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationparameters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigurationParametersSingleItemBinding

class ConfigurationParametersAdapter(
    private val configurationParametersList: List<Models.ConfigurationParameterItem>,
    private val itemClicked: ItemClicked
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),ConfigurationParametersViewHolder.OnItemSelected {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val researchPersonalProjectionsItemBinding: ConfigurationParametersSingleItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.configuration_parameters_single_item,
                parent,
                false
            )
        // Passing this makes the adapter the target of every row's tap.
        return ConfigurationParametersViewHolder(researchPersonalProjectionsItemBinding,this)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConfigurationParametersViewHolder).bind(configurationParametersList[position],position,configurationParametersList)
    }

    override fun getItemCount(): Int {
        return configurationParametersList.size
    }

    /**
     * The flag is set and never cleared. After taps on rows 0 and 2, both items carry isSelected
     * true in the list handed on.
     */
    override fun selectItem(position: Int) {
        configurationParametersList[position].isSelected = true
        itemClicked.navigateToFragment(configurationParametersList)
    }

    interface ItemClicked{
        // called with the whole list after an item has been marked selected
        fun navigateToFragment(configurationParameterItem : List<Models.ConfigurationParameterItem>)
    }


}
