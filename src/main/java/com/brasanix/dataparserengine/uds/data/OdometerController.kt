package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

object OdometerController {
    //22 2E
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(DID)
    annotation class Value

    const val READ_SID = "22"
    const val WRITE_SID = "2E"
    /**
     * Read as 22 0103, or write as 2E 0103 followed by the data.
     */
    const val DID = "0103"
}
