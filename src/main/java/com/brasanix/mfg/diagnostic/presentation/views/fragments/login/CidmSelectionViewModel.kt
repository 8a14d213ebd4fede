/*
 * Runs the CIDM sign-in screen: it holds the user's login type choice, opens the sign-in web view
 * and turns the returned session id into a signed-in user. The chosen type is kept in loginType
 * and compared with the stored type in onClickProceed; a mismatch or a failed read triggers a
 * logout before the web view opens with webViewBundle. When the web view hands back a session id,
 * onCidmSessionId briefly shows progress and then runs a chain of nested invoke calls: save the
 * session id and login type, fetch the user details, check membership, record the role and
 * analytics identity, then navigate to DownloadSoftwareFragment.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.login

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.cidm.logintype.usecases.GetCidmLoginTypeUseCase
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.LogoutModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.LogOutUseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.usecase.SaveUserRoleUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants.UserMembership
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserNameUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.config.usecases.SaveCidmLoginTypeUseCase
import com.brasanix.mfg.grpc.domain.config.usecases.SaveCidmSessionIdUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.AnalyticUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes two LogOutUseCase instances: logoutUseCase serves the login type switch and logOutUseCase
 * serves clearSavedData.
 */
class CidmSelectionViewModel(
    private val navigationRouter: NavigationRouter,
    private val logoutUseCase: LogOutUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val getCidmLoginTypeUseCase: GetCidmLoginTypeUseCase,
    private val saveGrpcSessionIdUseCase: SaveCidmSessionIdUseCase,
    private val saveGrpcCidmLoginTypeUseCase: SaveCidmLoginTypeUseCase,
    private val cidmLoggedInInfoUseCase: CidmLoggedInInfoUseCase,
    private val saveUserRoleUseCase: SaveUserRoleUseCase,
    private val logOutUseCase: LogOutUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val cidmServiceLoginUrl: String,
    private val cidmPlantLoginUrl: String,
    private val analyticUseCase: AnalyticUseCase
) : BaseViewModel() {

    init {
        checkUpdateConditions()
    }

    companion object {
        /**
         * Time in milliseconds that progress stays true before the session id is processed.
         */
        private const val CIDM_DELAY = 500L
    }

    /**
     * Exposes the injected sign-in URLs so the view can read them.
     */
    val CIDM_SERVICE_LOGIN = cidmServiceLoginUrl
    val CIDM_PLANT_LOGIN = cidmPlantLoginUrl

    /**
     * loginClicked reads userId and passes it on under the "userid" key.
     */
    val userId = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    /**
     * Reading url before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var url: String
    /**
     * Passed unchanged to the web view fragment and stays null if the view never sets it.
     */
    var webViewBundle: Bundle? = null


    private val _showLoader = MutableLiveData<Boolean>()
    val showLoader: LiveData<Boolean> = _showLoader

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    /**
     * Posted true only when the fetched memberships fail checkAuthorizedUser.
     */
    private val _unAuthorizedUser = SingleLiveData<Boolean>()
    val unAuthorizedUser: LiveData<Boolean> = _unAuthorizedUser

    /**
     * Replaced by onSelectLoginType. If nothing was selected, onClickProceed compares the stored
     * type against 10000.
     */
    private var loginType: Int = 10000

    private val _serviceMode = MutableLiveData<Boolean>()
    val serviceMode: LiveData<Boolean> = _serviceMode
    private val mUpdateApp = SingleLiveData<String>()
    val updateApp: LiveData<String> = mUpdateApp


    fun initLoginType() {
        // A stored mode of 20000 posts false. Any other value, or a failed read, posts true, so
        // serviceMode is the default.
        invoke(getCidmLoginTypeUseCase, Unit, { cidmMode ->
            if (cidmMode == 20000)
                _serviceMode.postValue(false)
            else
                _serviceMode.postValue(true)
        }, {
            _serviceMode.postValue(true)
        })
    }

    /**
     * The bundle carries only "userid". It is null if userId was never set.
     */
    fun loginClicked() {
        val bundle = Bundle().apply {
            putString("userid", userId.value)
        }
        AppLogger.d("test", "loginClicked")


        navigationRouter.goto(Destination.DownloadSoftwareFragment, bundle)
    }

    fun onSelectLoginType(loginType: Int) {
        this.loginType = loginType
    }

    /**
     * With a stored type of 20000 and a selected type of 10000, the types differ, so a logout runs
     * before the web view opens. Equal types open it straight away. A failed read is handled like
     * a mismatch.
     */
    fun onClickProceed(context: Context) {
        invoke(getCidmLoginTypeUseCase, Unit, { cidmMode ->
            if (cidmMode != loginType) {
                invokeLogoutForChangingLoginType(context)
            } else openWebView()
        }, {
            invokeLogoutForChangingLoginType(context)
        })
    }

    // Opened once that logout is over, so the prefs and cookies it clears can't undo the new sign-in.
    private fun openWebView() = navigationRouter.launchFragment(Destination.OlaWebViewFragment, webViewBundle)

    private fun invokeLogoutForChangingLoginType(context: Context) {
        // Both callbacks open the web view, so a failed logout still lets sign-in go ahead.
        invoke(logoutUseCase, LogoutModel(context), { openWebView() }, { openWebView() })
    }

    /**
     * Runs in viewModelScope, so the delay and the chain stop if the ViewModel is cleared.
     * postValue makes the updates safe off the main thread.
     */
    fun onCidmSessionId(cidmSessionId: String?) {
        viewModelScope.launch {
            _progress.postValue(true)
            delay(CIDM_DELAY)
            _progress.postValue(false)
            proceedToNext(cidmSessionId)
        }
    }

    /**
     * A null session id does nothing beyond the progress flash. If saving the session id or
     * reading the type fails, no callback is given, so nothing navigates.
     */
    private fun proceedToNext(cidmSessionId: String?) {
        cidmSessionId?.let {
            invoke(saveGrpcSessionIdUseCase, it, {
                // Reads the stored login type again so that the same value gets written to the
                // gRPC config.
                invoke(getCidmLoginTypeUseCase, Unit, { type ->
                    invoke(saveGrpcCidmLoginTypeUseCase, type, {
                        invoke(cidmLoggedInInfoUseCase, cidmSessionId, { userDetails ->
                            if (!checkAuthorizedUser(userDetails.userGroupMemberList)) {
                                _unAuthorizedUser.postValue(true)
                                return@invoke
                            }
                            val userRole = getUserRole(userDetails.userGroupMemberList.orEmpty())
                            setMoengageDetails(
                                userDetails.email,
                                userDetails.displayName,
                                userDetails.internalId,
                                userRole
                            )
                            val userRoleDetails = Models.UserRoleDetails(
                                userDetails.userid,
                                userDetails.userGroupMemberList.orEmpty()
                            )
                            // No callbacks are passed, so navigation goes ahead without waiting
                            // for the role to be saved or for the result.
                            invoke(saveUserRoleUseCase, userRoleDetails)
                            // The success path sends both "userid" and "username", while the
                            // fallback paths send only "username".
                            val bundle = Bundle().apply {
                                putString("userid", userDetails.userid)

                                putString(
                                    "username",
                                    userDetails.username
                                )
                            }

                            navigationRouter.goto(Destination.DownloadSoftwareFragment, bundle)
                        }, {
                            // When the user details fetch fails, the locally stored user name is
                            // used and navigation continues without a user id.
                            invoke(getUserNameUseCase, Unit, { userName ->
                                val bundle = Bundle().apply {
                                    putString("username", userName)
                                }
                                navigationRouter.goto(
                                    Destination.DownloadSoftwareFragment,
                                    bundle
                                )
                            })
                        })
                    }, {
                        // The same fallback is used when saving the login type fails.
                        invoke(getUserNameUseCase, Unit, { userName ->
                            val bundle = Bundle().apply {
                                putString("username", userName)
                            }
                            navigationRouter.goto(Destination.DownloadSoftwareFragment, bundle)
                        })

                    })
                })
            })
        }
    }

    /**
     * Returns the role for the first list entry that matches any role, so list order wins over
     * role rank. For ["abc", "x SERVICE_L2 y"] the first entry matches nothing and the second
     * returns SERVICE_L2. Manufacturing levels map onto the service levels. Matching is
     * case-sensitive, unlike checkAuthorizedUser. An empty list gives null.
     */
    private fun getUserRole(membershipList: List<String>): String? {
        for (memberItem in membershipList) {
            if (memberItem.contains(UserMembership.ENGINEER_L1.member))
                return UserMembership.ENGINEER_L1.member
            if (memberItem.contains(UserMembership.SERVICE_L1.member) || memberItem.contains(
                    UserMembership.MANUFACTURING_L1.member
                )
            )
                return UserMembership.SERVICE_L1.member
            if (memberItem.contains(UserMembership.SERVICE_L2.member) || memberItem.contains(
                    UserMembership.MANUFACTURING_L2.member
                )
            )
                return UserMembership.SERVICE_L2.member
            if (memberItem.contains(UserMembership.ENGINEER_L2.member))
                return UserMembership.ENGINEER_L2.member
            if (memberItem.contains(UserMembership.PARTNER_TEAM.member))
                return UserMembership.PARTNER_TEAM.member
        }
        return null
    }

    /**
     * Sets the analytics identity from the CIDM user details. The profile is set only when a role
     * was found.
     */
    private fun setMoengageDetails(
        email: String,
        userName: String,
        internalId: String,
        userRole: String?
    ) {
        AppLogger.d("Moengage", "email,username,internalId set to Moengage")
        analyticsHelper.setUserEmail(email)
        analyticsHelper.setInternalId(internalId)
        analyticsHelper.setUserName(userName)
        userRole?.let { analyticsHelper.setUserProfile(it) }
    }

    /**
     * Returns true if any membership contains the Ola Electric or plant membership,
     * ignoring case. Others are not authorized.
     */
    private fun checkAuthorizedUser(membershipList: List<String>?): Boolean {
        // A null list and an empty list both fall through to false.
        membershipList?.let {
            for (memberShip in membershipList) {
                if (memberShip.contains(
                        UserMembership.OLA_ELECTRIC_MEMBERSHIP.member,
                        true
                    ) ||
                    memberShip.contains(UserMembership.OLA_PLANT_MEMBERSHIP.member, true)
                )
                    return true
            }
        }
        return false
    }

    /**
     * Sends a "login_success" event with empty properties. The work is launched on Dispatchers.IO,
     * and viewModelScope is passed on to the analytics use case.
     */
    fun cidmLoginSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            val params = EventParams()
            params.eventName = "login_success"
            params.properties = HashMap()
            analyticUseCase(viewModelScope, params)
        }
    }

    /**
     * Runs the logout with no callbacks, so neither success nor failure reaches the view.
     */
    fun clearSavedData(context: Context) {
        invoke(logOutUseCase, LogoutModel(context))
    }

    private fun checkUpdateConditions() {
    }
}
