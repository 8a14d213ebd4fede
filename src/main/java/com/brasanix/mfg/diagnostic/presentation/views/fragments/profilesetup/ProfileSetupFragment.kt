/*
 * Runs a two-step vehicle profile setup screen: it reads the vehicle VIN, asks the view model to
 * delete the user profile, then asks it to push a new one, and shows each step's status in a list.
 * LiveData from the view models drives the flow, and the fragment answers with list updates,
 * retries or dialogs. The field pushCount decides whether a retry or a status event goes to the
 * delete call or the push call. A retry counter kept in GrpcManager is shared across retry
 * dialogs, and a countdown timer offers a retry when a step produces no result.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentProfileSetupBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSetupFragment : BaseFragment<FragmentProfileSetupBinding>() {

    /**
     * Number of timer ticks since the last reset; the timer's onFinish sets it back to 0.
     */
    private var counter = 0
    /**
     * Number of times configUserProfile has run; any non-zero value means the push step has begun,
     * so retries call the push and status events stop starting another push.
     */
    private var pushCount = 0
    private val profileSetupViewModel: ProfileSetupViewModel by viewModel()
    /**
     * Computed once when the fragment is built: the first line of the gRPC software version text,
     * trimmed, or "" when not using gRPC.
     */
    private val vehicleSoftwareVersion =
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.GRPC) {
            GrpcManager.getSwVersion().split("\n")[0].trim()
        } else {
            ""
        }
    private val adapter: ProfileSetupAdapter by inject()
    /**
     * Scoped to the activity, so the VIN fetch state is shared with other screens.
     */
    private val vehicleViewModel: VehicleViewModel by sharedViewModel()
    private val replacementAutoTestViewModel: ReplacementAutoTestViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Last status given to each step by setAdpaterData; the completion checks there read both of
     * them.
     */
    var progressOfStepOne: String = ""
    var progressofStepTwo: String = ""
    val delay = 2000

    // Ticks once per second; offers a retry after 80 ticks without a result
    private val timer = object : CountDownTimer(200000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter $counter")
            counter++
            if (counter == 80) {
                retryDialog()
            }
        }

        override fun onFinish() {
            cancel()
            counter = 0
        }

    }

    override fun getDataBinding(): FragmentProfileSetupBinding {
        return FragmentProfileSetupBinding.inflate(layoutInflater);
    }

    override fun onBindView() {
        binding.viewmodel = profileSetupViewModel
    }

    override fun initDrawerCallaBack() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {}

    override fun onNetworkAvailable() {}
    override fun onNetworkLost() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    /**
     * Only gRPC connections get the version check; otherwise the home periodic message is stopped.
     * deleteProfile starts the VIN fetch before observers are attached, but LiveData passes its
     * latest value to an observer when it is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.GRPC) {
            softwareVersionCheck()
        } else {
            homeViewModel.stopPeriodicMessage()
        }
        deleteProfile()
        initAdapter()
        initObserver()
    }

    private fun softwareVersionCheck() {
        // Each dot-separated part is compared as a number: "2.9.1" sorts below "3.0.0" and
        // triggers the exit popup. The value is only set under GRPC, and this check only runs
        // under GRPC.
        if (isVersionBelow(vehicleSoftwareVersion, "3.0.0")) {
            onVersionExitPopup()
        }
    }

    /**
     * Compares numeric parts in order, filling missing parts with 0. Example: "fw 3.0" gives
     * [3,0], padded to [3,0,0], which equals the minimum, so the result is false. A version with
     * no dotted number becomes [0] and counts as below.
     */
    private fun isVersionBelow(version: String, minimum: String): Boolean {
        // Takes the first run of digits with at least one dot group, so text around the version is
        // ignored; a part that is not a number becomes 0.
        val current = (Regex("""\d+(\.\d+)+""").find(version)?.value ?: "").split(".").map { it.toIntOrNull() ?: 0 }
        val required = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, required.size)) {
            val a = current.getOrElse(i) { 0 }
            val b = required.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }


    /**
     * stepList is filled from initialList only on the first entry (position 0 and an empty list),
     * so coming back to the screen does not add duplicates.
     */
    private fun initAdapter() {
        if (profileSetupViewModel.currentPosition == 0 && profileSetupViewModel.stepList.size == 0) {
            profileSetupViewModel.initialList.forEach {
                profileSetupViewModel.stepList.add(
                    ProfileSetupSteps(
                        it.stepNumber, it.stepName, it.progress
                    )
                )
            }
        }

        adapter.updateProfileListData(profileSetupViewModel.initialList)
        binding.rvStepList.adapter = adapter
    }

    /**
     * The VIN observer and the manual-input result both lead to the same start: step one
     * "Started", then the delete call.
     */
    private fun initObserver() {
        observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) {
            // A missing VIN, or one equal to DEFAULT_VIN, sends the user to manual input; that
            // screen's answer comes back under the "VehicleVin" key observed at the end of this
            // method.
            if (it.isNullOrEmpty() || it.contentEquals(DEFAULT_VIN)) {
                Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                profileSetupViewModel.navigateToManualInput("VehicleVin")
            } else {
                homeViewModel.saveVinInfo(it)
                profileSetupViewModel.vehicleVin = it
                setAdpaterData("0", "Delete User Profile", "Started")
                profileSetupViewModel.integrateDeleteUserProfile()
            }
        }

        observe(viewLifecycleOwner, profileSetupViewModel.errorOccuredDelete) {
            if (it == true) {
                retryDialog()
            }
        }

        observe(viewLifecycleOwner, profileSetupViewModel.errorConfigProfile) {

            if (it == true) {
                retryDialog()
                setAdpaterData("1", "Push User Profile", "FAILED")
            }
        }
        observe(viewLifecycleOwner, profileSetupViewModel.profileStatusFailed) {
            if (it == true) {
                setAdpaterData(profileSetupViewModel.currentPositonOfView, "", "FAILED")
                exitPopUp()
            }
        }
        observe(viewLifecycleOwner, profileSetupViewModel.errorGetProfile) {
            if (it == true) {
                retryDialogGetDeleteApiStatusFail()
            }
        }
        observe(viewLifecycleOwner, profileSetupViewModel.retryDialog) {
            if (it == true) {
                this.retryDialog()
            }
        }

        // "PROFILE_CREATED" or "DELETED" marks the current step Completed and starts the push only
        // if it has not started yet. "FAILED" or "DONE" marks it FAILED and asks the user how to
        // go on. Any other value is ignored.
        observe(viewLifecycleOwner, profileSetupViewModel.profileStatusLiveData) {

            when (it) {

                "PROFILE_CREATED",
                "DELETED",
                "DONE",
                "FAILED" -> {
                    if (it != "FAILED" && it != "DONE") {
                        setAdpaterData(
                            profileSetupViewModel.currentPositonOfView, "", "Completed"
                        )
                        if (pushCount == 0) {
                            setAdpaterData("1", "Push User Profile", "Started")
                            configUserProfile()
                        }
                    } else {
                        setAdpaterData(
                            profileSetupViewModel.currentPositonOfView, "", "FAILED"
                        )
                        showPersistentPopUp()
                    }
                }
            }
        }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("VehicleVin")
            ?.observe(viewLifecycleOwner) { result ->
                AppLogger.d(TAG, "VEHICLE_VIN FROM MANUAL INPUT" + result)
                profileSetupViewModel.vehicleVin = result
                setAdpaterData("0", "Delete User Profile", "Started")
                profileSetupViewModel.integrateDeleteUserProfile()
            }

    }

    /**
     * Rebuilds the whole two-row list each time. "0" updates step one and shows step two as
     * NOT_STARTED; any other number updates step two and keeps step one's stored status. The
     * stepsName argument is not read. Example: step one Completed, then "1" with "Completed",
     * shows the completion dialog.
     */
    private fun setAdpaterData(statuNumber: String, stepsName: String, stattus: String) {

        var list = ArrayList<ProfileSetupSteps>()
        if (statuNumber.equals("0"))
        {
            progressOfStepOne = stattus;
            list.add(
                    ProfileSetupSteps("1", "Delete User Profile", stattus),
            );

            list.add(
                    ProfileSetupSteps("2", "Push User Profile", "NOT_STARTED"),
            );
        } else {
            progressofStepTwo = stattus;
            list.add(
                    ProfileSetupSteps("1", "Delete User Profile", progressOfStepOne),
            );

            list.add(
                    ProfileSetupSteps("2", "Push User Profile", stattus),
            );
        }
        adapter.updateProfileListData(list)

        // The flow finishes as a success when the push completes, whether the delete completed or
        // failed.
        if ((progressOfStepOne.equals("Completed") && progressofStepTwo.equals("Completed")) || (progressOfStepOne.equals("FAILED") && progressofStepTwo.equals("Completed"))) {
            ProfileTestComplete()
        }
        if (progressOfStepOne.equals("Completed") && progressofStepTwo.equals("FAILED")) {
            ProfileTestFailed()
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button moves on to the software download
     * step.
     */
    private fun ProfileTestFailed() {
        alertDialog = context?.run {
            showAlertDialog(
                message = "Profile setup is Failed, Please contact the engineering help desk for resolution",
                positiveButtonString = getString(R.string.exit_flow),
                positiveButtonListener = { dialog, _ ->
                    dialog.dismiss()
                    // Move it to the next test.
                    replacementAutoTestViewModel.navigateToDownloadSoftware()
                    alertDialog = null
                },
            )
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * The step is named for deletion, but here it only shows the loader and fetches the VIN,
     * forcing a fresh read. The UDS listener is set up first, before the fetch starts. Deletion
     * begins in the VIN observer.
     */
    private fun deleteProfile() {
        profileSetupViewModel.showLoader.value = true
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle(forceVinUpdate = true)
    }

    /**
     * Shown when the profile status reports failure; its button shows the loader and only logs.
     */
    private fun exitPopUp() {
        alertDialog = context?.run {
            showAlertDialog(message = getString(R.string.str_unable_to_fetch_details),
                positiveButtonString = getString(R.string.exit_flow), positiveButtonListener = { dialog, _ ->
                    dialog.dismiss()
                    profileSetupViewModel.showLoader.postValue(true)
                    if (profileSetupViewModel.vehicleVin == null) {
                        AppLogger.i(TAG, "vehicle vin is null in exit popup")
                    } else if (context != null) {
                        AppLogger.i(TAG, "Have to send report here");
                    }

                    alertDialog = null
                })
        }
        alertDialog?.setCancelable(false)
    }

    private fun ProfileTestComplete() {
        alertDialog = context?.run {
            showAlertDialog(message = "Profile setup is completed",
                positiveButtonString = getString(R.string.exit_flow), positiveButtonListener = { dialog, _ ->
                    dialog.dismiss()
                    // Move it to the next test.
                    replacementAutoTestViewModel.navigateToDownloadSoftware()

                    alertDialog = null
                })
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Each "Yes" raises the shared retry count before checking it. Example: from 0, the first Yes
     * makes 1 and retries; the next makes 2, which shows the give-up dialog for the current step
     * and resets the count to 0.
     */
    private fun retryDialog() {
        AppLogger.d("Alex", GrpcManager.getRetryCount().toString())
        alertDialog = context?.run {
            showAlertDialog(
                message = getString(R.string.connection_try_again), positiveButtonString = getString(R.string.yes),
                positiveButtonListener = { _, _ ->
                    timer.onFinish()
                    val retryCount: Int = GrpcManager.getRetryCount()
                    GrpcManager.setRetryCount(retryCount + 1)
                    if (GrpcManager.getRetryCount() >= 2) {
                        alertDialog?.dismiss()
                        alertDialog = null
                        AppLogger.d("showNotAbleToConnectDialogBox", "retryCount2")
                        if (profileSetupViewModel.currentPositonOfView == "0") {
                            showNotAbleToConnectDialogBox(profileSetupViewModel.currentPositonOfView)

                        } else {
                            showNotAbleToConnectDialogBoxForPush(profileSetupViewModel.currentPositonOfView)

                        }
                        GrpcManager.setRetryCount(0)

                    } else {
                        timer.onFinish()

                        alertDialog?.dismiss()

                        // A retry repeats whichever call is in progress: the push once
                        // configUserProfile has run, otherwise the delete.
                        val stepIndex = profileSetupViewModel.stepNumber
                        if(pushCount != 0){
                            profileSetupViewModel.integratePushUserProfile()
                        }else{
                            profileSetupViewModel.integrateDeleteUserProfile()
                        }
                        alertDialog = null
                    }
                })

        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Unlike retryDialog, this checks the count before raising it, and it raises the count after
     * either branch. Example: counts 0 and 1 each retry the status fetch; at 2 it gives up and
     * resets to 0, and the raise after the branch then leaves it at 1.
     */
    private fun retryDialogGetDeleteApiStatusFail() {

        AppLogger.d("Alex", "retryDialogGetDeleteApiStatusFail")
        alertDialog = context?.run {
            showAlertDialog(
                message = getString(R.string.connection_try_again), positiveButtonString = getString(R.string.yes),
                positiveButtonListener = { _, _ ->
                    timer.onFinish()

                    val retryCount: Int = GrpcManager.getRetryCount()
                    if (retryCount >= 2) {
                        alertDialog?.dismiss()
                        alertDialog = null
                        if (profileSetupViewModel.currentPositonOfView == "0") {
                            showNotAbleToConnectDialogBox(profileSetupViewModel.currentPositonOfView)

                        } else {
                            showNotAbleToConnectDialogBoxForPush(profileSetupViewModel.currentPositonOfView)

                        }
                        GrpcManager.setRetryCount(0)

                    } else {
                        // The status fetch needs the stored VIN; if there is none, the dialog only
                        // closes.
                        var vehicleVin = profileSetupViewModel.vehicleVin
                        if (vehicleVin != null) {
                            profileSetupViewModel.integrateGetStatus(vehicleVin)
                        }
                        timer.onFinish()

                        alertDialog?.dismiss()
                        alertDialog = null
                    }
                    GrpcManager.setRetryCount(GrpcManager.getRetryCount() + 1)
                })
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * This message should be popup on display and stay till user select any one option
     */
    private fun showPersistentPopUp() {
        alertDialog = context?.run {
            showAlertDialog(message = getString(R.string.str_service_resolution),
                positiveButtonString = getString(R.string.str_continue), positiveButtonListener = { _, _ ->
                    timer.onFinish()
                    if (pushCount == 0) {
                        configUserProfile()
                    }
                    setData(
                        "Fail", profileSetupViewModel.currentPosition, ProgressType.Completed
                    )

                },
                negativeButtonString = getString(R.string.exit_flow),
                negativeButtonListener = { _, _ ->
                    timer.onFinish()
                    alertDialog?.dismiss()
                    exitFlow()
                })
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * This message should be popup on display and stay till user select any one option
     */
    private fun showNotAbleToConnectDialogBox(stepNumber: String) {
        Log.d("showNotAbleToConnectDialogBox", stepNumber)
        setAdpaterData(stepNumber, "Delete User Profile", "FAILED")
        alertDialog = context?.run {
            showAlertDialog(message = getString(R.string.str_service_resolution),
                positiveButtonString = getString(R.string.str_continue), positiveButtonListener = { _, _ ->
                    timer.onFinish()
                    AppLogger.d("GKR", "pass4")
                    setAdpaterData("1", "Push User Profile", "Started")
                    configUserProfile()
                },
                negativeButtonString = getString(R.string.exit_flow),
                negativeButtonListener = { dialog, _ ->
                    timer.onFinish()
                    alertDialog?.dismiss()
                    exitFlow()
                })
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Used when push retries run out. Any non-"0" step number marks step two FAILED, and the only
     * button moves on to the software download step.
     */
    private fun showNotAbleToConnectDialogBoxForPush(stepNumber: String) {
        Log.d("showNotAbleToConnectDialogBox", stepNumber)
        setAdpaterData(stepNumber, "Delete User Profile", "FAILED")
        alertDialog = context?.run {
            showAlertDialog(message = getString(R.string.str_service_resolution),
                positiveButtonString = getString(R.string.exit_flow),
                positiveButtonListener = { _, _ ->
                    timer.onFinish()
                    alertDialog?.dismiss()
                    replacementAutoTestViewModel.navigateToDownloadSoftware()
                })
        }
        alertDialog?.setCancelable(false)
    }


    /**
     * This dialog does not set setCancelable(false), unlike the other dialogs.
     */
    private fun onVersionExitPopup() {
        alertDialog = context?.run {
            showAlertDialog(
                message = getString(R.string.str_incompatible_version_for_push_profile),
                positiveButtonString = getString(R.string.ok),
                positiveButtonListener = { dialog, _ ->
                    dialog.dismiss()
                    replacementAutoTestViewModel.navigateToDownloadSoftware()
                    alertDialog = null
                })
        }
    }

    private fun exitFlow() {
        adapter.notifyItemChanged(profileSetupViewModel.currentPosition)
        showPopupForExit()
    }

    /**
     * "Yes" stops the timer and the gRPC service and shows the loader; after that it only logs.
     */
    private fun showPopupForExit() {
        alertDialog = context?.run {
            showAlertDialog(
                message = getString(R.string.proceed_to_manual_vcu_replacement),
                positiveButtonString = getString(R.string.yes),
                positiveButtonListener =
                { dialog, _ ->
                    dialog.dismiss()
                    timer.onFinish()
                    GrpcService.stopService(requireContext())
                    profileSetupViewModel.showLoader.postValue(true)
                    if (profileSetupViewModel.vehicleVin == null) {
                        AppLogger.i(TAG, "vehicle vin is null");
                    } else if (context != null) {
                        AppLogger.i(TAG, "Have to send report here");
                    }

                    alertDialog = null
                })
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Moves currentPosition one step forward. Example: with two steps, position 0 becomes 1 and is
     * posted to mStepNumber; at position 1 it becomes 2, the timer stops, and autoTestComplete
     * runs.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        profileSetupViewModel.setTestStatus(testStatus)
        setTestProgress(position, ProgressState.toString())

        if (profileSetupViewModel.currentPosition < profileSetupViewModel.stepList.size - 1) {
            profileSetupViewModel.currentPosition += 1
            profileSetupViewModel.mStepNumber.postValue(profileSetupViewModel.currentPosition)
        } else {
            profileSetupViewModel.currentPosition += 1
            timer.onFinish()
            autoTestComplete()
        }
    }

    /**
     * The position argument is not read; the check uses currentPosition, which must be 0, 1 or 2.
     * "Started" starts the timeout timer and "Completed" stops it.
     */
    private fun setTestProgress(position: Int, progress: String) {
        if (profileSetupViewModel.currentPosition == 1 ||
            profileSetupViewModel.currentPosition == 2 ||
            profileSetupViewModel.currentPosition == 0
        ) {
            if (progress == ProgressType.Started.toString()) {
                timer.start()

            }
            if (progress == ProgressType.Completed.toString()) {
                timer.onFinish()
            }
        }
    }

    private fun autoTestComplete() {
    }


    /**
     * pushCount is raised before the push starts, so a failure reported during the push is retried
     * as a push. The timer starts so a push that stays silent leads to the retry dialog.
     */
    private fun configUserProfile() {
        pushCount += 1
        setTestProgress(
            profileSetupViewModel.currentPosition, ProgressType.Started.toString()
        )

        profileSetupViewModel.integratePushUserProfile()
    }

    companion object {
        private val TAG = ProfileSetupFragment::class.simpleName.toString()
        /**
         * A VIN equal to this value is treated like a missing one.
         */
        private const val DEFAULT_VIN = "00000000000000000"
    }
}
