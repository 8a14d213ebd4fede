/*
 * One named test with string key-value details and a string result.
 */
package com.brasanix.mfg.diagnostic.data.postinstallation.models

import java.util.HashMap

data class PostInstallTestStep(
    val testName: String,
    val details: HashMap<String, String>,
    val result: String
)
