/*
 * Runs the S1X Plus motor replacement checklist, keeping the step list, current position and ECU
 * versions in the activity-shared MotorReplacementViewModel. Posting currentPosition to stepNumber
 * starts a step. Step 0 starts periodic messages, reads versions from CanSignalSnapshot and checks
 * the MCU version against the VIN; step 1 picks a motor type and sends an OTA trigger after the
 * user confirms; step 2 tells the user to exit. Each step ends in setData, which marks the row and
 * posts the next position, so control returns through the observer. Failures end in retry, exit or
 * error dialogs, which share the reTry count and timer.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.MotorType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorReplacementBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Per-step progress lives in the activity-scoped view models, so it outlasts this view, while
 * reTry, counter and the long timer belong to this fragment instance.
 */
class MotorReplacementS1XPlusFragment :
    BaseFragment<FragmentMotorReplacementBinding>() {

    lateinit var adapter: MotorReplacementAdapter

    /**
     * sharedViewModel resolves the instance from the host activity, so stepList, currentPosition
     * and the version fields are seen by other fragments; the viewModel() delegates below are
     * scoped to this fragment.
     */
    private val viewModel : MotorReplacementViewModel by sharedViewModel()
    private val vehicleViewModel : VehicleViewModel by viewModel()
    private val ecuTestViewModel : EcuTestViewModel by sharedViewModel()
    private val securityViewModel : VehicleSecurityViewModel by viewModel()
    private val homeViewModel : HomeViewModel by viewModel()
    private val softwareTriggerViewModel : SoftwareTriggerViewModel by viewModel()
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    var drawerCallback : DrawerCallback? = null
    /**
     * Counts consecutive failed attempts in both getVehicleEcusVersions and sendOtaTrigger; only
     * the Retry button in retryDialog sets it back to zero.
     */
    private var reTry = 0
    private var counter  = 0
    var flag = false
    private var isStepsReduced : Boolean = false
    /**
     * Assigned only in mcuVersionScooterVariantMismatchCheck; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mcuFirstByte: String
    private lateinit var mcuLastByte: String

    companion object {
        /**
         * Logs under MotorReplacementFragment's simple name, not this class's.
         */
        private val TAG = MotorReplacementFragment::class.java.simpleName
        private const val DEFAULT_VIN = "00000000000000000"
        private const val MCU_VERSION_FOR_HUB_MOTOR = "72.01.XX.02"
        private const val MCU_VERSION_FOR_SEG_MOTOR = "72.01.XX.03"
    }

    /**
     * A 200 s countdown that only logs each second. Its onFinish is also called directly all
     * through the class as a stop, cancelling the countdown and zeroing counter;
     * CountDownTimer.cancel on a timer that is not running does nothing.
     */
    private val timer = object : CountDownTimer(200000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG,"Counter $counter")
        }

        override fun onFinish() {
            cancel()
            counter = 0
        }

    }

    override fun getDataBinding(): FragmentMotorReplacementBinding = FragmentMotorReplacementBinding.inflate(layoutInflater)

    override fun onBindView() {
         binding.viewModel = viewModel
    }

    /**
     * Order matters: the adapter must exist before any observer can reach setTestProgress, and
     * startTest posts only after initObservers has subscribed, so the posted position starts or
     * resumes that step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.d(TAG,"Motor Replacement view created")
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservers()
        observeDialog()
        startTest()
        // Set on the activity-scoped EcuTestViewModel so other screens sharing it can see that the
        // replacement flow is active; onDestroyView clears it.
        ecuTestViewModel.isMotorReplacing = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.d(TAG, "on create view")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initAdapter(){
        adapter = MotorReplacementAdapter()
        binding.rvStepList.adapter = adapter
        // Seeds the list only on a fresh run; when the shared view model already holds steps or a
        // non-zero position, the existing progress is shown instead. Each template entry is copied
        // into a new ReplacementStepNew, so the status and progress writes in setTestProgress land
        // on these copies rather than on the template objects.
        if(viewModel.currentPosition == 0 && viewModel.stepList.size == 0){
          viewModel.initialListForS1XPlus.forEach {
              viewModel.stepList.add(
                  ReplacementStepNew(
                      it.stepNumber,
                      it.stepName,
                      it.status,
                      it.progress,
                      it.message
                  )
              )
          }
        }
        adapter.updateList(viewModel.stepList)
    }

    override fun onPause() {
        AppLogger.d(TAG,"ON PAUSE")

        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG,"onResume")
    }

    override fun onStart() {
        // Starts HomeViewModel's countdown on every start; onStop stops it again.
        homeViewModel.startCountDownTimer()
        super.onStart()
    }

    private fun startTest() {
        // postValue hands the value to the main thread later, and the stepNumber observer then
        // runs the step for this position.
        viewModel.stepNumber.postValue(viewModel.currentPosition)
    }

    private fun otaSuccessfullyTriggeredDialogBox(){
        exitFlowDialogBox("OTA was successfully triggered. Please exit the flow")
    }

    private fun installButtonClicked(){
        setTestProgress(viewModel.currentPosition,ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.install_clicked),
            positiveBtnText = getString(R.string.yes),
            positiveCallBack = { dialog, position ->
                setData("Pass",viewModel.currentPosition,ProgressType.Completed)
                alertDialog = null
            },
            negativeBtnText = getString(R.string.str_no),
            negativeCallBack = { dialog, position ->
                dialog.dismiss()
                exitFlowDialogBox("There is something went wrong , Please contact technical support")
                alertDialog = null
            }
        )
        alertDialog?.setCancelable(false)
    }

    private fun initObservers() {
        observe(viewLifecycleOwner, viewModel.stepNumber){
            it?.let {
                // Ignores values that no longer equal currentPosition, such as a stale value
                // delivered to a freshly registered observer. Positions 0, 1 and 2 map to the
                // three stages; any other value does nothing.
                if(it == viewModel.currentPosition){
                    AppLogger.d(TAG,"Step Number $it")
                    when (it) {
                        0 ->  startPeriodicMessage()
                         1 -> startOTATrigger()
                         2 -> otaSuccessfullyTriggeredDialogBox()
                    }
                }
            }
        }

        // A connection error gets an OK button that leaves for parts replacement.
        observe(viewLifecycleOwner, ecuTestViewModel.showError){
            if(it == true) {
                val errorMsg = getString(R.string.connection_try_again)
                showErrorDialog(errorMsg)
            }
        }

        // A true success from the OTA trigger completes the current step, which for step 1 moves
        // on to step 2 and its exit prompt.
        observe(viewLifecycleOwner,softwareTriggerViewModel.getCurrSuccess()){
            it?.let {
                if(it){
                    setData("Pass",viewModel.currentPosition,ProgressType.Completed)
                }
            }
        }

        // A trigger error leaves the step unfinished and offers only navigation back to parts
        // replacement.
        observe(viewLifecycleOwner,softwareTriggerViewModel.getErrorStep()){
            it?.let {
                if(it){
                    otaTriggerFailedDialog()
                }
            }
        }
    }

    private fun checkOtaTriggerDialog(){
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.trigger_received),
            positiveBtnText = getString(R.string.yes),
            positiveCallBack = { dialog, position ->
                setData("Pass",viewModel.currentPosition,ProgressType.Completed)
                alertDialog =  null
            },
            negativeBtnText = getString(R.string.str_no),
            negativeCallBack = { dialog, position ->
                dialog.dismiss()
                exitFlowDialogBox(getString(R.string.str_service_resolution))
                alertDialog =  null
            })
        alertDialog?.setCancelable(false)
    }

    private fun otaTriggerFailedDialog(){
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.incompatible_sw_version),
            positiveBtnText = getString(R.string.yes),
            positiveCallBack = { dialog, position ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            })
        alertDialog?.setCancelable(false)
    }


    private fun startPeriodicMessage() {
        setTestProgress(viewModel.currentPosition,ProgressType.Started.toString())
        // Asks HomeViewModel to start periodic messages five times (i = 0 to 4), then reads the
        // ECU versions once a 3 s countdown ends.
        for (i in 0..4){
            homeViewModel.startPeriodicMessage()
        }
        object : CountDownTimer(3000,1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The countdown can finish after the fragment has been detached; returning then
                // keeps it from using context or getString on a detached fragment.
                if (!isAdded) return
                getVehicleEcusVersions()
            }

        }.apply {
            start()
        }
    }

    private fun stopPeriodicMessages(){
        // Second stage of step 0: stops the periodic messages, and 3 s later starts the variant
        // check, which waits another 3 s itself. A successful step 0 therefore takes at least 9 s
        // from startPeriodicMessage.
        setTestProgress(viewModel.currentPosition,ProgressType.Started.toString())
        homeViewModel.stopPeriodicMessage()
        object : CountDownTimer(3000,1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (!isAdded) return
                mcuSoftwareAndVariantCheck()
            }
        }.start()
    }

    private fun getVehicleEcusVersions(){
        AppLogger.d(TAG,"sendOtaTriggerCalled")
        viewModel.bcmVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        viewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        // base_sw_version is a fixed value here, which is why the !! reads below and in
        // sendOtaTrigger find it non-null once this has run.
        viewModel.base_sw_version = "3.3.3"
        viewModel.mcuVersion = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        viewModel.bleVersion = CanSignalSnapshot.fileVersionMap["Ble_xplus_software_version"]

        // A BMS version ending in '0' is replaced by the BCM entry
        val bms = viewModel.bmsVersion?.lastOrNull()
        AppLogger.d(TAG, "BMS_VERSION: $bms")
        if (bms != null && bms == '0') {
            viewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        }
        AppLogger.d(TAG, "BCM_VERSION: ${viewModel.bcmVersion}, " +
                "BMS_VERSION: ${viewModel.bmsVersion},MCU_VERSION:" +
                " ${viewModel.mcuVersion}, SW_VERSION: ${viewModel.base_sw_version}, " +
                "BLE_VERSION: ${viewModel.bleVersion}")

        // The raw MCU value is checked here, whereas sendOtaTrigger checks the value derived from
        // the motor type.
        if (areVersionsValid(
                viewModel.bcmVersion,
                viewModel.bmsVersion,
                viewModel.mcuVersion,
                viewModel.base_sw_version!!,
                viewModel.bleVersion
            )
        ) {
            stopPeriodicMessages()
        }else{
            AppLogger.d(TAG, "Version value is coming null " + reTry)
            // The pre-increment means three retries 2 s apart, then the retry dialog on the fourth
            // failure. reTry is shared with sendOtaTrigger and is reset only on Retry, so failures
            // on either path count toward 4.
            if (++reTry == 4) {
                retryDialog("Ecus Versions are coming as NULL")
            } else {
                lifecycleScope.launch {
                    delay(2000)
                   getVehicleEcusVersions()
                }
            }
        }
    }


    /**
     * True only when every version is present. An empty base_sw_vr also fails, but empty BCM, BMS,
     * MCU or BLE strings pass, because only null is tested for them.
     */
    private fun areVersionsValid(
        bcm: String?,
        bms: String?,
        mcu: String?,
        base_sw_vr: String,
        ble: String?
    ): Boolean {
        return !(bcm == null || bms == null || mcu == null ||
                base_sw_vr.isNullOrEmpty() || ble == null)
    }

    private fun sendOtaTrigger(){
        // getMCUVersionFromMotorType never returns null, so the MCU argument below always passes
        // the check; the request goes out only while viewModel.vehicleVin is non-null.
        val mcuVer = getMCUVersionFromMotorType(viewModel.motorType)
        AppLogger.d(TAG, "BCM_VERSION: ${viewModel.bcmVersion}, " +
                "BMS_VERSION: ${viewModel.bmsVersion},MCU_VERSION:" +
                " $mcuVer, SW_VERSION: ${viewModel.base_sw_version}, " +
                "BLE_VERSION: ${viewModel.bleVersion}")

        setTestProgress(viewModel.currentPosition,ProgressType.Started.toString())
        if (areVersionsValid(
                viewModel.bcmVersion,
                viewModel.bmsVersion,
                mcuVer,
                viewModel.base_sw_version!!,
                viewModel.bleVersion
            )) {
            viewModel.vehicleVin?.let {
                softwareTriggerViewModel.sendOtaTriggerMoveOs3(
                    it,
                    viewModel.base_sw_version!!,
                    viewModel.bcmVersion.toString(),
                    viewModel.bmsVersion.toString(),
                    mcuVer.toString(),
                    viewModel.bleVersion.toString(),
                    true,
                    true
                )
            }
        }else{
            AppLogger.d(TAG, "Version value is coming null " + reTry)
            // Retries every 3 s and shows the exit dialog on the fourth counted failure, with
            // earlier failures from getVehicleEcusVersions already counting toward it.
            if (++reTry == 4) {
                exitFlowDialogBox(getString(R.string.str_unable_to_fetch_details))
            } else {
                lifecycleScope.launch {
                    delay(3000)
                    sendOtaTrigger()
                }
            }
        }
    }

    // Keeps the reported MCU version only if its last two characters match the motor type's suffix
    private fun getMCUVersionFromMotorType(motorType : String?) : String{
        var version = ""
        if(motorType == MotorType.HUB_MOTOR.type){
            if(viewModel.mcuVersion?.substring(viewModel.mcuVersion!!.length -2,viewModel.mcuVersion!!.length).toString() == MCU_VERSION_FOR_HUB_MOTOR.substring(9,11)){
                version = viewModel.mcuVersion.toString()
            }else{
                version = MCU_VERSION_FOR_HUB_MOTOR
            }
        }else if(motorType == MotorType.SEG_MOTOR.type){
            if(viewModel.mcuVersion?.substring(viewModel.mcuVersion!!.length -2,viewModel.mcuVersion!!.length).toString() == MCU_VERSION_FOR_SEG_MOTOR.substring(9,11)){
                version = viewModel.mcuVersion.toString()
            }else{
                version = MCU_VERSION_FOR_SEG_MOTOR
            }
        }else{
            // Any other motor type, null included, passes the reported value through, and a null
            // reading becomes the string "null".
            version = viewModel.mcuVersion.toString()
        }
        return version
    }

    private fun startOTATrigger() {
        // Opens the motor type picker; the choice comes back through observeDialog, which then
        // continues step 1.
        viewModel.navigateToMotorTypeSelectDialogFragment(false)
    }
    private fun getOutDiagModeDialogBox() {
        // The OTA request goes out only after the user confirms. It uses the VIN held by
        // ScanPasscodeViewModel rather than viewModel.vehicleVin, plus the MCU version chosen for
        // the motor type. Completion is not handled here: step 1 advances when getCurrSuccess
        // emits true.
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            message = "Please get out the diagnostic Mode by long pressing the Play/Pause Mode & Click on OK to trigger the latest software",
            positiveBtnText = getString(R.string.yes),
            positiveCallBack = { dialog, position ->
                val vin = mScanPasscodeViewModel.vehicleVin
                viewModel.base_sw_version?.let {
                    softwareTriggerViewModel.sendOtaTriggerMoveOs3(
                        vin,
                        it,
                        viewModel.bcmVersion.toString(),
                        viewModel.bmsVersion.toString(),
                        getMCUVersionFromMotorType(viewModel.motorType),
                        viewModel.bleVersion.toString(),
                        true,
                        true
                    )
                }
                dialog.dismiss()
                alertDialog = null
            }
        )
        alertDialog?.setCancelable(false)

    }


    private fun mcuVersionScooterVariantMismatchCheck(vin: String) {
        // Takes the first five VIN characters, so vin must be at least five characters long or
        // substring throws StringIndexOutOfBoundsException.
        viewModel.variantCheckVin = vin.substring(0, 5)
        AppLogger.d(TAG, "vin first 4 digits ${viewModel.variantCheckVin}")
        if (viewModel.mcuVersion == null) {
            retryDialog("MCU SW version is coming as null, Please retry again")
        } else {
            mcuFirstByte = viewModel.mcuVersion?.substring(0, 2).toString()
            mcuLastByte = viewModel.mcuVersion?.substring(viewModel.mcuVersion!!.length - 2, viewModel.mcuVersion!!.length).toString()
            AppLogger.d(TAG, "vin check : ${viewModel.variantCheckVin}, mcuFirmwareVersion : ${viewModel.mcuVersion}, mcuFirstByte : $mcuFirstByte, mcuLastByte : $mcuLastByte")

            // Only the prefixes P53BE and P53BF demand an MCU version whose first two characters
            // are "72". For example "72.01..." passes, and any other start ends the flow with the
            // mismatch message. Every other prefix passes without a check.
            when (viewModel.variantCheckVin) {
                "P53BE" -> {
                    if (mcuFirstByte == "72") {
                        setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    } else {
                        exitFlowDialogBox("MCU SW and variant mismatch detected. The VIN number starts with ${viewModel.variantCheckVin} and the MCU SW version starts with $mcuFirstByte. Ensure variant and MCU SW is correct before tuning the motor")
                    }
                }
                "P53BF" -> {
                    if (mcuFirstByte == "72") {
                        setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    } else {
                        exitFlowDialogBox("MCU SW and variant mismatch detected. The VIN number starts with ${viewModel.variantCheckVin} and the MCU SW version starts with $mcuFirstByte. Ensure variant and MCU SW is correct before tuning the motor")
                    }
                }

                else -> setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            }
        }
    }

    private fun mcuSoftwareAndVariantCheck(){
        setTestProgress(viewModel.currentPosition,ProgressType.Started.toString())
        // Waits 3 s, starts the UDS listener, then checks the variant against the VIN held by
        // ScanPasscodeViewModel.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!isAdded) return
                vehicleViewModel.initUdsListener()
                AppLogger.d("workTest","vehicle vin ${mScanPasscodeViewModel.vehicleVin}")
                mcuVersionScooterVariantMismatchCheck(mScanPasscodeViewModel.vehicleVin)
            }
        }.start()
    }

    private fun observeDialog(){
        // Listens on this destination's saved state for MOTOR_SELECTED. Each delivered value is
        // stored as the motor type and brings up the confirmation that sends the OTA trigger.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            "MOTOR_SELECTED"
        )?.observe(viewLifecycleOwner){ result ->
            viewModel.motorType = result
            getOutDiagModeDialogBox()
        }
    }
    private fun showErrorDialog(errorMsg : String){
        context?.let {
            alertDialog = it.showAlertDialog(
                message = errorMsg,
                positiveBtnText = getString(R.string.str_ok),
                positiveCallBack = { dialog, position ->
                    viewModel.navigateToPartsReplacement()
                    dialog.dismiss()
                    alertDialog = null
                })
        }
    }
    private  fun exitFlowDialogBox(msg:String){
        // Non-cancelable with a single exit button, so the flow can only end at parts replacement.
        alertDialog = context?.showAlertDialog(
            message = msg,
            positiveBtnText = getString(R.string.exit_flow),
            positiveCallBack = { dialog, position ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog =null
            })
        alertDialog?.setCancelable(false)
    }
    private fun retryDialog(statement: String) {
        // Stops the long timer first. Retry zeroes reTry and reposts the current position, so the
        // stepNumber observer reruns the whole step; step 0, for example, starts the periodic
        // messages again.
        timer.onFinish()
        alertDialog = context?.showAlertDialog(
            message = statement,
            positiveBtnText = "Retry",
            positiveCallBack = { dialog, position ->
                reTry = 0
                viewModel.stepNumber.postValue(viewModel.currentPosition)
                alertDialog?.dismiss()
                alertDialog = null
            },
            negativeBtnText = "Exit",
            negativeCallBack = { dialog, position ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }
        )
        alertDialog?.setCancelable(false)
    }
    /**
     * Marks the row at position, then advances. With three steps and position 1, currentPosition
     * becomes 2 and is posted, which starts step 2. At position 2 it wraps to 0 and only stops the
     * timer, posting nothing.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        viewModel.setTestStatus(testStatus)
        AppLogger.d("setData", ProgressState.toString())
        AppLogger.d("setData", position.toString())
        setTestProgress(position, ProgressState.toString())
        if (viewModel.currentPosition < viewModel.stepList.size - 1 ) {
            viewModel.currentPosition++
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            viewModel.currentPosition = 0
            timer.onFinish()
        }
    }
    private fun setTestProgress(position: Int, progress: String) {
        // The timer is driven only for positions outside this list (3, 8, and 11 or higher):
        // Started starts it and Completed stops it. For positions 0, 1 and 2, the only steps this
        // fragment dispatches, the else branch stops it instead.
        if (viewModel.currentPosition != 0 && viewModel.currentPosition != 1 && viewModel.currentPosition != 2
            && viewModel.currentPosition != 4 && viewModel.currentPosition != 5 && viewModel.currentPosition != 6
            && viewModel.currentPosition != 7 && viewModel.currentPosition != 9 && viewModel.currentPosition != 10
            ) {
            AppLogger.d("SetTestProgress", progress)
            if (progress == ProgressType.Started.toString()) {
                timer.start()
            }
            if (progress == ProgressType.Completed.toString()) {
                timer.onFinish()
            }
        } else {
            AppLogger.d("SetTestProgress", viewModel.currentPosition.toString())
            timer.onFinish()
        }
        // The row update runs on the UI thread; an out-of-range position or an adapter that was
        // never assigned is caught and logged instead of crashing.
        activity?.runOnUiThread(java.lang.Runnable {
            try {
                AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
                AppLogger.d("SetTestProgress", progress)
                // The row takes whatever viewModel.status holds at this moment, while the progress
                // argument goes into the progress field.
                viewModel.stepList[position].status = viewModel.status
                viewModel.stepList[position].progress = progress
                adapter.notifyItemChanged(position)
            } catch (e: Exception) {
                AppLogger.e(TAG, "Exception while setting adapter progress", e)
            }
        })
    }
    fun onBackPressed() {
        viewModel.onBackPressed()
    }

    fun showProgressBar() {
        binding.progressBar.show(false)
    }
    fun hideProgressBar() {
        binding.progressBar.hide()
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, or this cast throws ClassCastException.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onNetworkAvailable() {
    }
    override fun onNetworkLost() {

    }
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }
    override fun onDestroyView() {
        // Paired with onViewCreated, so the flag is cleared whenever this view goes away.
        ecuTestViewModel.isMotorReplacing = false
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Stops the home countdown started in onStart, tester present on the security view model,
        // and the long timer.
        homeViewModel.stopCountDownTimer()
        securityViewModel.stopTesterPresent()
        timer.onFinish()
    }

    override fun onDestroy() {
        timer.onFinish()
        super.onDestroy()
    }

}
