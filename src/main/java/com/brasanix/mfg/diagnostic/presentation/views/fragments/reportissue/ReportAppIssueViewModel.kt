/*
 * Builds and sends an app issue report, then exposes the outcome as LiveData. sendReportAppIssue
 * first fetches the logged-in user's details using a session id read once at construction. It
 * takes the email and role from those details, then calls the report use case. The results set
 * currSuccess or errorStep, which the fragment observes, and navigation goes through the router.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.reportissue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.data.download.models.ReportAppIssueRequest
import com.brasanix.mfg.grpc.domain.download.usecases.ReportAppIssueUseCase
import com.brasanix.mfg.logging.AppLogger

class ReportAppIssueViewModel(
    private val reportAppIssueUseCase: ReportAppIssueUseCase,
    private val grpcSharedPrefRepository : ICidmSharedPrefRepository,
    private val router: NavigationRouter,
    private val cidmLoggedInInfoUseCase: CidmLoggedInInfoUseCase
): BaseViewModel() {

    var email: String? = null
    var userRole: String? = null
    companion object {
        private val TAG = ReportAppIssueViewModel::class.java.simpleName
    }
    private val curr_success = MutableLiveData<Boolean>()
    private val report_id = MutableLiveData<String>()
    private val error_occured = MutableLiveData<Boolean>()
    /**
     * The session id is read once, when the view model is created. Because the result goes through
     * a string template, a null successValue becomes the text "null".
     */
    private  val sessionId = "${
        grpcSharedPrefRepository.getSessionId()
            .successValue()
    }"

    val currSuccess: LiveData<Boolean> get() = curr_success
    val errorStep: LiveData<Boolean> get() = error_occured

    fun sendReportAppIssue(description: String)
    {
        // The report is sent once the logged-in user's details are known;
        // the last group the user belongs to is taken as the role.
        invoke(cidmLoggedInInfoUseCase,sessionId,{ userDetails -> email= userDetails.email
            val userGroupList = userDetails.userGroupMemberList.orEmpty()
            userRole = userGroupList.lastOrNull()
            // An empty or missing group list sets the error flag and returns before the report use
            // case is called.
            if (userRole == null) {
                error_occured.value = true
                return@invoke
            }
            // A null email in the user details throws here. userRole needs !! because it is a
            // mutable property, so Kotlin cannot smart-cast it after the null check.
            val reportAppIssueRequest = ReportAppIssueRequest(description,email!!,userRole!!)
            invoke(reportAppIssueUseCase,reportAppIssueRequest, {
                val resp = it
                report_id.value =(resp)
                // The success flag is set only after the response is stored, and the fragment then
                // triggers navigation.
                curr_success.value = true
            },{
                AppLogger.d(TAG,"Failure")
                // Failure sets the same error flag used for a missing role, so the fragment shows
                // one toast for both cases.
                error_occured.value =true
            })
            Unit
        })
    }

    fun navigateToFeedbackSubmitted()
    {
        // The fragment calls this once currSuccess emits true.
        router.goto(Destination.FeedbackSubmitted)
    }

}
