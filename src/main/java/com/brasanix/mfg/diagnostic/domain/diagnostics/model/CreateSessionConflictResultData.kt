/*
 * A Gson-mapped payload holding the list of strings found under the "args" key.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

import com.google.gson.annotations.SerializedName

data class CreateSessionConflictResultData(
        @SerializedName("args") val args: List<String>
)
