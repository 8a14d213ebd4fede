/*
 * View model that loads the engineering-mode entries and maps a chosen entry to a navigation
 * destination. loadEngineeringModeItem runs the update home item use case with the key
 * "Engineering Mode" through the base class invoke and publishes the result, while
 * navigateToFragment compares fixed screen names and calls the router.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.engineeringmode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUpdateHomeItemUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class EngineeringModeViewModel(
        private val updateHomeItemUseCase: GetUpdateHomeItemUseCase,
        private val navigationRouter: NavigationRouter
) : BaseViewModel() {

    private val mEngineeringModeList = MutableLiveData<List<String>>()
    @Suppress("UNCHECKED_CAST")
    val engineeringModeList: LiveData<MutableList<String>> = mEngineeringModeList as LiveData<MutableList<String>>

    fun loadEngineeringModeItem() {
        invoke(updateHomeItemUseCase, "Engineering Mode", {
            mEngineeringModeList.value = it as MutableList<String>
        })
    }



    fun navigateToFragment(screen:String){
        // Matching is exact: only "Config Update" and "Terminal Access" navigate, and any other
        // name does nothing.
        if(screen == "Config Update"){
            navigationRouter.goto(Destination.ConfigUpdateFragment)
        }else if(screen == "Terminal Access"){
            navigationRouter.goto(Destination.TerminalAccessEcusFragment)
        }
    }

}
