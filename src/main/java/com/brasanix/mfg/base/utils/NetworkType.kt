/*
 * Int codes for the network state; the source-retained IntDef lets lint check annotated
 * assignments.
 */
package com.brasanix.mfg.base.utils

import androidx.annotation.IntDef

object NetworkType {
    const val UNKNOWN = -1
    const val DEFAULT = 11000
    const val SCANNED_WIFI = 12000

    @IntDef(value = [UNKNOWN, DEFAULT, SCANNED_WIFI])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Value
}
