/*
 * Holds a serial number, its modules text and software version.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

data class SWVersions(
    val serialNo: String,
    val modules: String,
    val sw_version: String
)
