/*
 * Copies the stored session id into a "cidm_session_id" request header when the repository returns
 * one, then returns the built request; unlike the sibling interceptors it adds no "token" header.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor

import okhttp3.Request

class DoktorApiInterceptor(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
) : BaseApiInterceptor() {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        grpcSharedPrefRepository.getSessionId().successValue()?.let {
            interceptorBuilder.addHeader("cidm_session_id", it)
        }

        return interceptorBuilder.build()
    }
}
