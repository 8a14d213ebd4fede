package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

/**
 * Enabling sends 2E 0102 01, and 22 0102 reads the current value back.
 */
object HyperChargeController {
    //22 2E

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        ENABLE,
        DISABLE
    )
    annotation class Value

    const val DID = "0102"
    const val READ_SID = "22"
    const val WRITE_SID = "2E"
    const val ENABLE = "01"
    const val DISABLE = "00"
}
