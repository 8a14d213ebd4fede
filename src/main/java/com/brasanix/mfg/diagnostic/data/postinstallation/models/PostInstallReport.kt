/*
 * Post-install test steps with free-text comments; timeStamp defaults to construction time in
 * epoch milliseconds.
 */
package com.brasanix.mfg.diagnostic.data.postinstallation.models

data class PostInstallReport(
    val postInstallTestReport: List<PostInstallTestStep>,
    val comments: String,
    val timeStamp: Long = System.currentTimeMillis()
)
