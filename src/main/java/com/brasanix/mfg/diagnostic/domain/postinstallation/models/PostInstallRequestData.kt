/*
 * Bundles the file name, file version and VIN with the post-install sanity report.
 */
package com.brasanix.mfg.diagnostic.domain.postinstallation.models

data class PostInstallRequestData(
    val fileName:String,
    val fileVersion: String,
    val vin: String,
    val sanityReport : PostInstallReport)
