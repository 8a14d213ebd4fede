/*
 * One test step's name, result and mode, read through the capitalised keys TestName, Result and
 * TestMode.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class TestStepDetail(
    @SerializedName("TestName")
    val testName: String,
    @SerializedName("Result")
    val testResult: String,
    @SerializedName("TestMode")
    val testMode: String,
)
