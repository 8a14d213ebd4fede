/*
 * Holds the signed-in user's id and name for the S1X connection setup screens, and routes the user
 * to the next setup screen. loadUserDetails chains two use cases through BaseViewModel.invoke. The
 * session id it fetches is passed to the logged-in info lookup, and that result goes through
 * setUserId and setUserName. Both setters update the observable LiveData first and then pass the
 * same value to a store use case, so observers and the stored copy get the same string.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserNameUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.config.usecases.FetchAllConfigFilesUseCase
import com.brasanix.mfg.logging.AppLogger

class S1XConnectionViewModel(
    private val navigationRouter: NavigationRouter,
    private val cidmLoggedInInfoUseCase: CidmLoggedInInfoUseCase,
    private val setUserNameUseCase: SetUserNameUseCase,
    private val setUserIdUseCase: SetUserIdUseCase,
    private val getSessionIdUseCase: GetSessionIdUseCase,
    private val fetchAllConfigFilesUseCase: FetchAllConfigFilesUseCase,
) : BaseViewModel() {
    companion object {
        private val TAG = S1XConnectionViewModel::class.java.simpleName
    }

    private val _userId = MutableLiveData<String>()
    val userId: LiveData<String>
        get() = _userId

    private val _username = MutableLiveData<String>()
    val username: LiveData<String>
        get() = _username

    /**
     * Only logs the outcome, whether success or failure. The fetched config files are not kept in
     * this view model.
     */
    fun initConfigFiles() {
        invoke(fetchAllConfigFilesUseCase, Unit, onSuccess = {
            AppLogger.d(TAG, "fetching config files success \n$it")
        }, onFailure = {
            AppLogger.d(TAG, "fetching config files fail reason $it")
        })
    }

    /**
     * Each navigation helper below passes null as the second goto argument.
     */
    fun navigateToSendWifiDetailsFragment() {
        AppLogger.i(TAG, "navigateToSendWifiDetailsFragment")
        navigationRouter.goto(Destination.SendWifiCredentialsFragment, null)
    }

    fun navigateToRequestOtpFragment() {
        navigationRouter.goto(Destination.requestOtpFragment, null)
    }

    fun navigateToScanPasscodeFragment() {
        navigationRouter.goto(Destination.ScanPasscodeFragment, null)
    }

    /**
     * Writes through LiveData.setValue, so it has to be called on the main thread.
     */
    fun setUserId(userid: String) {
        _userId.value = userid
        AppLogger.i(TAG, "UserId $userid")
        invoke(setUserIdUseCase, userid)
    }

    fun setUserName(username: String) {
        AppLogger.i(TAG, "UserName $username")
        _username.value = username
        invoke(setUserNameUseCase, username)
    }

    fun loadUserDetails() {
        // The user lookup starts only after the session id succeeds. Neither step has a failure
        // handler, so a failure at either step leaves userId and username unchanged.
        invoke(getSessionIdUseCase, Unit, onSuccess = { sessionId ->
            invoke(cidmLoggedInInfoUseCase, sessionId, onSuccess = { userDetails ->
                setUserId(userDetails.userid)
                setUserName(userDetails.username)
            })
        })
    }
}
