package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsHardReset
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger

/**
 * What the S1X+ battery flow's resetScooter observer calls after the BMS is configured: a BMS soft
 * reset (UDS ECU reset 11 03) and the DTC list kept in the app's preferences, emptied afterwards.
 */
internal fun VehicleViewModel.sendBmsSoftReset() {
    val request = UdsParserEngine.getCommandRequestString(EcuCanId.BMS, UdsHardReset.SERVICE_ID.value + "03")
    vehicleActionUseCase.invoke(viewModelScope, request, onSuccess = {
        AppLogger.i(VehicleViewModel.TAG, it.response)
    }, onError = {
        AppLogger.i(VehicleViewModel.TAG, it.errorMessage)
    })
}

internal val BaseFragment<*>.sharedPref: SharedPreferences?
    get() = context?.getSharedPreferences("dtc_list", Context.MODE_PRIVATE)

internal fun SharedPreferences.saveDtcList(dtcList: List<String>) =
    edit().putStringSet("dtc_list", dtcList.toSet()).apply()
