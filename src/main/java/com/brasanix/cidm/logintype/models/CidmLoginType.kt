/*
 * Names the two integer login types, service and manufacturing, and a source-only marker
 * annotation for properties, parameters or types meant to hold one of them.
 */
package com.brasanix.cidm.logintype.models

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

object CidmLoginType {

    @Value
    const val SERVICE = 10000
    @Value
    const val MANUFACTURING = 20000

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Value

}
