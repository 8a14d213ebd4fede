/*
 * Builds each request with a "token" header chosen by the stored login type, plus a
 * "cidm_session_id" header when a session id is stored. The login type is read inside runBlocking,
 * so the calling thread waits for that read before the request is built.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor

import kotlinx.coroutines.runBlocking

import okhttp3.Request

class GrpcApiInterceptor(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
    private val brasaNixToken: String,
    private val plantApiToken: String
) : BaseApiInterceptor() {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        val sessionId = grpcSharedPrefRepository.getSessionId()

        // addInterceptor is not a suspend function, so runBlocking is what lets the suspending
        // getLoginType be awaited here.
        runBlocking {
            val loginTypeResult = grpcSharedPrefRepository.getLoginType()

            // The stored login type selects which token is sent
            loginTypeResult.successValue()?.let { loginType ->
                when (loginType) {
                    // Only 10000 and 20000 add a token; any other value, or a null successValue(),
                    // sends the request with no token header.
                    10000 -> interceptorBuilder.addHeader("token", brasaNixToken)
                    20000 -> interceptorBuilder.addHeader("token", plantApiToken)
                }
            }
        }

        sessionId.successValue()?.let { sessionId ->
            interceptorBuilder.addHeader("cidm_session_id", sessionId)
        }

        return interceptorBuilder.build()
    }
}
