/*
 * Packs the list of changed configuration parameters into a Bundle under the "ReportList" key and
 * navigates to the configuration update report screen once the user confirms.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.os.Bundle

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class ConfigurationUpdatesBottomSheetViewModel(private val mainRouter: NavigationRouter) :
    BaseViewModel() {

    /**
     * Whatever this holds when confirm is clicked, null included, is what gets passed on, so it
     * has to be assigned before onConfirmClicked.
     */
    var changedValuesList:ArrayList<Models.ConfigurationParameterItem>? = null

    fun onConfirmClicked(){
        val extras = Bundle()
        extras.putParcelableArrayList("ReportList",changedValuesList)
        mainRouter.goto(Destination.ConfigurationUpdateReportFragment,extras)
    }

}
