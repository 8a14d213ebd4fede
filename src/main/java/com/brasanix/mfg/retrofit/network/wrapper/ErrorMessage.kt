package com.brasanix.mfg.retrofit.network.wrapper

import com.brasanix.mfg.retrofit.network.networkerror.ErrorDefaultMessage
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import org.json.JSONObject

/**
 * Wraps a raw error body: the body stays in errorDebugMsg for callers that parse it, and errorMsg
 * takes its "message" field when the body is a JSON object that has one.
 */
fun getErrorMsg(errorBody: String?): ErrorModel {
    val message = runCatching { JSONObject(errorBody!!).optString("message") }.getOrNull()
    return ErrorModel(
        if (message.isNullOrEmpty()) ErrorDefaultMessage.DEFAULT_ERROR_MSG.name else message,
        errorBody
    )
}

@JvmName("toErrorMsg")
fun String?.getErrorMsg(): ErrorModel = getErrorMsg(this)
