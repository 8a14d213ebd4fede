/*
 * Groups post-install test steps, in list order, with free-text comments into one report.
 */
package com.brasanix.mfg.diagnostic.domain.postinstallation.models

data class PostInstallReport(
    val postInstallTestReport: ArrayList<PostInstallTestStep>,
    val comments: String)
