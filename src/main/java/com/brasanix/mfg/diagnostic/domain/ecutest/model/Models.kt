/*
 * Data types for ECU variant entries and a list of them tied to one screen type.
 */
package com.brasanix.mfg.diagnostic.domain.ecutest.model

import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen

class Models {
    /**
     * enable is mutable and defaults to true, so an entry can be switched off in place.
     */
    data class EcuVariantItem(
        val id: Int,
        val title: String,
        val description: String,
        var enable: Boolean = true
    )

    data class EcuVariantList(
        val screenType: EcuVariantsScreen,
        val ecuVariantItem: List<EcuVariantItem>
    )
}
