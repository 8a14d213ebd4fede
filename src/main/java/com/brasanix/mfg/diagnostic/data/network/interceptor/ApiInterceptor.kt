/*
 * Builds each outgoing request with the stored session id and a token chosen by the stored login
 * type. It reads both values from ISharedPrefRepository every time a request passes through.
 */
package com.brasanix.mfg.diagnostic.data.network.interceptor

import com.brasanix.mfg.diagnostic.data.network.ApiParamsConstant.Companion.API_CIDM_SESSION_ID
import com.brasanix.mfg.diagnostic.data.network.ApiParamsConstant.Companion.API_PARAM_TOKEN
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.Request

/*
Purpose - to add tokens in web-service calls
 */
class ApiInterceptor(val sharedPrefRepository: ISharedPrefRepository, private val brasaNixToken: String, private val olaPlantToken: String) : BaseApiInterceptor()  {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        // If no session id is stored, this is null and the session header is skipped below.
        val value = sharedPrefRepository.getSessionId().successValue()
        var loginTypeValue: Int? = null
        // addInterceptor is not a suspend function, so runBlocking holds the calling network
        // thread until the login type has been read.
        runBlocking {
           loginTypeValue = sharedPrefRepository.getLoginType().successValue()
        }


        if (value != null) {
            interceptorBuilder.addHeader(API_CIDM_SESSION_ID, value)
        }

        // 10000: Ola Electric user, 20000: plant user
        when (loginTypeValue) {
            10000 ->
                interceptorBuilder.addHeader(API_PARAM_TOKEN, brasaNixToken)
            20000 ->
                interceptorBuilder.addHeader(API_PARAM_TOKEN, olaPlantToken)
        }
        return interceptorBuilder.build()
    }
}
