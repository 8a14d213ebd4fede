/*
 * Records one post-install test: its name, a map of string details and a result string.
 */
package com.brasanix.mfg.diagnostic.domain.postinstallation.models

data class PostInstallTestStep (
    val testName: String,
    val details: HashMap<String, String>,
    val result: String
)
