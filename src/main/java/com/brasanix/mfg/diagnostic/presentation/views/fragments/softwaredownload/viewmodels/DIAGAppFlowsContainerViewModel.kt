/*
 * Drives the diagnostic app's home screen and its software-download flow, exposing results to the
 * view through LiveData and routing home-page choices through NavigationRouter with an analytics
 * event. Creating it starts the app-update check. Downloads run in order: getUserRole stores the
 * role; checkRoleToDownloadFile blocks rejected roles or fetches the package list for
 * selectedSoftwareVersion; getFileUrlList then requests one file URL per package. A background job
 * waits until the URL count matches the package count, then saves the version and posts success,
 * while any URL failure cancels that job and posts a typed error.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels

import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetAppUpdateUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUserRoleUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetSessionIdUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareUpdateFileUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareVersionUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.SaveSoftwareVersionUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SoftwareUpdateDataUseCase
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DIAGAppFlowsContainerViewModel(
    private val navigationRouter: NavigationRouter,
    private val softwareUpdateDataUseCase: SoftwareUpdateDataUseCase,
    private val getUserRoleUseCase: GetUserRoleUseCase,
    private val getSoftwareUpdateFileUseCase: GetSoftwareUpdateFileUseCase,
    private val saveSoftwareVersionUseCase: SaveSoftwareVersionUseCase,
    private val getSoftwareVersionUseCase: GetSoftwareVersionUseCase,
    private val getAppUpdateUseCase: GetAppUpdateUseCase,
    private val analyticUseCase: AnalyticUseCase,
    private val versionCode: String,
    private val getSessionIdUseCase: GetSessionIdUseCase
) : BaseViewModel() {

    /**
     * Posted true by displayLoader and false by hideLoader; the download flow leaves it true
     * between steps until the URL job ends or a failure hides it.
     */
    private val mShowLoader = SingleLiveData<Boolean>()
    val showLoader: LiveData<Boolean> = mShowLoader
    private val mShouldDisableDownloadButton = SingleLiveData<Boolean>()
    val shouldDisableDownloadButton: LiveData<Boolean> = mShouldDisableDownloadButton
    /**
     * Carries the raw role string from getUserRole, not a boolean; the observer decides what it
     * disables.
     */
    private val mShouldDisableDiagAppFunctionality = MutableLiveData<String>()
    val shouldDisableDiagAppFunctionality: LiveData<String> = mShouldDisableDiagAppFunctionality
    /**
     * Receives the update type from getAppUpdateUseCase, or the literal "Failure" when that
     * request fails.
     */
    private val mUpdateAppInfo = MutableLiveData<String>()
    val updateAppInfo: LiveData<String> = mUpdateAppInfo
    private val mDownloadableFilesList = SingleLiveData<List<SoftwareUpdateItem>?>()
    val downloadableFilesList: LiveData<List<SoftwareUpdateItem>?> = mDownloadableFilesList
    /**
     * Receives 1 once a file URL has arrived for every package.
     */
    private val mDownloadSuccess = SingleLiveData<Int>()
    val downloadSuccess: LiveData<Int> = mDownloadSuccess
    private val mSessionId = SingleLiveData<String>()
    val sessionId : LiveData<String> =mSessionId

    /**
     * Set to true on both success and failure of the version request, so it marks that the request
     * finished.
     */
    private val mGetVersionSuccess = SingleLiveData<Boolean>()
    val getVersionSuccess: LiveData<Boolean> = mGetVersionSuccess

    /**
     * The message is non-null only for SPACE_NOT_AVAILABLE, where it holds the error model's text.
     */
    private val mDownloadFailure = SingleLiveData<Pair<DownloadErrorType,String?>>()
    val downloadFailure: LiveData<Pair<DownloadErrorType,String?>> = mDownloadFailure

    var userSelectedCenter: String? = null

    var userCurrentLocation: Location? = null

    /**
     * Stays null until getUserRole succeeds; while null, isUserRoleRejected returns true.
     */
    private var currUserRole: String? = null

    var arguments: Bundle? = null

    var buttonVisible: Boolean = false

    /**
     * Filled by the success callbacks in getFileUrlList; its size is compared with
     * softwareUpdateItemList to detect completion.
     */
    var softwareDownloadFileUrlList: MutableList<IGetSoftwareDownloadFileUrlResponseData> = arrayListOf()

    var softwareUpdateItemList: List<SoftwareUpdateItem>? = null

    /**
     * Appended to by each getSoftwareVersions call and never cleared here.
     */
    var versions: MutableList<String> = arrayListOf()

    /**
     * Sent to softwareUpdateDataUseCase as the requested version and saved once every file URL has
     * arrived.
     */
    var selectedSoftwareVersion: String = ""

    var navigationflowType: String? = null

    /**
     * Assigned only when the update check succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String

    /**
     * Pairs each navigation target with its bundle so the when in navigateTo covers every case.
     */
    private sealed class DiagAppFlowFragmentTargets(val bundle: Bundle) {
        class ScanPasscodeFragment(bundle: Bundle) : DiagAppFlowFragmentTargets(bundle)
        class SoftwareDownloadingFragment(bundle: Bundle) : DiagAppFlowFragmentTargets(bundle)
    }

    /**
     * Runs on construction, so updateAppInfo gets a value without any call from the view.
     */
    init {
        checkUpdateConditions()
    }

    fun navigateToScanPasscodeFragment() {
        // Reuses the existing bundle when there is one, so earlier keys are kept alongside the
        // ConnectionTest key.
        arguments = (arguments ?: Bundle()).apply {
            putString("ConnectionTest", "ConnectionTest")
        }
        arguments?.let { navigateTo(DiagAppFlowFragmentTargets.ScanPasscodeFragment(it)) }
    }

    fun navigateToSoftwareDownloadingFragment() {
        arguments = arguments ?: Bundle()
        arguments?.let { navigateTo(DiagAppFlowFragmentTargets.SoftwareDownloadingFragment(it)) }
    }

    /**
     * send event for home page viewed
     */
    fun sendHomePageViewedEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            val params = EventParams().apply {
                eventName = "home_page_viewed"
                properties = hashMapOf()
            }
            analyticUseCase.invoke(viewModelScope, params)
        }
    }

    /**
     * Gets the current role of user
     */
    fun getUserRole() {
        // Only a success callback is passed, so a failed role request posts nothing and the role
        // stays null.
        invoke(getUserRoleUseCase, Unit, {
            AppLogger.d("Done", "userRole : ${it}")
            currUserRole = it
            // Posted from the role just stored, so the button state matches the value
            // isUserRoleRejected reads.
            mShouldDisableDownloadButton.postValue(isUserRoleRejected())
            mShouldDisableDiagAppFunctionality.postValue(it);
        })
    }
    fun getSoftwareVersions() {
        displayLoader()
            invoke(getSoftwareVersionUseCase, Unit, {
                it.versions.forEach {
                    versions.add(it)
                }
                hideLoader()
                mGetVersionSuccess.value = true
            }, {
                hideLoader()
                mGetVersionSuccess.value = true
            })
    }

    /**
     * This function check the user role
     */
    fun checkRoleToDownloadFile() {
        displayLoader()
        // With no role loaded yet this branch is taken, because a null role counts as rejected.
        if (isUserRoleRejected()) {
            mDownloadFailure.postValue(Pair(DownloadErrorType.USER_ROLE_ERROR,null))
            hideLoader()
        } else {
            // The loader stays shown; getDownloadablePackageList hides it only on failure.
            getDownloadablePackageList()
        }
    }

    /**
     * This function check user role
     * @return Boolean
     */
    private fun isUserRoleRejected(): Boolean {
        // A role is rejected if it contains the SERVICE_L1 member string; a null role gives true.
        return currUserRole?.let {
            it.contains(VehicleConstants.UserMembership.SERVICE_L1.member)
        } ?: true
    }

    /**
     * This function check user role
     * @return Boolean
     */
    private fun isExternalUser(): Boolean {
        // The reverse default of isUserRoleRejected: a null role gives false.
        return currUserRole?.let {
            it.contains(VehicleConstants.UserMembership.EXTERNAL_L1.member)
        } ?: false
    }

    /**
     * This function gets FILE URL
     */
    fun getFileUrlList() {
        // Cleared first so URLs from an earlier run do not count toward the new package list.
        softwareDownloadFileUrlList.clear()
        // Launched before the requests so it is already polling when their callbacks add URLs.
        val urlWaitJob: Job = viewModelScope.launch(Dispatchers.Default){
            // Wait until a file url has been received for every update item
            while (softwareUpdateItemList?.size != softwareDownloadFileUrlList.size && this.isActive) {
            }
            // A failure callback cancels this job, which both ends the loop and skips this block;
            // with 3 packages, 2 URLs and one failure, no success is posted.
            if(this.isActive) {
                saveSoftwareVersion()
                hideLoader()
                mDownloadSuccess.postValue(1)
            }
        }
        softwareUpdateItemList?.let {
            for (items in it) {
                // One request per package; each success adds one URL, so success needs exactly as
                // many callbacks as packages.
                invoke(getSoftwareUpdateFileUseCase, items, {
                    Log.d("url_api_call","success for ${items.type}")
                    softwareDownloadFileUrlList.add(it)

                },{
                    Log.d("url_api_call","failed for ${items.type}")
                    hideLoader()
                    // Cancelled before the error is posted so the waiting job cannot also report
                    // success.
                    urlWaitJob.cancel()
                    // Only a space error forwards its message; every other failure maps to
                    // DOWNLOAD_FAILED with no message.
                    if(it is Failure.DisplayableErrors.SpaceNotAvailableError){
                        mDownloadFailure.postValue(Pair(DownloadErrorType.SPACE_NOT_AVAILABLE,it.errorModel.errorMsg))
                    }else {
                        mDownloadFailure.postValue(Pair(DownloadErrorType.DOWNLOAD_FAILED,null))
                    }
                })
            }
        }
    }

    /**
     * Sends an analytics event for home page options clicked. i.e, Option Selected
     * @param option_selected
     */
    fun homePageOptionSelected(option_selected: String) {
        AppLogger.d("Event", "Home Page Option Selected : " + option_selected)
        viewModelScope.launch(Dispatchers.IO) {
            val params = EventParams().apply {
                eventName = "home_page_options_clicked"
                properties = hashMapOf(
                    Pair("home_page_option_selected", option_selected)
                )
            }
            analyticUseCase.invoke(viewModelScope, params)
        }
    }

    /**
     * Save the software version
     */
    private fun saveSoftwareVersion(){
        // No callbacks are passed, so the result of saving is not observed here.
        invoke(saveSoftwareVersionUseCase, selectedSoftwareVersion)
    }

    /**
     * Gets the current available downloadable software package from the server
     */
    private fun getDownloadablePackageList() {
        // On success the list is stored for getFileUrlList and posted to the view; the loader
        // stays shown for the URL step.
        invoke(softwareUpdateDataUseCase, Pair(selectedSoftwareVersion,true), {
            softwareUpdateItemList = it
            mDownloadableFilesList.postValue(it)
        }, {
            hideLoader()
            mDownloadFailure.postValue(Pair(DownloadErrorType.DOWNLOAD_FAILED,null))
        })
    }

    /**
     * Every ScanPasscode and SoftwareDownloading navigation passes through here using
     * startDestination with the wrapped bundle.
     */
    private fun navigateTo(destination: DiagAppFlowFragmentTargets) {
        when (destination) {
            is DiagAppFlowFragmentTargets.ScanPasscodeFragment -> navigationRouter.startDestination(
                Destination.ScanPasscodeFragment,
                destination.bundle
            )
            is DiagAppFlowFragmentTargets.SoftwareDownloadingFragment -> navigationRouter.startDestination(
                Destination.SoftwareDownloadingFragment,
                destination.bundle
            )
        }
    }

    /**
     * postValue lets these helpers run from the background job on Dispatchers.Default as well as
     * the main thread.
     */
    private fun displayLoader() {
        mShowLoader.postValue(true)
    }

    private fun hideLoader() {
        mShowLoader.postValue(false)
    }

    /**
     * On connect to scooter clicked
     */
    fun onConnectToScooterClicked() {
        // Navigates first, then logs the option and sets navigationflowType.
        navigateToScanPasscodeFragment()
        homePageOptionSelected("connect_to_scooter")
        navigationflowType = "connect_to_scooter"
    }

    /**
     * On upgrade software clicked
     */
    fun onClickUpgradeSoftware() {
        homePageOptionSelected("upgrade_to_moveos_3")
        // Passes no bundle, so VcuReplacementFragment opens without arguments.
        navigateToVcuReplacement(ReplacementTarget.VcuReplacementFragment, null)
    }

    /**
     * On replace parts clicked
     */
    fun onClickReplaceParts() {
        homePageOptionSelected("parts_replacement")
        navigationRouter.goto(Destination.PartsReplacementFragment)
    }

    /**
     * On get cloud data clicked
     */
    fun onClickGetCloudData(bundle: Bundle?) {
        homePageOptionSelected("get_cloud_data")
        navigationRouter.goto(Destination.LoadCloudDataWebViewFragment, bundle)
    }

    /**
     * On find my scooter clicked
     */
    fun navigateToFindMyScooter() {
        navigationRouter.goto(Destination.FindMyScooterFragment)
    }

    /**
     * On code flash clicked
     */
    fun onClickFlash() {
        navigateToScanPasscodeFragment()
        homePageOptionSelected("center_stand_sw")
        // Logged as "center_stand_sw" but recorded as the "Bcm_flashing" flow type.
        navigationflowType = "Bcm_flashing"
    }
    /**
     * On brake by wire clicked
     */
    fun onClickBrakeByWire() {
        navigateToScanPasscodeFragment()
        homePageOptionSelected("brake_by_wire")
        navigationflowType = "brake_by_wire_status"
    }
    /**
     * enum class of DownloadErrorType
     * USER_ROLE_ERROR -> If user role is not the suitable.
     * DOWNLOAD_FAILED -> If the download process failed
     * SPACE_NOT_AVAILABLE -> There is space not available in the user mobile device memory
     */

    enum class DownloadErrorType{
        /**
         * Used as the first element of downloadFailure pairs.
         */
        DOWNLOAD_FAILED,
        SPACE_NOT_AVAILABLE,
        USER_ROLE_ERROR
    }

    /**
     * sealed class of THE REPLACEMENT TARGET
     */

        sealed class ReplacementTarget {
            object VcuReplacementFragment : ReplacementTarget()
        }

    /**
     * Every replacement target maps to navigationRouter.goto rather than startDestination.
     */
    private fun navigateToVcuReplacement(destination: ReplacementTarget, bundle: Bundle?) {
        when (destination) {
            is ReplacementTarget.VcuReplacementFragment -> navigationRouter.goto(
                Destination.VcuReplacementFragment,
                bundle
            )
        }
    }

    /**
     * This function gets the sessionId
     */
    fun loadUserDetails() {
        // Only success is handled; a failed session request leaves sessionId unchanged.
        invoke(getSessionIdUseCase, Unit, {
            mSessionId.postValue(it)
        })
    }

    fun checkUpdateConditions(){
        // Sends the app's versionCode; on success stores the APK link in url before posting the
        // update type.
        invoke(getAppUpdateUseCase, versionCode,{
            AppLogger.d("Done", "updateType : ${it.data.update_type}")
            url = it.data.apk_link
            mUpdateAppInfo.postValue(it.data.update_type)
        },{
            AppLogger.d("Done", "updateType : ${"Failure"}")
            mUpdateAppInfo.postValue("Failure")
        })
    }
}
