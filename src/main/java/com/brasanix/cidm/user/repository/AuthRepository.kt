/*
 * Wraps session storage and the remote login services behind one repository, turning each network
 * result into an Either so callers never see a thrown exception except cancellation. Session reads
 * and writes, plus clearing, go straight to the shared-preference repository, while user lookup
 * and logout pick the region or plant service by login type on the IO dispatcher. Exceptions are
 * mapped to failure types by exception class and HTTP status. No state is kept here beyond the
 * three injected collaborators, so calls may come in any order.
 */
package com.brasanix.cidm.user.repository

import android.util.Log
import android.webkit.CookieManager
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.cidm.domain.user.model.Models
import com.brasanix.cidm.domain.user.reposiitory.IAuthRepository
import com.brasanix.cidm.network.serivices.CidmLoginInterface
import com.brasanix.cidm.network.serivices.CidmLoginPlantInterface
import com.brasanix.cidm.user.models.UserDetailsResult
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Every network method shares one pattern: run the call on the IO dispatcher, log success, and
 * otherwise sort the caught exception into a failure type.
 */
class AuthRepository constructor(
    private val sharedPrefRepository: ICidmSharedPrefRepository,
    private val cidmLoginInterface: CidmLoginInterface,
    private val loginPlantInterface: CidmLoginPlantInterface
) : IAuthRepository {
    /**
     * Passes the session id to the shared-preference repository unchanged and returns whatever
     * that call returns.
     */
    override suspend fun saveSessionId(sessionId: String) =
        sharedPrefRepository.saveSessionId(sessionId)

    override suspend fun getSessionId() = sharedPrefRepository.getSessionId()
    /**
     * Only the exact value 10000 selects the region service, so 20000 or any other number falls
     * through to the plant service.
     */
    override suspend fun getLoggedInDetails(sessionId: String,
                                            loginType: Int
    ): Either<IFailure, Models.IUserDetails> {
        return   try {
            // The service call runs inside this block, so a slow or blocked request never holds
            // the caller's dispatcher.
            val userDetails = withContext(Dispatchers.IO) {
                // login type 10000 uses the region service, any other the plant service
                if (loginType == 10000){
                    cidmLoginInterface.getUserDetails(sessionId)
                }else{
                    loginPlantInterface.getUserDetails(sessionId)
                }

            }
            AppLogger.d(
                "safeApiCall",
                "Api call successful"
            )
             // The raw service result is converted to the domain model before wrapping, so callers
             // only ever receive UserDetails through the Models.IUserDetails interface.
             Either.Success(userDetails.toUserDetailsData())
        } catch (exception: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; without it the general Exception
            // branch below would swallow cancellation and report it as an Unknown failure.
            throw exception
        } catch (exception: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exception.message}")
            Log.e("apitest","======  error ${exception.printStackTrace()}")
            Log.e("apitest","======  error ${exception.localizedMessage}")
            // Branch order matters: SocketTimeoutException and UnknownHostException both extend
            // IOException, so they must be tested before the IOException branch or they would be
            // reported as Network failures.
            when (exception) {
                is HttpException -> {
                    // A Retrofit error body can be read only once, so the payload is read a single
                    // time here and reused for every message below.
                    val errorPayload = exception.response()?.errorBody()?.string()
                    val errorMsg = getErrorMsg(errorPayload)
                    Log.e("apitest","======  error ${errorMsg}")
                    Log.e("apitest","======  error  code ${errorMsg}")
                    // If response() is null, both status comparisons see null and the error lands
                    // in the Other branch. For example, a 409 gives ConflictError, a 400 gives
                    // BadRequest400Error, and a 500 gives Other.
                    if (exception.response()?.code()== HttpURLConnection.HTTP_CONFLICT){
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    }else if (exception.response()?.code()== HttpURLConnection.HTTP_BAD_REQUEST){
                        Log.e("apitest","======  is 400 errrrrrr ${errorMsg}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    }else{
                        Either.Error(
                            Failure.DisplayableErrors.Other(
                                error = errorMsg
                            )
                        )
                    }

                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
            }
        }
    }

    /**
     * Unlike the user lookup, a login type other than 10000 or 20000 makes no call at all and
     * still returns Success.
     */
    override suspend fun logOut(
        sessionId: String,
        loginType: Int
    ): Either<IFailure, Unit> {
        return try {
            // The result of the service call is discarded; only whether it throws decides between
            // Success and Error.
            withContext(Dispatchers.IO) {
                // 10000 logs out of the region service, 20000 of the plant service
                when(loginType){
                    10000 -> cidmLoginInterface.logOut(sessionId)
                    20000 -> loginPlantInterface.logOut(sessionId)
                    else -> Unit
                }

            }
            AppLogger.d(
                "safeApiCall",
                "Api call successful"
            )
            Either.Success(Unit)
        } catch (exception: CancellationException) {
            // Cancellation is rethrown for the same reason as in the user lookup, so a cancelled
            // logout is not turned into a failure value.
            throw exception
        } catch (exception: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exception.message}")
            Log.e("apitest","======  error ${exception.printStackTrace()}")
            Log.e("apitest","======  error ${exception.localizedMessage}")
            // The same exception-to-failure mapping as the user lookup, including the need to test
            // the two IOException subclasses first.
            when (exception) {
                is HttpException -> {
                    // As above, the error body is consumed once and the parsed message is reused
                    // for the status-specific failures.
                    val errorPayload = exception.response()?.errorBody()?.string()
                    val errorMsg = getErrorMsg(errorPayload)
                    Log.e("apitest","======  error ${errorMsg}")
                    Log.e("apitest","======  error  code ${errorMsg}")
                    if (exception.response()?.code()== HttpURLConnection.HTTP_CONFLICT){
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    }else if (exception.response()?.code()== HttpURLConnection.HTTP_BAD_REQUEST){
                        Log.e("apitest","======  is 400 errrrrrr ${errorMsg}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    }else{
                        Either.Error(
                            Failure.DisplayableErrors.Other(
                                error = errorMsg
                            )
                        )
                    }

                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
                    )
                )
            }
        }
    }

    override suspend fun clearCookie(): Either<IFailure, Unit> {
        // Passing null means no completion callback, and removal runs asynchronously, so this
        // returns before the cookies are actually gone.
        CookieManager.getInstance().removeAllCookies(null)
        return unitSuccess
    }

    /**
     * Success is returned unconditionally; nothing from the clear call is checked.
     */
    override suspend fun clearSharedPref(): Either<IFailure, Unit> {
        sharedPrefRepository.clear()
        return unitSuccess
    }

    /**
     * Copies each field across one to one, renaming display_name and userPermissionsAccess_list to
     * camel-case properties.
     */
    private fun UserDetailsResult.toUserDetailsData(): Models.IUserDetails {
        return UserDetails(
            userid = userid,
            internalId = internalId,
            email = email,
            username = username,
            displayName = display_name,
            userPermissionsAccessList = userPermissionsAccess_list,
            userRoles = userRoles,
            rolesUserNotPlay = rolesUserNotPlay,
            userGroupMemberList = userGroupMemberList
        )
    }

    /**
     * Immutable holder implementing the domain interface, so equality and copying come from the
     * data class rather than from the network model.
     */
    data class UserDetails(
        override val userid: String,
        override val internalId: String,
        override val email: String,
        override val username: String,
        override val displayName: String,
        override val userPermissionsAccessList: List<String>,
        override val userRoles: List<String>,
        override val rolesUserNotPlay: List<String>,
        override val userGroupMemberList: List<String>
    ) : Models.IUserDetails
}
