/*
 * Drives a two-step vehicle profile setup for the VIN in vehicleVin: it deletes the existing
 * profile, then pushes a new one, and after each step it queries the status through
 * getProfileUseCase. Each use case runs through the inherited invoke with a success callback and a
 * failure callback. Results reach the screen only through LiveData: final statuses go to
 * profileStatusLiveData, failures to the three error flags, and a retry prompt to retryDialog.
 * When the status is still in progress, control passes to a main-looper polling loop whose attempt
 * count is kept in the shared counter field. The class also keeps a latched pass/fail summary and
 * the initial step list, and it forwards manual-input navigation to the router.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.update.usecase.DeleteProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.PushProfileUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger

class ProfileSetupViewModel(
    private val navigationRouter: NavigationRouter,
    private val deleteProfileUseCase: DeleteProfileUseCase,
    private val pushProfileUseCase: PushProfileUseCase,
    val getProfileUseCase: GetProfileUseCase,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val vehicleActionUseCase: VehicleActionUseCase,
) : BaseViewModel() {

    /**
     * Must be set before integrateDeleteUserProfile or integratePushUserProfile; while it is null,
     * both return without calling a use case or posting any LiveData.
     */
    var vehicleVin: String? = null
    /**
     * Starts as "Pass" and only setTestStatus changes it, to "Fail"; nothing here sets it back, so
     * one failing step fixes the summary for the life of the ViewModel.
     */
    var overallStatus = "Pass"
    var currentPosition = 0
    var showLoader: MutableLiveData<Boolean> = SingleLiveData()
    /**
     * Attempt count for retryGetStatus; each call to that method resets it to 0, and each
     * in-progress reply or failed query raises it by one.
     */
    var counter = 0
    /**
     * Backing field for stepNumber; unlike the other backing fields it is public, so callers can
     * write it directly.
     */
    val mStepNumber = MutableLiveData<Int>()
    val stepNumber: LiveData<Int> = mStepNumber

    private val mErrorOccuredDelete = MutableLiveData<Boolean>()
    val errorOccuredDelete: LiveData<Boolean> = mErrorOccuredDelete

    private val mProfileStatusFailed = MutableLiveData<Boolean>()
    val profileStatusFailed: LiveData<Boolean> = mProfileStatusFailed

    private val mErrorGetProfile = MutableLiveData<Boolean>()
    val errorGetProfile: LiveData<Boolean> = mErrorGetProfile
    private val mProfileStatus = MutableLiveData<Boolean>()
    val profileStatus: LiveData<Boolean> = mProfileStatus

    /**
     * Receives the final status text: a raw status from integrateGetStatus, DELETED or
     * PROFILE_CREATED from polling, or "DONE" once counter reaches 24.
     */
    var profileStatusLiveData: MutableLiveData<String> = MutableLiveData()
    private val error_occured_config = MutableLiveData<Boolean>()
    val errorConfigProfile: LiveData<Boolean> = error_occured_config
    /**
     * Set to true when polling pauses at the twelfth attempt; the loop does not reschedule itself
     * after that.
     */
    var retryDialog = MutableLiveData<Boolean>()
    var vinNumberData = MutableLiveData<String>()

    /**
     * Always the VCU, since it is a val with a fixed initializer.
     */
    val selectedEcuCanId: EcuCanId = EcuCanId.VCU
    fun integrateDeleteUserProfile() {
        // Marks the delete step as active with "0"; integratePushUserProfile sets "1".
        currentPositonOfView = "0"
        vehicleVin?.let { vin ->
            invoke(deleteProfileUseCase, vin,
                {
                    // A successful delete does not end the step: the status query may still report
                    // DELETION_IN_PROGRESS and start polling.
                    integrateGetStatus(vin)
                    AppLogger.d(ReplacementAutoTestViewModel.TAG, it)
                }, {
                    "Failure".let { AppLogger.d(ReplacementAutoTestViewModel.TAG, it) }
                    mErrorOccuredDelete.postValue(true)
                })
        }
    }
    var status: String = "AutoTest"

  /**
   * Stores the latest step status; only the exact string "Fail" changes overallStatus, and any
   * other value leaves the summary as it was.
   */
  fun setTestStatus(status: String) {
        this.status = status
        if (this.status == "Fail") {
            overallStatus = "Fail"
        }

    }

    var currentPositonOfView = "0"
    fun integratePushUserProfile() {
        currentPositonOfView = "1"
        vehicleVin?.let { vin ->
            invoke(pushProfileUseCase, vin,
                {
                    "pushProfile".let { AppLogger.d(it, "success") }
                    // The delayed runnable only writes a log line after 5000 ms; the status query
                    // below runs at once and does not wait for it.
                    val handler: Handler = Handler(Looper.getMainLooper())
                    val delay = 5000
                    handler.postDelayed({
                        "delay".let { AppLogger.d(it, "5s") }
                    }, delay.toLong())
                    integrateGetStatus(vin)
                    AppLogger.d(ReplacementAutoTestViewModel.TAG, it)
                }, {
                    "pushProfile".let { AppLogger.d(it, "failure") }

                    "Failure".let { AppLogger.d(ReplacementAutoTestViewModel.TAG, it) }
                    // Unlike the other error flags, this one is set through value rather than
                    // postValue, so the failure callback has to run on the main thread.
                    error_occured_config.value = true
                })

        }

    }

    fun integrateGetStatus(vin: String) {
        invoke(getProfileUseCase, vin,
            {
                 // In-progress statuses hand off to retryGetStatus, FAILED raises
                 // profileStatusFailed, and any other string, including DELETED or
                 // PROFILE_CREATED, is posted unchanged.
                 when (it) {
                    ("DELETION_IN_PROGRESS") -> retryGetStatus(vin)

                    ("PROFILE_CREATION_IN_PROGRESS") -> retryGetStatus(vin)

                    ("FAILED") ->    mProfileStatusFailed.postValue(true)

                    else -> profileStatusLiveData.postValue(it)

                }
            },
            {
                "Failure".let { AppLogger.d(ReplacementAutoTestViewModel.TAG, it) }
                mErrorGetProfile.postValue(true)
            })
    }

    // Polls the profile status every 5 s: the retry dialog is shown at 12 attempts, "DONE" is posted at 24.
    fun retryGetStatus(vehicleVin: String) {
        // Each call counts from zero again, even if an earlier polling chain stopped at 12.
        counter = 0
       // Local to this call but captured by the runnable, so it carries the last successful status
       // into later failure callbacks of the same chain.
       var  ProfileStatus =""
        TAG.let { AppLogger.d(it, "in retry get status") }
        val handler = Handler(Looper.getMainLooper())
        val delay = 5000 //milliseconds
        // The first query runs after 5000 ms, not at once; each reschedule posts this same
        // Runnable again through this.
        handler.postDelayed(object : Runnable {
            override fun run() {
                println("myHandler: here!")
                invoke(getProfileUseCase, vehicleVin,
                    {

                        AppLogger.d(TAG, "$counter+$it")
                        ProfileStatus = it
                        when (ProfileStatus) {
                            ("PROFILE_CREATION_IN_PROGRESS"), ("DELETION_IN_PROGRESS") -> {

                                // In-progress replies and failed calls both advance counter.
                                counter += 1
                                AppLogger.d(TAG, "Retry Creation or Deletion RetryViewModelStatus $ProfileStatus, counter $counter")
                                // Trace: replies 1 to 11 reschedule the poll; the 12th posts
                                // retryDialog without rescheduling, so this chain stops there.
                                if (counter<24) {
                                    if (counter == 12) {
                                        retryDialog.postValue(true)
                                    } else {
                                        handler.postDelayed(this, delay.toLong())
                                    }

                                } else {
                                    profileStatusLiveData.postValue("DONE")
                                }
                            }
                            ("DELETED"),
                            ("PROFILE_CREATED") -> {


                                // Any other unlisted status matches no branch here, so
                                // nothing is posted and polling ends.
                                profileStatusLiveData.postValue(ProfileStatus)

                            }
                            ("FAILED") -> mProfileStatusFailed.postValue(true)
                        } }
                    ,
                    {
                        "Retryfail ${it.errorMessage}".let { it1 -> AppLogger.d(TAG, it1) }
                        counter += 1
                        if(counter<24) {
                            // On a failed query the last successful status decides: DELETED or
                            // PROFILE_CREATED is posted again, otherwise the same 12-attempt rule
                            // as above applies.
                            when (ProfileStatus) {
                                ("DELETED"),
                                ("PROFILE_CREATED") ->

                                    profileStatusLiveData.postValue(ProfileStatus)
                                else ->  if (counter == 12) {
                                    retryDialog.postValue(true)
                                }else{
                                    handler.postDelayed(this, delay.toLong())

                                }
                            }
                        } else{
                            profileStatusLiveData.postValue("DONE")
                        }

                    })
            }
        }, delay.toLong())


    }
    fun navigateToManualInput(type: String) {
        val bundle = Bundle()
        // The dialog receives the type under the bundle key "Type".
        bundle.putString("Type", type)
        navigateToScreen(ReplacementAutoTestViewModel.ReplacementTarget.ManualInputDialogFragment, bundle)
    }


    private fun navigateToScreen(destination: ReplacementAutoTestViewModel.ReplacementTarget, bundle: Bundle) {
        // Only ManualInputDialogFragment is routed; any other target returns without navigating.
        if (destination == ReplacementAutoTestViewModel.ReplacementTarget.ManualInputDialogFragment) navigationRouter.goto(
            Destination.ManualInputDialogFragment,
            bundle
        )

    }



     /**
      * Starts empty and is a separate list from initialList.
      */
     var stepList: MutableList<ProfileSetupSteps> = ArrayList()



    companion object {
        val TAG: String = ProfileSetupViewModel::class.java.simpleName
    }


    /**
     * Step 1 starts as Started and step 2 as NOT_STARTED; each state is held as the enum
     * constant's name string, so comparisons must use ProgressType names.
     */
    val initialList = arrayListOf(
        ProfileSetupSteps("1", "Delete User Profile ", ProgressType.Started.name),
        ProfileSetupSteps("2", "Push User Profile ", ProgressType.NOT_STARTED.name)


    )

}
