package com.brasanix.mfg.retrofit.network.networkerror

/**
 * errorMsg is required; errorDebugMsg stays null unless given.
 */
data class ErrorModel(val errorMsg : String, val errorDebugMsg : String? = null)
