/*
 * Declares the same two session endpoints, with the same paths and return types as
 * CidmLoginInterface, as a separate service type that can be created from its own Retrofit
 * instance.
 */
package com.brasanix.cidm.network.serivices

import com.brasanix.cidm.network.ApiConstant
import com.brasanix.cidm.user.models.UserDetailsResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CidmLoginPlantInterface {

    /**
     * Api call to fetch user details
     * */
    @GET(ApiConstant.API_USER_DETAILS)
    suspend fun getUserDetails(
        @Path(ApiConstant.API_SESSION_ID)
        sessionId: String
    ): UserDetailsResult

    /**
     * Api call to logout.
     * */
    @POST(ApiConstant.API_LOGOUT)
    suspend fun logOut(@Path(ApiConstant.API_SESSION_ID)
                       sessionId: String): Response<Unit>

}
