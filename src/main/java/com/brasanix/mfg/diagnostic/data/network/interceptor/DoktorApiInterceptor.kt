/*
 * Chooses the token header from the stored login type, as ApiInterceptor does, but never adds a
 * session id header.
 */
package com.brasanix.mfg.diagnostic.data.network.interceptor

import com.brasanix.mfg.diagnostic.data.network.ApiParamsConstant.Companion.API_PARAM_TOKEN
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.Request

/*
Purpose - to add tokens in web-service calls
 */
class DoktorApiInterceptor(val sharedPrefRepository: ISharedPrefRepository, private val brasaNixToken: String, private val olaPlantToken: String) : BaseApiInterceptor()  {
    override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
        var loginType: Int? = null
        // runBlocking connects the suspend getLoginType call to this synchronous hook and blocks
        // the request thread until it finishes.
        runBlocking {
           loginType = sharedPrefRepository.getLoginType().successValue()
        }


        // 10000: Ola Electric user, 20000: plant user
        when (loginType) {
            10000 ->
                interceptorBuilder.addHeader(API_PARAM_TOKEN, brasaNixToken)
            20000 ->
                interceptorBuilder.addHeader(API_PARAM_TOKEN, olaPlantToken)
        }
        return interceptorBuilder.build()
    }
}
