package com.brasanix.mfg.retrofit.network.networkerror

/**
 * errorMsg is required; errorDebugMsg stays null unless given.
 */
data class ErrorModel(val errorMsg : String, val errorDebugMsg : String? = null) {
    /** The other names callers give the same two fields: errorValue or msg, and raw_msg. */
    constructor(errorValue: String? = null, msg: String? = null, raw_msg: String? = null) :
        this((errorValue ?: msg).orEmpty(), raw_msg)
}
