/*
 * Adapts a fixed list of ECU variant items to a RecyclerView. Each holder receives the adapter
 * itself as its click listener, and the adapter relays the clicked title to the
 * NavigateToNextFragment it was built with, so holders never reference the fragment.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigUpdateEcuSingleItemBinding

class ConfigUpdateEcuAdapter(
    private val configEcuDataVariantItem: List<Models.EcuVariantItem>,
    private val navigateToNextFragment: NavigateToNextFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ConfigUpdateEcuViewHolder.OnItemClick {
    /**
     * The adapter inflates with attachToRoot false because the RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigUpdateEcuViewHolder {
        val binding: ConfigUpdateEcuSingleItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.config_update_ecu_single_item,
            parent, false
        )
        return ConfigUpdateEcuViewHolder(binding,this)
    }
    override fun getItemCount() = configEcuDataVariantItem.size
    /**
     * The cast holds because onCreateViewHolder produces only ConfigUpdateEcuViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConfigUpdateEcuViewHolder).bind(configEcuDataVariantItem[position])
    }
    /**
     * Receives the title from a holder's click and forwards it unchanged.
     */
    override fun navigateToFragment(screen: String) {
        navigateToNextFragment.navigateToNextFragment(screen)
    }
    interface NavigateToNextFragment{
        fun navigateToNextFragment (screen : String)
    }
}
