/*
 * Adds the app version and app name headers to each request, then the stored session id if one
 * exists, and returns the built request.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.interceptor

import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.ApiParamsConstant.Companion.APP_VERSION_HEADER
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.ApiParamsConstant.Companion.DEVICE_APP_HEADER
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import okhttp3.Request

class WhitelistPhoneApiInterceptor(
   private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
   private val appVersion: String, private val appName: String
) : BaseApiInterceptor() {

   override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
      // Both values come from the constructor, so they are fixed for the interceptor's lifetime
      // and are added to every request.
      interceptorBuilder.addHeader(APP_VERSION_HEADER, appVersion)
      interceptorBuilder.addHeader(DEVICE_APP_HEADER, appName)
      // The header is added only when the value is non-null, so a missing session still produces a
      // request with just the two app headers.
      val sessionId: String? = grpcSharedPrefRepository.getSessionId().successValue() as String?
      sessionId?.let { interceptorBuilder.addHeader("cidm_session_id", it) }
      return interceptorBuilder.build()
   }

}
