/*
 * Passes each request through unchanged, adding no token or session header.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor

import okhttp3.Request

class SoftwareFileVersionApiInterceptor(
) : BaseApiInterceptor() {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        return interceptorBuilder.build()
    }
}
