/*
 * Adds the stored session id as a cidm_session_id header to each request passed through the base
 * interceptor, then returns the built request.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.interceptor

import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import okhttp3.Request

class VehicleInfoApiInterceptor(
   private val grpcSharedPrefRepository: IGrpcSharedPrefRepository
) : BaseApiInterceptor() {

   override fun addInterceptor(interceptorBuilder: Request.Builder): Request {
      // When the repository yields null here, the let below skips the header and the request is
      // still built and sent without it.
      val sessionId: String? = grpcSharedPrefRepository.getSessionId().successValue() as String?
      sessionId?.let { interceptorBuilder.addHeader("cidm_session_id", it) }
      return interceptorBuilder.build()
   }
}
