/*
 * Adds softwareVersionFotaToken as the "token" header on each request, then a "cidm_session_id"
 * header when the repository returns a session id.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor

import okhttp3.Request

class SoftwareVersionApiInterceptor(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
    private val softwareVersionFotaToken: String,
) : BaseApiInterceptor() {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        // OkHttp's addHeader appends rather than replaces, so a token already on the builder would
        // be kept alongside this one.
        val cidmSessionId = grpcSharedPrefRepository.getSessionId().successValue()

        interceptorBuilder.addHeader("token", softwareVersionFotaToken)

        cidmSessionId?.let {
            interceptorBuilder.addHeader("cidm_session_id", it)
        }

        return interceptorBuilder.build()
    }
}
