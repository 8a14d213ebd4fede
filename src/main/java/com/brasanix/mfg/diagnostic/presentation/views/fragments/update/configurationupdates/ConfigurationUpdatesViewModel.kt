/*
 * Forwards the changed configuration items to the bottom sheet screen, bundled under "ItemList".
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates

import android.os.Bundle

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class ConfigurationUpdatesViewModel(private val navigationRouter: NavigationRouter)
    : BaseViewModel() {

    fun onProceedClick(list: ArrayList<Models.ConfigurationParameterItem>) {
        val bundle = Bundle()
        // The receiving screen has to read this same key.
        bundle.putParcelableArrayList("ItemList", list)
        navigationRouter.goto(Destination.ConfigurationUpdatesBottomSheetFragment, bundle)
    }

}
