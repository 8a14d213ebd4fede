/*
 * Process-wide singleton holding signal lists keyed by integer, named doubles, version strings and
 * an observable MCU version.
 */
package com.brasanix.dataparserengine.can.data

import androidx.lifecycle.MutableLiveData
import com.brasanix.dataparserengine.can.domain.Signal

object CanSignalSnapshot {
    val messageMap = HashMap<Int, List<Signal>>()
    val sharedVarMap = HashMap<String, Double>()
    val fileVersionMap = HashMap<String, String>()
    val allSoftwareUpdateMap = HashMap<String?, String>()
    val mcuVersion = MutableLiveData<String>()

    /**
     * Empties only messageMap and sharedVarMap; the version maps and mcuVersion keep their values.
     */
    fun clear() {
        messageMap.clear()
        sharedVarMap.clear()
    }

}
