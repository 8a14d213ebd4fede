/*
 * Adds one fixed token, given at construction, as the token header on every request, without
 * reading any stored login state.
 */
package com.brasanix.mfg.diagnostic.data.network.interceptor

import com.brasanix.mfg.diagnostic.data.network.ApiParamsConstant.Companion.API_PARAM_TOKEN
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import okhttp3.Request

class CloudApiInterceptor(private val cloudToken: String) : BaseApiInterceptor() {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        interceptorBuilder.addHeader(API_PARAM_TOKEN, cloudToken)
        return interceptorBuilder.build()
    }
}
