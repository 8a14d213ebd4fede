/*
 * Runs a six-step ECOS-mode replacement sequence and shows each step's progress in a list. The
 * steps are VIN writing, odometer setup, reboot, user-profile push, customer mode and OTA trigger.
 * Control moves through the shared ReplacementAutoTestViewModel. setData marks the current step
 * and advances currentPosition, then posts stepNumber. The stepNumber observer starts the step
 * method matching that position, and view-model LiveData results call setData again or open retry
 * and exit dialogs. Local flags (securityAccess, writtenOdometer, manualOdometerReceived)
 * coordinate CountDownTimer polling loops, and a 200-second timer opens retryDialog once it has
 * ticked ten times.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementAutoTestBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReplacementFlowForEcosModeFragment: BaseFragment<FragmentReplacementAutoTestBinding>() {

    /**
     * Set once securityViewModel.securityAccess emits; it stops the extended-request loop in
     * writeOdometerToScooter and the check when that loop finishes.
     */
    private var securityAccess: Boolean = false
    /**
     * Read by deleteUserProfile to choose between fetching the VIN and deleting the profile.
     */
    private var vinNumberFetched = false
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    private val replacementViewModel: ReplacementAutoTestViewModel by sharedViewModel()
    /**
     * Set when odometerSetupData reports success; it stops writeOdoValueToScooter from resending
     * the reading and from opening the odometer retry dialog.
     */
    private var writtenOdometer: Boolean = false
    /**
     * Tells the delayed check in setUpOdometer that a manual value has already arrived, so it only
     * clears the flag instead of navigating or writing again.
     */
    private var manualOdometerReceived: Boolean = false
    private val vcuConfigParamsViewModel: VcuConfigParamsViewModel by viewModel()
    /**
     * Counts confirmations in retryDialog; from the second confirmation on, the persistent pop-up
     * replaces the step retry.
     */
    private var retryCount = 0
    /**
     * Counts automatic VIN rewrites after onSuccessResponse reports failure.
     */
    private var retryCountNew = 0
    /**
     * Counts failed version reads in getVehicleEcusVersions; the fourth failure opens exitPopUp.
     */
    private var reTry = 0

    companion object {
        private val TAG = ReplacementFlowForEcosModeFragment::class.simpleName.toString()
        /**
         * A VIN equal to this constant is written by writeVinToVehicle without the
         * StringUtils.isValidVin check.
         */
        private const val DEFAULT_VIN = "00000000000000000"
        /**
         * Exact VIN length that writeVinToVehicle requires; it is also passed to the length-error
         * message.
         */
        private const val VIN_SIZE = 17
    }
    /**
     * Created in initAdapter before any observer can run, because setTestProgress and exitFlow
     * call notifyItemChanged on it.
     */
    private lateinit var adapter: ReplacementAutoTestAdapter
    override fun getDataBinding(): FragmentReplacementAutoTestBinding {
        return FragmentReplacementAutoTestBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewmodel = replacementViewModel
    }
    /**
     * The step view model is obtained with sharedViewModel, so it outlives this fragment.
     * Resetting the position and clearing the list here makes every new instance start at step 0
     * and lets initAdapter rebuild the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        replacementViewModel.currentPosition = 0
        replacementViewModel.stepList.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observers are registered, because any step callback
        // ends in setTestProgress, which touches the lateinit adapter.
        initAdapter()
        initListener()
        initObserver()
        enableView()
        observeDialog()
        // Runs last, after every observer is registered. Posting currentPosition restarts whatever
        // step the shared view model was on, for example after returning from the manual odometer
        // or passcode screen.
        checkStepAfterComingFromOtherFragment()
    }

    /**
     * Listens for the "OdometerValue" result that the manual-input destination leaves in this
     * back-stack entry's saved state.
     */
    private fun observeDialog() {
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            "OdometerValue"
        )
            ?.observe(viewLifecycleOwner) { result ->
                AppLogger.d(TAG, "ODOMETER_VALUE FROM MANUAL INPUT$result")
                // Text that does not parse becomes -1 and is ignored. For example "1500" gives
                // 1500 and starts the write, while "abc" gives -1 and nothing happens.
                replacementViewModel.odometerValue = result.toIntOrNull() ?: -1
                if (replacementViewModel.odometerValue >= 0) {
                    manualOdometerReceived = true
                    writeOdometerToScooter()
                }
            }
    }
    /**
     * Starts odometer writing by first getting security access. Over 25 seconds it sends an
     * extended request about every 5 seconds until the securityAccess observer sets the flag. That
     * observer then runs writeOdoValueToScooter.
     */
    private fun writeOdometerToScooter(){
        val timer = object : CountDownTimer(25000, 5000) {
            override fun onTick(p0: Long) {
                if(securityAccess.not()) securityViewModel.sendExtendedRequest()
            }
            // Fires after 25 seconds whether or not access came; the dialog only opens if access
            // is still missing.
            override fun onFinish() {
                if(securityAccess.not()) {
                    AppLogger.d("milanTestOdo", "here 1")
                    retryDialogForOdo()
                }
            }
        }
        timer.start()
    }
    /**
     * Turns on the passcode-skip and port-connect menu entries of the layout.
     */
    private fun enableView(){
        binding.scanPasscodeSkipMenu.setEnabledStatus(true)
        binding.portConnectMenu.setEnabledStatus(true)
    }
    private fun initListener(){

    }
    /**
     * Re-posting the position makes the stepNumber observer dispatch the step again, because the
     * posted value equals currentPosition.
     */
    private fun checkStepAfterComingFromOtherFragment(){
        AppLogger.d("Position", "Came back, position")
        replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
    }
    /**
     * Two-button confirmation: Yes stops the progress timer and passes the current step, while No
     * leads to the service-resolution pop-up.
     */
    private fun boardPoweredUpConfirmation() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.str_board_powered),
                onPositiveButtonClick = { _, _ ->
                    timer.onFinish()
                    alertDialog?.dismiss()
                    AppLogger.d("GKR", "pass3")
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                },
                positiveButtonTitle = getString(R.string.yes),
                onNegativeButtonClick = { _, _ ->
                    timer.onFinish()
                    alertDialog?.dismiss()
                    showPersistentPopUp()
                },
                negativeButtonTitle = getString(R.string.str_no)

            )
        }
        // Not cancelable, so the user must pick one of the buttons to continue the flow.
        alertDialog?.setCancelable(false)
    }
    /**
     * Offers two ways out after a failure. Continue records the current step as Fail and advances
     * to the next step, and Exit Flow leads to exitFlow and the manual-replacement prompt.
     */
    private fun showPersistentPopUp(){
        // Ask user to exit the flow
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.str_service_resolution),
                onPositiveButtonClick= { _, _ ->
                    timer.onFinish()
                    AppLogger.d("GKR", "pass4")
                    setData("Fail", replacementViewModel.currentPosition, ProgressType.Completed)
                            },
                positiveButtonTitle = getString(R.string.str_continue) ,
                onNegativeButtonClick = { _, _ ->
                    timer.onFinish()
                    alertDialog?.dismiss()
                    exitFlow()
                },
                negativeButtonTitle = getString(R.string.exit_flow)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Step 1. After a 2-second wait it chooses how to get the odometer onto the scooter.
     */
    private fun setUpOdometer(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        AppLogger.d("Odometer", "value : ${replacementViewModel.odometerValue}")
        val timer = object : CountDownTimer(2000, 1000){
            override fun onTick(p0: Long) {
            }
            override fun onFinish() {
                AppLogger.i(TAG, "Odometer step called")
                // Example: with odometerValue 0 the value is written directly, with 1234 the
                // manual-input screen opens, and if a manual value already came back through
                // observeDialog only the flag is cleared, since that path has already started
                // writing.
                if(manualOdometerReceived){
                    manualOdometerReceived = false
                }else if(replacementViewModel.odometerValue != 0){
                    replacementViewModel.navigateToManualInput("OdometerValue")
                }else{
                    writeOdometerToScooter()
                }
            }
        }
        timer.start()
    }
    /**
     * Shows a single-button dialog with a custom title inflated from custom_title; OK passes the
     * current step.
     */
    private fun showInformationStep3(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        val alertDialog = AlertDialog.Builder(context)
        // Inflated with a null parent because the view is handed to the dialog builder as its
        // title.
        val customLayout = layoutInflater.inflate(R.layout.custom_title, null)

        val ivInfoIcon = customLayout.findViewById<ImageView>(R.id.iv_info_icon)

        alertDialog.setCancelable(false)
        alertDialog.setCustomTitle(customLayout)

        alertDialog.setPositiveButton(
            getString(R.string.str_ok)
        ) { _, _ ->
            AppLogger.d("GKR", "pass5")
            setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
        }

        ivInfoIcon?.setOnClickListener {
        }
        alertDialog.show()
    }
    /**
     * The home view model's countdown runs only while this fragment is resumed; onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG, "onResume")
        homeViewModel.startCountDownTimer()
    }
    /**
     * Setting resetVin before reading makes readOdometerValue take the resetVin() branch when both
     * the odometer and the VIN are available.
     */
    private fun fetchVinFromVehicle() {
        AppLogger.i(TAG, "Trying to fetch vin from vehicle")
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        replacementViewModel.resetVin = true
        AppLogger.d(TAG, "variant_fetch_from_scooter")
        readOdometerValue()
    }
    /**
     * Stops periodic messages, waits 3 seconds, then either asks the vehicle for its VIN over UDS
     * or deletes the user profile, depending on vinNumberFetched.
     */
    private fun deleteUserProfile(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        homeViewModel.stopPeriodicMessage()
        val timer = object : CountDownTimer(3000, 1000){
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                // The UDS listener is set up before the fetch so the vehicle's reply can be
                // received.
                if(!vinNumberFetched){
                    vehicleViewModel.initUdsListener()
                    vehicleViewModel.fetchVinFromVehicle(true)
                }else{
                    replacementViewModel.integrateDeleteUserProfile()
                }
            }

        }
        timer.start()
    }
    /**
     * Marks the whole automatic test as done and turns the submit button into its enabled,
     * clickable look.
     */
    private fun autoTestComplete() {
        binding.checkboxAutoTest.isChecked = true
        binding.btnSubmit.isClickable = true
        context?.let {
            with(binding.btnSubmit){
                background = AppCompatResources.getDrawable(it, R.drawable.ic_enable_button)
                setTextColor(resources.getColorStateList(R.color.white, null))
                isEnabled = true
            }
        }
    }
    /**
     * Wrapped in with(replacementViewModel), so bare names such as stepNumber or showLoader are
     * members of the step view model. Every observer is bound to viewLifecycleOwner and ends when
     * the view is destroyed.
     */
    private fun initObserver() = with(replacementViewModel) {
        viewLifecycleOwner.observe(otaResponseSuccess){ responseStatus->
            if(responseStatus == true){
                checkOtaTriggerDialog()
            }
        }
        viewLifecycleOwner.observe(otaResponseFailed){ responseStatus->
            if(responseStatus == true){
                otaTriggerFailedDialog()
            }
        }
        // Any non-null emission counts as granted access. The flag stops the request loop in
        // writeOdometerToScooter, and the odometer reading is then written.
        viewLifecycleOwner.observe(securityViewModel.securityAccess) { securityAccess ->
            if (securityAccess != null) {
                AppLogger.d(TAG,"securityAccess $securityAccess")
                AppLogger.d(TAG,"SECURITY ACCESS ${replacementViewModel.currentPosition}")
                this@ReplacementFlowForEcosModeFragment.securityAccess = true
                writeOdoValueToScooter()
            }
        }
        // Central dispatcher: each posted step number starts the method for that step.
        viewLifecycleOwner.observe(stepNumber){
            val position = it?.toInt()
            // Values that do not equal currentPosition are ignored, so a stale post cannot start a
            // step twice or out of order.
            position?.let {pos ->
                if(pos == replacementViewModel.currentPosition){
                    AppLogger.d(TAG,"stepNumber $pos")
                    // Positions 0 to 5 match the six ECOS steps; any other value, such as 6 after
                    // the last step, starts nothing.
                    when(pos){
                        0-> vinWriting()
                        1-> setUpOdometer()
                        2-> this@ReplacementFlowForEcosModeFragment.rebootTheScooter()
                        3-> pushUserProfile()
                        4-> setUpToCustomerMode()
                        5-> sendOtaTrigger()
                    }
                }
            }

        }
        // True shows the progress bar; false or null hides it.
        viewLifecycleOwner.observe(showLoader){ isOn ->
            val loadStatus = isOn == true
            if (loadStatus){
                binding.progressBar.show()

            }else{
                binding.progressBar.hide()
            }
        }

        // Odometer write confirmed: the flag ends writeOdoValueToScooter's resend loop, and the
        // flow continues with periodic ECOS messages and the version check that passes step 1.
        viewLifecycleOwner.observe(vcuConfigParamsViewModel.odometerSetupData){ responseStatus->
            if(responseStatus == true){
                AppLogger.d(TAG, "ODOMETER SETUP DONE")
                writtenOdometer = true
                startPeriodicMessage()
            }
        }
        // A delete, config or general step error, a showError value, or a view-model retry request
        // all lead to the same step-retry dialog.
        viewLifecycleOwner.observe(errorStepDelete){ errorStatus ->
            if(errorStatus == true){
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(errorStepConfig){ errorStatus ->
            if(errorStatus == true){
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(profileStatus){ profileStatus ->
            if(profileStatus == true){
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            }
        }
        // In step 0 a successful profile deletion is followed by the VIN write.
        viewLifecycleOwner.observe(deleteSuccess){ errorStatus->
            if(errorStatus == true){
                writeVinUsingEcos()
            }
        }
        viewLifecycleOwner.observe(profileStatusFailed){ errorStatus->
            if(errorStatus == true){
                showPersistentPopUp()
            }
        }
        // Result of writeVinUsingEcos. Success passes the step, and a failure retries
        // automatically before asking the user.
        viewLifecycleOwner.observe(onSuccessResponse){ resStatus->
            resStatus?.let {
                if(it){
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                }else{
                    AppLogger.d("milanTestEcos", "retryCount $retryCountNew")
                    // Trace from 0: failures raise the counter to 1 through 6, each followed by
                    // another write. The next failure sees 6 > 5, resets the counter to 0 and
                    // opens retryDialogForVin, so there are six automatic rewrites.
                    if(retryCountNew > 5){
                        retryCountNew = 0
                        retryDialogForVin()
                    }else{
                        retryCountNew += 1
                        writeVinUsingEcos()
                    }
                }
            }
        }
        viewLifecycleOwner.observe(vehicleViewModel.showError){ errorStatus ->
            if(errorStatus != null){
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(replacementViewModel.errorStep){ errorStatus ->
            if(errorStatus == true){
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(replacementViewModel._retryDialog){ errorStatus ->
            if(errorStatus == true){
                retryDialog()
            }
        }
        // True shows a toast and passes the customer-mode step; false opens the retry dialog.
        viewLifecycleOwner.observe(replacementViewModel.setCustomerModeSuccess){ responseStatus->
            responseStatus?.let {
                if(it){
                    Toast.makeText(context, "Vehicle is set to customer mode", Toast.LENGTH_SHORT).show()
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                }else{
                    retryDialog()
                }
            }
        }
        // Only these five status strings are handled; any other value is ignored.
        viewLifecycleOwner.observe(replacementViewModel.getProfileStatusLiveData()){ status->
            status?.let {
                when (it) {
                    "DELETED", "DONE", "SKIP", "PROFILE_CREATED", "FAILED" -> {
                        AppLogger.d(TAG, "Retry Failed or Deleted RetryViewModelStatus")
                        // "FAILED" and "DONE" open the persistent pop-up, while "DELETED", "SKIP"
                        // and "PROFILE_CREATED" pass the current step.
                        if(it == "FAILED" || it == "DONE"){
                            showPersistentPopUp()
                        }else{
                            setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                        }
                    }
                }
            }
        }
    }
    /**
     * Step 2. The reboot request is sent five times in a row, then a dialog waits for the user to
     * confirm the passcode screen before the step passes.
     */
    private fun rebootTheScooter(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        for (j in 0..4) {
            replacementViewModel.rebootTheScooter()
        }
        rebootTheScooterDialogBox()
    }
    /**
     * Called after the odometer write succeeds. It starts periodic ECOS messages three times, then
     * after 3 seconds checks the ECU versions, which passes the current step when valid.
     */
    private fun startPeriodicMessage(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        for(i in 0..2){
            homeViewModel.startPeriodicEcosMode()
        }
        val timmer = object : CountDownTimer(3000, 1000){
            override fun onTick(p0: Long) {
            }
            override fun onFinish() {
                getVehicleEcusVersions()
            }

        }
        timmer.start()
    }
    /**
     * The result arrives through onSuccessResponse, which passes the step or retries.
     */
    private fun writeVinUsingEcos(){
        replacementViewModel.writeVinUsingEcos()
    }
    /**
     * Step 4. After 2 seconds it shows the instructions dialog; the user's confirmation passes the
     * step.
     */
    private fun setUpToCustomerMode(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        val timer = object : CountDownTimer(2000, 1000){
            override fun onTick(p0: Long) {
            }
            override fun onFinish() {
                customerModesetUpDialog()
            }
        }
        timer.start()
    }
    /**
     * Has a single confirm button, so this step can only pass once the user acknowledges it.
     */
    private fun customerModesetUpDialog() {
        alertDialog = context?.let {
            it.showAlertDialog(
                "Please put the scooter in Park mode and long press the mode + reverse button for 10s to set to customer mode. To verify if scooter has entered customer mode, long press volume up button - the scooter should not go into ECOS mode",
                onPositiveButtonClick = { dailog, _ ->
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    dailog.dismiss()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Resends the odometer reading about every 2 seconds for 10 seconds until odometerSetupData
     * confirms it. If no confirmation came by then, the odometer retry dialog opens.
     */
    fun writeOdoValueToScooter(){
        val timer = object : CountDownTimer(10000, 2000){
            override fun onTick(p0: Long) {
                if(writtenOdometer.not()){
                    vcuConfigParamsViewModel.setUpOdometerReading(replacementViewModel.odometerValue)
                }
            }
            override fun onFinish() {
                if(writtenOdometer.not()){
                    AppLogger.d("milanTestOdo", "here 2")
                    retryDialogForOdo()
                }
            }
        }
        timer.start()
    }
    /**
     * Records a result for the step at position and moves the flow on. While steps remain it
     * advances currentPosition and posts it so the stepNumber observer starts the next step; after
     * the last step it finishes the auto test.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType){
        replacementViewModel.setTestStatus(testStatus)
        AppLogger.d("setData", "${ProgressState}")
        AppLogger.d("setData", "${position}")
        setTestProgress(position, ProgressState.toString())
        // Clears resetVin when the odometer step finishes, so a later readOdometerValue does not
        // take the resetVin() branch.
        if(replacementViewModel.currentPosition==1){
            replacementViewModel.resetVin=false
        }
        // Example with six steps: at position 4, 4 < 5, so position 5 is posted. At position 5 the
        // check fails, the position becomes 6, nothing is posted and the test is marked complete.
        if (replacementViewModel.currentPosition < replacementViewModel.stepList.size - 1) {
            replacementViewModel.currentPosition += 1
            replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
        }else{
            replacementViewModel.currentPosition += 1
            timer.onFinish()
            autoTestComplete()
        }
    }
    /**
     * Tick count of the progress timer, reset to 0 whenever that timer's onFinish runs.
     */
    private var counter = 0
    val delay = 2000
    var odoValue: Int = 0
    /**
     * Watchdog for a running step: it ticks every second for up to 200 seconds and opens
     * retryDialog on the tenth tick. Code calls onFinish directly to stop it, which cancels the
     * timer and clears the counter.
     */
    private val timer = object : CountDownTimer(200000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter $counter")
            counter++
            if(counter == 10){
                retryDialog()
            }
        }

        // Also serves as the stop routine, because calling it by hand cancels the countdown.
        override fun onFinish() {
            cancel()
            counter = 0
        }

    }

    /**
     * Updates the list row at position with the view model's status and the given progress text,
     * then refreshes that row. It also starts or stops the watchdog timer depending on the current
     * position and progress.
     */
    private fun setTestProgress(position: Int, progress: String) {
        // For currentPosition 0 to 5 the watchdog is always stopped, and only other positions can
        // start it on Started or stop it on Completed.
        if (replacementViewModel.currentPosition == 0 || replacementViewModel.currentPosition==1 || replacementViewModel.currentPosition==2 || replacementViewModel.currentPosition == 3 || replacementViewModel.currentPosition == 4 || replacementViewModel.currentPosition == 5) {
            AppLogger.d("SetTestProgress", replacementViewModel.currentPosition.toString())
            timer.onFinish()
        }else{
            AppLogger.d("SetTestProgress", progress)
            if (progress == ProgressType.Started.toString()) {
                timer.start()
            }
            if (progress == ProgressType.Completed.toString()) {
                timer.onFinish()
            }
        }
        try {
            AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
            AppLogger.d("SetTestProgress", progress)
            // Row objects are changed in place, so the adapter, which holds this same list, shows
            // the new values after notifyItemChanged.
            replacementViewModel.stepList[position].apply {
                status = replacementViewModel.status
                this.progress = progress
            }
            adapter.notifyItemChanged(position)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", e)
        }
    }
    /**
     * Passes back navigation on to the step view model.
     */
    fun onBackPressed() {
        replacementViewModel.onBackPressed()
    }

    /**
     * Asks whether the scooter is detached. Yes goes to the scan-passcode screen, and No opens the
     * exit confirmation.
     */
    private fun detachScooterStep4() {
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.scooter_detach),
                onPositiveButtonClick = { _, _ ->
                    AppLogger.d(TAG, "Vehicle Status -- ${replacementViewModel.vehicleStatus}")
                    replacementViewModel.navigateToScanPasscode()
                    alertDialog?.dismiss()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes),
                onNegativeButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    showExitDialog()
                    alertDialog = null
                },
                negativeButtonTitle = getString(R.string.str_no)
            )
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Marks the current row as a completed failure directly in the list, without going through
     * setData, so currentPosition does not advance before the manual-replacement prompt.
     */
    private fun exitFlow() {
        replacementViewModel.stepList[replacementViewModel.currentPosition]
            .status = "Fail"
        replacementViewModel.stepList[replacementViewModel.currentPosition]
            .progress = ProgressType.Completed.toString()
        adapter.notifyItemChanged(replacementViewModel.currentPosition)
        showPopupForExit()
    }
    /**
     * Has a single confirm button; the step passes only after the user confirms.
     */
    private fun rebootTheScooterDialogBox() {
        alertDialog = context?.let {
            it.showAlertDialog(
                "Reboot success. Please wait for passcode screen to come up and then click on Proceed",
                onPositiveButtonClick = { dailog, _ ->
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    dailog.dismiss()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Shown on step errors and watchdog timeouts. A confirmation re-posts the current step so it
     * runs again, until retryCount reaches 2 through the pre-increment.
     */
    private fun retryDialog() {
        AppLogger.d(TAG, retryCount.toString())
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.connection_try_again),
                onPositiveButtonClick = { _, _ ->
                    timer.onFinish()
                    if (++retryCount >= 2) {
                        // Example: the first confirmation gives 1 and the step re-runs; the second
                        // gives 2 and the persistent pop-up opens instead. The counter is not
                        // reset in this class, so later errors go straight to the pop-up.
                        alertDialog?.dismiss()
                        alertDialog = null
                        showPersistentPopUp()
                    } else {
                        timer.onFinish()
                        alertDialog?.dismiss()
                        replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
                        alertDialog = null
                    }
                },
                positiveButtonTitle = getString(R.string.yes)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Retry writes the VIN again. The reboot option sends the reboot request three times and
     * returns to the scan-passcode screen.
     */
    private fun retryDialogForVin() {
        alertDialog = context?.let {
            it.showAlertDialog(
                "VIN writing failed. Please click on retry to reattempt VIN writing. In case VIN writing fails repeatedly, please reboot the scooter and retry",
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    writeVinUsingEcos()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.str_retry),
                onNegativeButtonClick = { dailog, _ ->

                    for (i in 0..2) {
                        replacementViewModel.rebootTheScooter()
                    }
                    replacementViewModel.navigateToScanPasscode()
                    dailog.dismiss()
                    alertDialog = null
                },
                negativeButtonTitle = getString(R.string.reboot_the_scooter)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Retry clears both odometer flags and restarts the security-access loop from the beginning.
     * Proceed passes the step without a confirmed odometer write.
     */
    private fun retryDialogForOdo() {
        alertDialog = context?.let {
            it.showAlertDialog(
                "Odo writing failed. Please click on retry to reattempt VIN writing. In case odo writing fails repeatedly, please tap on Proceed to move forward",
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    securityAccess = false
                    writtenOdometer = false
                    writeOdometerToScooter()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.str_retry),
                onNegativeButtonClick = { dailog, _ ->
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    dailog.dismiss()
                    alertDialog = null
                },
                negativeButtonTitle = getString(R.string.str_proceed)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Leaves the flow for the download-software screen, showing the loader first.
     */
    private fun showPopupForExit() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.proceed_to_manual_vcu_replacement),
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    timer.onFinish()
                    replacementViewModel.showLoader.postValue(true)
                    if (replacementViewModel.vehicleVin == null) {
                        replacementViewModel.navigateToDownloadSoftware()
                    } else {
                        // A final report is sent only when a VIN is known; without one the
                        // fragment navigates straight to the download-software screen.
                        context?.let { it1 -> replacementViewModel.sendReportToBackend(it1, finalReport = true) }
                        replacementViewModel.navigateToDownloadSoftware()
                    }
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes)
            )
        }
        alertDialog?.setMessage(context?.getString(R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)

    }

    /**
     * Yes sets the position to 1 before leaving for the download-software screen, and No re-posts
     * the current step so it runs again.
     */
    private fun showExitDialog() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.scooter_detach_confirmation),
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    replacementViewModel.currentPosition = 1
                    replacementViewModel.navigateToDownloadSoftware()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes),
                onNegativeButtonClick = { _, _ ->
                    replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
                    alertDialog = null
                },
                negativeButtonTitle = getString(R.string.str_no)
            )
        }
        alertDialog?.setMessage(context?.getString(R.string.scooter_detach_confirmation))
        alertDialog?.setCancelable(false)
    }

    /**
     * Passes the current step at once, with no request of its own.
     */
    private fun fetchSomByGrpc() {
        setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)

    }

    /**
     * Asks the security view model for an extended request with the flag set to true while
     * resetVin is true.
     */
    private fun resetVin() {
        //Send Extended Request and reset VIN.
        AppLogger.d(TAG, "Reset Vin started")
        replacementViewModel.resetVin = true
        AppLogger.d(TAG, "reset vin value : ${replacementViewModel.resetVin}")
        securityViewModel.sendExtendedRequest(true)
    }

    /**
     * Reads the current odometer from the shared CAN signal map. A missing entry becomes -1, and
     * the user is then sent to manual input.
     */
    private fun readOdometerValue() {
        replacementViewModel.odometerValue = CanSignalSnapshot.sharedVarMap["Odometer"]?.toInt() ?: -1
        if(replacementViewModel.odometerValue == -1){
            Toast.makeText(context, "Unable to fetch Odo Value", Toast.LENGTH_SHORT).show()
            replacementViewModel.navigateToManualInput("OdometerValue")
        }else{
            AppLogger.d(TAG, "ODOMETER VALUE ${replacementViewModel.odometerValue}")
            AppLogger.d(TAG, "VIN NUMBER ${replacementViewModel.vehicleVin}")
            AppLogger.d(TAG, "VEHICLE VARIANT ${replacementViewModel.vehicleVariant}")
            // Continues only with a non-negative reading and a non-empty VIN; otherwise nothing
            // more happens here.
            if (replacementViewModel.odometerValue >= 0 && replacementViewModel.vehicleVin != null && replacementViewModel.vehicleVin!!.isNotEmpty()) {
                // A true resetVin leads to the extended request instead of passing the step.
                if (replacementViewModel.resetVin) {
                    AppLogger.d(TAG, "reset vin call")
                    resetVin()
                } else {
                    AppLogger.d(TAG, "read odometer value with false reset vin")
                    // At position 0 a successful read does not pass the step; from position 1 on
                    // it does.
                    if (replacementViewModel.currentPosition != 0) {
                        AppLogger.d(TAG, "pass for ${replacementViewModel.currentPosition}")
                        setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    }
                }
            }
        }
    }

    /**
     * Step 0. It stops periodic messages, copies the scanned VIN into the step view model and
     * starts either a profile delete or a direct VIN write.
     */
    private fun vinWriting(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        for(j in 0..2){
            homeViewModel.stopPeriodicMessage()
        }
        replacementViewModel.vehicleVin = scanPasscodeViewModel.vehicleVin
        // VINs whose first five characters match either prefix get the user profile deleted first;
        // deleteSuccess then starts the VIN write. Other VINs are written directly.
        if(scanPasscodeViewModel.vehicleVin.substring(0, 5) == "P53BE" || scanPasscodeViewModel.vehicleVin.substring(0, 5) == "P53BF"){
            replacementViewModel.integrateDeleteUserProfile(true)
        }else{
            //No Delete Api call and call API to write VIN method
            writeVinUsingEcos()
        }
    }

    /**
     * Step 3. The UDS listener is set up before the push so the results can reach the
     * profileStatus and getProfileStatusLiveData observers.
     */
    private fun pushUserProfile(){
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        vehicleViewModel.initUdsListener()
        replacementViewModel.integratePushUserProfile()
    }

    /**
     * Checks a VIN before writing it. It must be non-empty and exactly VIN_SIZE characters long,
     * and it must pass StringUtils.isValidVin unless it equals DEFAULT_VIN. Each rejection shows a
     * toast.
     */
    private fun writeVinToVehicle(vinId: String) {
        if (vinId.isEmpty()) {
            Toast.makeText(
                context,
                getString(R.string.str_enter_vehicle_identification_number),
                Toast.LENGTH_SHORT
            ).show()
        } else if (vinId.length != VIN_SIZE) {
            Toast.makeText(
                context,
                getString(R.string.str_vin_enter_length, VIN_SIZE),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            try {
                // Tester-present messages are stopped before the write in both branches.
                if (vinId == DEFAULT_VIN) {
                    securityViewModel.stopTesterPresent()
                    vehicleViewModel.writeVinToVehicle(vinId)
                } else {
                    // With no context the check gives null, which counts as invalid and shows the
                    // invalid-VIN toast.
                    val validateValue = context?.let { StringUtils.isValidVin(it, vinId) }
                    if (validateValue == true) {
                        securityViewModel.stopTesterPresent()
                        vehicleViewModel.writeVinToVehicle(vinId)
                    } else {
                        Toast.makeText(context, getString(R.string.invalid_vin), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            } catch (e: RuntimeException) {
                // A RuntimeException from the check or the write is shown to the user as a toast
                // and not rethrown.
                Toast.makeText(context, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stops the home countdown that onResume started.
     */
    override fun onPause() {
        AppLogger.d(TAG, "ON PAUSE")
        homeViewModel.stopCountDownTimer()
        super.onPause()
    }
    /**
     * Fills stepList from initialListForEcosMode only on a fresh start (position 0 and an empty
     * list). Returning to this screen keeps the existing rows and their progress.
     */
    private fun initAdapter() {
        // Each template item is copied into a new ReplacementStep, so progress changes made on
        // stepList do not touch the template objects.
        if(replacementViewModel.currentPosition == 0 && replacementViewModel.stepList.size==0) {
            replacementViewModel.initialListForEcosMode.forEach { item ->
                item as ReplacementStep
                replacementViewModel.stepList.add(
                    ReplacementStep(
                        item.stepNumber, item.stepName, item.status, item.progress
                    )
                )
            }
        }
        // The adapter is given the view model's list itself, so in-place edits followed by
        // notifyItemChanged update the rows.
        adapter = ReplacementAutoTestAdapter(replacementViewModel.stepList)
        binding.rvStepList.adapter = adapter
    }

    /**
     * The hosting activity must implement DrawerCallback, or the cast throws.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    var drawerCallback: DrawerCallback? = null

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * Updates the header's scooter status and runs the home countdown only while the vehicle is
     * not disconnected.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(
            TAG,
            "vehicleStatus ---- {${GrpcManager.vehicleStatus.value.toString()}}"
        )
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            homeViewModel.stopCountDownTimer()
        } else {
            homeViewModel.startCountDownTimer()
        }
    }

    /**
     * Stops the step watchdog so it cannot open retryDialog while the fragment is not visible.
     */
    override fun onStop() {
        super.onStop()
        timer.onFinish()
    }
    /**
     * The TCP service is stopped before super.onDestroy, while requireContext still has a context.
     */
    override fun onDestroy() {
        timer.onFinish()
        TcpService.stopService(requireContext())
        AppLogger.d(TAG, "ON DESTROY")
        super.onDestroy()
    }

    /**
     * Only the base software version must be non-empty; the other versions only need to be
     * non-null, so an empty BMS string still passes.
     */
    private fun areVersionsValid(
        bcm: String?,
        bms: String?,
        mcu: String?,
        base_sw_vr: String?,
        ble: String?,
    ): Boolean {
        return bcm != null && bms!= null && mcu != null && base_sw_vr.isNullOrEmpty()
            .not() && ble != null
    }

    /**
     * Collects ECU versions for the OTA step from the CAN file-version map; the base software and
     * BLE versions are fixed strings.
     */
    private fun getVehicleEcusVersions() {
        AppLogger.d(TAG,"sendOtaTriggerCalled")
        replacementViewModel.bcmVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        replacementViewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        replacementViewModel.base_sw_version =  "3.3.0"
        replacementViewModel.mcuVersion = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        replacementViewModel.bleVersion =  "11.00.39"

        // When the BMS version text ends in the character 0, the "bcm-test2" entry is used for BMS
        // instead.
        val BMS_VERSION: Char? = replacementViewModel.bmsVersion?.last()
        AppLogger.d(TAG,"BMS_VERSION: $BMS_VERSION")
        if (BMS_VERSION != null) {
            if(BMS_VERSION == '0'){
                replacementViewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
            }
        }

        AppLogger.d(TAG,"BCM_VERSION: ${replacementViewModel?.bcmVersion}, BMS_VERSION: ${replacementViewModel?.bmsVersion}," +
                "MCU_VERSION: ${replacementViewModel?.mcuVersion}, SW_VERSION: ${replacementViewModel?.base_sw_version}," +
                " BLE_VERSION: ${replacementViewModel?.bleVersion}")

        val bcmVersion = replacementViewModel.bcmVersion
        val bmsVersion = replacementViewModel.bmsVersion
        val mcuVersion = replacementViewModel.mcuVersion
        val base_sw_vr = replacementViewModel.base_sw_version
        val bleVersion = replacementViewModel.bleVersion
        if (areVersionsValid(
                bcmVersion,
                bmsVersion,
                mcuVersion,
                base_sw_vr,
                bleVersion
            )
        ) {
            setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
        } else {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            // The counter is pre-incremented, so failures 1 to 3 retry after a 2-second delay and
            // the fourth failure opens exitPopUp.
            if (++reTry == 4) {
                exitPopUp()
            } else {
                lifecycleScope.launch {
                    delay(2000)
                    getVehicleEcusVersions()
                }
            }
        }
    }

    /**
     * Single Exit Flow button that sends the user to the download-software screen.
     */
    private fun exitPopUp() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.str_unable_to_fetch_details),
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    replacementViewModel.navigateToDownloadSoftware()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.exit_flow)
            )
        }
    }

    /**
     * Step 5. The trigger is sent only when both the VIN and the base software version are set;
     * the outcome comes back through otaResponseSuccess or otaResponseFailed.
     */
    private fun sendOtaTrigger() {
        setTestProgress(
            replacementViewModel.currentPosition,
            ProgressType.Started.toString()
        )
        AppLogger.d(TAG, "OtaTrigger sendOtaTriggerMoveOs3")
        AppLogger.d(
            "OtaTrigger",
            "vin : ${replacementViewModel.vehicleVin} , vsw : ${replacementViewModel.base_sw_version} , bcm : ${replacementViewModel.bcmVersion} , bms : ${replacementViewModel.bmsVersion} , mcu : ${replacementViewModel.mcuVersion}, ble : ${replacementViewModel.bleVersion}"
        )
        if (replacementViewModel.vehicleVin != null && replacementViewModel.base_sw_version != null) {
            // The ECU versions are passed through toString(), so a null version is sent as the
            // text "null".
            replacementViewModel.sendOtaTriggerMoveOs3(
                replacementViewModel.vehicleVin!!,
                replacementViewModel.base_sw_version!!,
                replacementViewModel.bcmVersion.toString(),
                replacementViewModel.bmsVersion.toString(),
                replacementViewModel.mcuVersion.toString(),
                replacementViewModel.bleVersion.toString(),
                true,
                true
            )
        }
    }

    /**
     * Confirms a completed update; OK passes the current step.
     */
    private fun softwareUpdateCompleted() {
        setTestProgress(
            replacementViewModel.currentPosition,
            ProgressType.Started.toString()
        )
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.software_update_completed),
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.ok)
            )
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Yes leads to the update-completed dialog, and No opens the persistent pop-up.
     */
    private fun installButtonClicked() {
        setTestProgress(
            replacementViewModel.currentPosition,
            ProgressType.Started.toString()
        )
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.install_clicked),
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    softwareUpdateCompleted()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes) , onNegativeButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                negativeButtonTitle = getString(R.string.str_no)
            )
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Marks the current row's progress as "Fail" and leaves for the download-software screen.
     */
    private fun otaTriggerFailedDialog() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.incompatible_sw_version),
                onPositiveButtonClick = { _, _ ->
                    setTestProgress(
                        replacementViewModel.currentPosition,
                       "Fail"
                    )
                    replacementViewModel.navigateToDownloadSoftware()
                    alertDialog?.dismiss()
                    alertDialog = null
                },
                positiveButtonTitle = getString(R.string.yes)
            )
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Once the OTA trigger succeeds, the only choice is Exit, which leads to the download-software
     * screen.
     */
    private fun checkOtaTriggerDialog() {
        alertDialog = context?.let {
            it.showAlertDialog(
                "OTA trigger done. Please ensure scooter is placed in an area with good network to receive the trigger - software package will automatically get downloaded and installed on the scooter",
                onPositiveButtonClick = { dailog, _ ->
                    dailog.dismiss()
                    replacementViewModel.navigateToDownloadSoftware()
                    alertDialog = null
                },
                positiveButtonTitle = "Exit"
            )
        }
        alertDialog?.setCancelable(false)
    }
}
