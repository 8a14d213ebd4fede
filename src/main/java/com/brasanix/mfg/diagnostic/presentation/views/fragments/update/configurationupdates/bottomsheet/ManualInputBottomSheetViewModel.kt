/*
 * Holds one nullable input string, null until setValue overwrites it.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import com.brasanix.mfg.base.BaseViewModel

class ManualInputBottomSheetViewModel : BaseViewModel() {
    var inputValue: String? = null

    fun setValue(value: String) {
        inputValue = value
    }
}
