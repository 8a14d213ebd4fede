/*
 * Subclasses rewrite every outgoing request: intercept gives them a copy-builder of it and
 * proceeds with the Request they return.
 */
package com.brasanix.mfg.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class BaseApiInterceptor : Interceptor {

    abstract fun addInterceptor(interceptorBuilder: Request.Builder): Request

    override fun intercept(chain: Interceptor.Chain): Response =
        addInterceptor(chain.request().newBuilder()).let(chain::proceed)
}
