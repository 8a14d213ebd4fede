/*
 * Gson body that carries one image URI under the JSON key imageUri.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class SendImageCaptured(@SerializedName(value = "imageUri") val imageUri : String)
