/*
 * Bundles a Context, a raw resource id and a target class with a mutable config file kind.
 */
package com.brasanix.mfg.grpc.domain.config.models

import android.content.Context
import com.brasanix.mfg.grpc.utils.GrpcConstant

data class FetchJsonClass<T>(
    val context: Context,
    val rawResId: Int,
    val classOfT: Class<T>,
    var configFileModel: GrpcConstant.ConfigFileEnum
)
