/*
 * Finishes outgoing requests by adding the session id read from shared preferences as a sessionId
 * header, when one is available.
 */
package com.brasanix.cidm.network.interceptor

import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import okhttp3.Request

internal class CidmApiInterceptor(
    private val sharedPrefRepository: ICidmSharedPrefRepository
) :
    BaseApiInterceptor() {

    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        val cidmSessionId = sharedPrefRepository.getSessionId().successValue()
        // With no stored session id, the request is still built and returned, only without the
        // header.
        if (cidmSessionId != null) {
            interceptorBuilder.addHeader("sessionId", cidmSessionId)
        }
        return interceptorBuilder.build()
    }

}
