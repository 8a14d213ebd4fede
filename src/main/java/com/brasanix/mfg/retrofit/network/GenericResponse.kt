/*
 * Envelope for JSON responses with the payload under "data"; Gson maps fields by SerializedName,
 * and only title and displayMessage are declared nullable.
 */
package com.brasanix.mfg.retrofit.network

import com.google.gson.annotations.SerializedName

data class GenericResponse<out T>(
    // "status": "OK",
    // "title":"Title",
    // "display_message": "msg",
    // "data": {}
    @SerializedName("status")
    val status: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("display_message")
    val displayMessage: String?,
    @SerializedName("data")
    val data: T
)
