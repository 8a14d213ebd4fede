/*
 * Holds the two login type codes, 10000 and 20000, and a source-only annotation for marking values
 * meant to be one of them.
 */
package com.brasanix.mfg.grpc.domain.cidm.models

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

object CidmLoginType {

    @Value
    const val SERVICE = 10000

    @Value
    const val MANUFACTURING = 20000

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class Value
}
