/*
 * Runs a fixed, numbered sequence of board-replacement steps against a connected vehicle, shows
 * each step as a row in a list, and moves on only when the current step reports Pass or Fail. The
 * activity-scoped ReplacementAutoTestViewModel keeps currentPosition and stepList across
 * navigation. setData records a result, sends a per-step report and posts the next index to
 * stepNumber, and the stepNumber observer starts that step's action. Each action starts work
 * through a view model, gRPC, UDS security access or an ADB connection. An observer on the
 * resulting LiveData then calls setData, retryDialog or showPersistentPopUp. A 200-second
 * CountDownTimer acts as a watchdog that offers a retry after 80 ticks, and manual-input screens
 * send values back through the back-stack SavedStateHandle.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementAutoTestBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.GrpcService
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

/**
 * Progress lives in activity-scoped view models, so a new instance of this fragment resumes at
 * replacementViewModel.currentPosition rather than at step 0.
 */
class ReplacementAutoTestFragment : BaseFragment<FragmentReplacementAutoTestBinding>(){
    /***************************************************************************************
     *                             Private Variables and Objects                          *
     ***************************************************************************************/

    private val vehicleViewModel : VehicleViewModel by viewModel()
    /**
     * Each sendExtendedRequest call leads to a securityAccess emission. The observer in
     * initObserver turns that emission into a VIN write, chosen by the reset flag and the step
     * index.
     */
    private val securityViewModel : VehicleSecurityViewModel by viewModel()
    /**
     * Activity-scoped through Koin sharedViewModel. Only isVehicleS1X and vehicleVin are read
     * here, to pick the step template and the VIN-read variant.
     */
    private val scanPasscodeViewModel : ScanPasscodeViewModel by sharedViewModel()
    private val homeViewModel : HomeViewModel by viewModel()
    /**
     * Activity-scoped, so currentPosition, stepList, the reset-VIN flag, VIN, variant and odometer
     * value survive trips to the connection, scan passcode and manual-input screens and back.
     */
    private val replacementViewModel : ReplacementAutoTestViewModel by sharedViewModel()
    private val vcuConfigParamsViewModel: VcuConfigParamsViewModel by viewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    /**
     * Rebuilt in initAdapter on each onViewCreated over the same shared stepList. setTestProgress
     * and exitFlow refresh single rows through it.
     */
    private lateinit var adapter: ReplacementAutoTestAdapter
    var drawerCallback: DrawerCallback? = null
    /**
     * Number of watchdog ticks since the timer was last stopped. Only the timer's onFinish sets it
     * back to zero.
     */
    private var counter = 0
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Holds the last ADB status handed to onAdbStatusData, including null.
     */
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    /**
     * Callbacks from AdbConnector. Connection status and console text are forwarded to
     * adbCommandsViewModel, whose observers in initObserver show them. Command results are handled
     * directly in onCommandStatus.
     */
    private val adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun receivedData(devConn: DeviceConnection, buf: ByteArray?, offset: Int, len: Int) {
            AppLogger.i(TAG, "Adb receivedData data-${buf} --> offset-$offset length-$len")

        }
        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            adbCommandsViewModel.onAdbData(console)
        }
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            // Keeps the connection object reported with each status change.
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)

        }
        override fun onCommandStatus(status: String) {
            // Moved to the UI thread because the branches read binding.adbBuffer, show toasts and
            // call setData, which updates the adapter. If the fragment has no activity, nothing
            // runs.
            activity?.runOnUiThread {
                try {
                    AppLogger.d(TAG,"DATA${binding.adbBuffer.text}")
                    // adbActionType is set just before each ADB command, so its value tells which
                    // command this status answers. Each branch searches the lines that
                    // parseRawData returns for the console text plus the status.
                    when (adbCommandsViewModel.adbActionType) {
                        // internet connectivity check
                        230000 -> {
                            Toast.makeText(context, "Reached Inside Check Internet", Toast.LENGTH_SHORT).show()
                            // The search is case-insensitive. The DISCONNECTED exclusion is needed
                            // because a plain contains check for CONNECTED also matches inside
                            // DISCONNECTED.
                            val internetConnectionResult = adbCommandsViewModel.parseRawData(binding.adbBuffer.text.toString(), status)
                                .find { it.contains("CONNECTED", true) && !it.contains("DISCONNECTED", true) }
                            AppLogger.i(TAG, "Internet Connection-----> $internetConnectionResult")
                            if (!internetConnectionResult.isNullOrEmpty()) {
                                AppLogger.d("GKR","pass7-")
                                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                            } else {
                                Toast.makeText(context, "Internet connectivity not established", Toast.LENGTH_SHORT).show()
                                AppLogger.d("GKR","pass8")
                                setData("Fail", replacementViewModel.currentPosition, ProgressType.Completed)
                            }
                        }
                        // manifest deleted, clear CCM storage next
                        240000 -> {
                            AppLogger.d("GKR","pass6")
                            // The next action type is set before the command is issued, so the
                            // status answering clearCcmStorage is routed to the 270000 branch.
                            adbCommandsViewModel.adbActionType = 270000
                            adbConnector?.clearCcmStorage()
                        }
                        // CCM storage cleared
                        270000 -> {
                            val checkFileExist = adbCommandsViewModel.parseRawData(binding.adbBuffer.text.toString(), status)
                                .find { it.contains("Success", true) }
                            // The connector is closed whether or not a Success line was found. A
                            // retry re-posts the current step, which starts the whole chain again
                            // from its first action.
                            adbConnector?.onDestroy()
                            if (!checkFileExist.isNullOrEmpty()) {
                                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                            } else {
                                retryDialog()
                            }
                        }
                        // reboot over adb
                        330000 -> {
                            // The reboot result is only logged. The flow always goes to scan
                            // passcode, and when it returns at position 8,
                            // checkStepAfterComingFromOtherFragment passes the health-check step.
                            val rebootCommand = adbCommandsViewModel.parseRawData(binding.adbBuffer.text.toString(), status)
                                .find { it.contains("Success", true) }
                            AppLogger.d("Test","After doing adb reboot $rebootCommand")
                            replacementViewModel.navigateToScanPasscode()
                        }
                    }
                } catch (e: Exception) {
                    // A failure while parsing is printed and otherwise ignored, so the step stays
                    // where it was until the watchdog or the user acts.
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Watchdog shared by all steps: 200 s in total, ticking every second. start() restarts it from
     * the full duration, and the code stops it by calling onFinish directly. Example: a step
     * started at t=0 with no result has counter reach 80 after about 80 s, and retryDialog opens;
     * ticking continues until something calls onFinish.
     */
    private val timer: CountDownTimer = object : CountDownTimer(200000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG,"Counter $counter")
            counter++
            if(counter == 80){
                retryDialog()
            }
        }

        override fun onFinish() {
            // cancel() makes a direct call to onFinish act as a stop-and-reset. At the timer's
            // natural end it has no further effect.
            this.cancel()
            counter = 0
        }
    }

    private var adbConnector: AdbConnector? = null
    private var deviceConnection : DeviceConnection? = null
    /**
     * Counts sendOtaTrigger attempts that found a version value missing. The fourth such attempt
     * shows exitPopUp instead of scheduling another try.
     */
    private var reTry = 0
    /**
     * Counts Yes presses on retryDialog since the last showPersistentPopUp. The second press
     * escalates to the persistent popup.
     */
    private var retryCount = 0
    /**
     * First line of the reported software version, trimmed, or " " when none is reported; read
     * once, when the fragment is constructed. It is compared with "3.0.0" part by part as numbers.
     * Example: "2.9.1" and " " both sort before "3.0.0", so both count as older.
     */
    private val vehicleSoftwareVersion = GrpcManager.getSwVersion()?.split("\n")?.get(0)?.trim() ?: " "
    /**
     * Set the first time a non-null securityAccess value arrives. Step 4 then skips sending its
     * own extended request.
     */
    private var securityAccess = false
    /**
     * Observers are registered on the fragment lifecycle once per fragment instance, because the
     * view is recreated when returning from other screens.
     */
    private var observersInitialized = false

    companion object {
        /**
         * Written during a VIN reset, and writeVinToVehicle accepts it without the isValidVin
         * check. The vinNumberData observer treats reading this same value, or an empty VIN, as a
         * failed read.
         */
        private const val DEFAULT_VIN = "00000000000000000"
        /**
         * Exact length writeVinToVehicle requires before it attempts any write.
         */
        private const val VIN_SIZE = 17
        private val TAG: String = ReplacementAutoTestFragment::class.simpleName.toString()
    }

    /***************************************************************************************
     *                           Lifecycle and callbacks                                    *
     ***************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.d(TAG, "onCreateView")
        AppLogger.d(TAG,"After coming from connection Fragment ${GrpcManager.getVehicleStatus().value.toString()}")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * initAdapter must run before anything calls setTestProgress, because that method notifies the
     * adapter. checkStepAfterComingFromOtherFragment runs last, once observers exist, so the step
     * it posts or passes is picked up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initListener()
        initObserver()
        enableView()
        observeDialog()
        checkStepAfterComingFromOtherFragment()
        AppLogger.d(TAG, "ExitRetry" + replacementViewModel.exitRetry)
        AppLogger.d(TAG, "initial list" + replacementViewModel.initialList)
        AppLogger.d(TAG, "step list" + replacementViewModel.stepList)
    }

    override fun onBindView() {
        binding.viewmodel = replacementViewModel
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG, "onResume")
        // HomeViewModel's countdown runs only while this screen is resumed.
        // onGrpcServerStateChange also stops it while the vehicle is disconnected.
        homeViewModel.startCountDownTimer()
    }

    override fun onPause() {
        AppLogger.d(TAG, "ON PAUSE")
        homeViewModel.stopCountDownTimer()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stops the watchdog so it cannot open retryDialog while the fragment is not visible.
        this.timer.onFinish()
    }

    override fun onDestroy() {
        this.timer.onFinish()
        // Stops the gRPC service and closes any ADB connector when the fragment itself is
        // destroyed. An exception from closing ADB is logged, not rethrown.
        GrpcService.stopService(requireContext())
        try {
            adbConnector?.onDestroy()
        } catch (e: Exception) {
            AppLogger.e(TAG, "Service was not bound", e)
        }
        AppLogger.d(TAG, "ON DESTROY")
        super.onDestroy()
    }

    override fun getDataBinding(): FragmentReplacementAutoTestBinding {
        return FragmentReplacementAutoTestBinding.inflate(layoutInflater)
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, because the cast here is unchecked.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * Reacts to connection status codes posted by adbCommandsViewModel. Only an established
     * connection (1000) issues a command, and which command depends on the reset flag and the
     * current step.
     */
    private fun onAdbStatusData(adbStatus: AdbCommandsViewModel.AdbStatus?) {
        AppLogger.i("ADB", adbStatus.toString())
        adbStatusData = adbStatus

        adbStatus?.let {
            when (it.adbConStatus) {
                // connection established
                1000 -> {
                    AppLogger.i("ADB", "${it.adbConStatus} --> ${it.status}}")
                    // The reset flag is checked before the position. If it were still set at step
                    // 8, the connection would delete the manifest instead of rebooting. setData
                    // clears the flag when step 1 completes.
                    if(replacementViewModel.getResetVin())
                    {
                        AppLogger.d(TAG,"need to delete manifest resetVin : ${replacementViewModel.getResetVin()}")
                        adbCommandsViewModel.adbActionType = 240000
                        // The 240000 type routes the delete result to onCommandStatus, which then
                        // clears CCM storage and judges the outcome.
                        adbConnector?.deleteFile("v-manifest.json","/data/ola")
                    }
                    else if(replacementViewModel.currentPosition == 8){
                        AppLogger.d("Test","Start Rebooting the scooter by adb")
                        adbCommandsViewModel.adbActionType = 330000
                        // The 330000 type makes onCommandStatus navigate to scan passcode once the
                        // reboot command answers.
                        adbConnector?.adbReboot()

                    }else{
                        AppLogger.d(TAG,"Adb connection established but function calling not required ")
                    }
                }
                // statuses reported to the user as disconnected
                2000, 3000, 5000, 6000, 7000 -> {
                    Toast.makeText(context, "Adb Disconnected", Toast.LENGTH_LONG).show()
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
                else -> {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
            }
        }
    }

    /**
     * The header always shows the new state. The HomeViewModel countdown is stopped on
     * DISCONNECTED and started for any other state.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(TAG, "vehicleStatus ----" + " {" + GrpcManager.getVehicleStatus().value.toString() + "}")
        binding.appHeader.setScooterStatus(vehicleStatus)
        if(vehicleStatus == VehicleStatus.DISCONNECTED){
            homeViewModel.stopCountDownTimer()
        }else {
            homeViewModel.startCountDownTimer()
        }
    }
    /***************************************************************************************
     *                             Private Functions                                        *
     ***************************************************************************************/
     //Dialog Observe
     private fun observeDialog() {
        // Results from the manual-input and variant-select screens arrive through the current
        // back-stack entry's SavedStateHandle under the keys OdometerValue, VehicleVin and
        // VARIANT_SELECTED. This runs on every onViewCreated with viewLifecycleOwner, and LiveData
        // gives each new observer the value already stored under its key.
        var odometerResult : LiveData<String>? = null
        var vinResult : LiveData<String>? = null
        var variantResult : LiveData<String>? = null
        //Manual Input fragment
        val navBackStackEntry = findNavController().currentBackStackEntry
        val savedStateHandle = navBackStackEntry?.savedStateHandle
        odometerResult = savedStateHandle?.getLiveData("OdometerValue")
        odometerResult?.observe(viewLifecycleOwner) { resultOdo ->
            AppLogger.d(TAG,"ODOMETER_VALUE FROM MANUAL INPUT"+resultOdo)
            // Manual entry arrives as text; non-integer input gives -1, which skips the step.
            replacementViewModel.odometerValue = resultOdo.toIntOrNull() ?: -1
            // Goes on only when both VIN and variant are known. Example: input "abc" becomes -1
            // and nothing happens. Input "1200" with VIN and variant set either starts the reset
            // or passes the step, except at position 0, where no result is recorded.
            if (replacementViewModel.odometerValue >= 0.0 && !replacementViewModel.vehicleVariant.isNullOrEmpty() && !replacementViewModel.vehicleVin.isNullOrEmpty()) {
                // Like readOdometerValue, the reset decision uses the reset flag.
                if (replacementViewModel.getResetVin()) {
                    AppLogger.d("GKR","pass11")
                    resetVin()
                } else{
                    AppLogger.d("GKR","pass1")
                    if (replacementViewModel.currentPosition != 0)
                        setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                }
            }
        }
        //VIN
        vinResult = savedStateHandle?.getLiveData("VehicleVin")
        vinResult?.observe(viewLifecycleOwner) { result ->
            AppLogger.d(TAG,"VEHICLE_VIN FROM MANUAL INPUT"+result)
            // The VIN is saved to HomeViewModel before the position check, so both branches share
            // it.
            homeViewModel.saveVinInfo(result)
            replacementViewModel.vehicleVin = result
            // At step 0, the manual VIN is posted into vinNumberData so the same observer handles
            // it as a vehicle read. At any other step, the variant is fetched next.
            if (replacementViewModel.currentPosition == 0){
                    vehicleViewModel.vinNumberData.postValue(result)
            }else{
                replacementViewModel.fetchVariant(requireContext())
            }
        }
        //VARIANT
        variantResult = savedStateHandle?.getLiveData("VARIANT_SELECTED")
        variantResult?.observe(viewLifecycleOwner) { result ->
            replacementViewModel.vehicleVariant = result
            homeViewModel.onVehicleVariant(result)
            replacementViewModel.storeVariantToBackend(result)
        }
    }

     //Enable View
    private fun enableView() {
        // Both navigation menus are enabled again each time the view is created.
        binding.scanPasscodeSkipMenu.setEnabledStatus(true)
        binding.portConnectMenu.setEnabledStatus(true)
    }
    //InitListener
    private fun initListener() {
        binding.checkboxAutoTest.setOnClickListener {
            // The checkbox only mirrors completion. It is forced checked once currentPosition has
            // reached 13 (one past the last dispatched step, 12) and forced unchecked otherwise.
            if (replacementViewModel.currentPosition == 13) {
                binding.checkboxAutoTest.isChecked = true
                Toast.makeText(context, "Auto Test Completed", Toast.LENGTH_SHORT).show()
            } else {
                binding.checkboxAutoTest.isChecked = false
                Toast.makeText(context, "Please complete steps", Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnSubmit.setOnClickListener {
          // Submitting is allowed only after setData has moved past the last step. It stops the
          // watchdog, records the click and sends the final report.
          if (replacementViewModel.currentPosition == 13 ) {
              context?.let {context->
                  with(binding.btnSubmit){
                      background = AppCompatResources.getDrawable(context, R.drawable.ic_enable_button)
                      setTextColor(resources.getColorStateList(R.color.white, null))
                      isEnabled = true
                  }
              }
              timer.onFinish()
              replacementViewModel.vcuReplacementReportClick()
              replacementViewModel.sendReportToBackend(requireContext(), finalReport = true)
          }else{
              Toast.makeText(context, "Please complete all steps", Toast.LENGTH_SHORT).show()
          }
        }
        binding.portConnectMenu.setOnClickListener {
            // Both menus navigate away. currentPosition is kept, so
            // checkStepAfterComingFromOtherFragment resumes the flow on return.
            replacementViewModel.navigateToConnection()
        }
        binding.scanPasscodeSkipMenu.setOnClickListener {
            replacementViewModel.navigateToScanPasscode()
        }
    }
    //Auto Test complete
    private fun autoTestComplete() {
        // Called from setData after the last row completes. It checks the box and styles and
        // enables Submit the same way the Submit handler does.
        binding.checkboxAutoTest.isChecked = true
        binding.btnSubmit.isClickable = true
        context?.let {it ->
            with(binding.btnSubmit){
                background = AppCompatResources.getDrawable(it, R.drawable.ic_enable_button)
                setTextColor(resources.getColorStateList(R.color.white, null))
                isEnabled = true
            }
        }
    }
    //Continue and Exit Flow Dialog ---> checkStepAfterComingFromOtherFragment
    private fun checkStepAfterComingFromOtherFragment() {
        // Decides how the flow continues when the view is created, including on return from the
        // connection, scan passcode or manual-input screens.
        AppLogger.d("Position","Came back, position")

        // Position 3 is the detach step. Coming back with gRPC connected asks the user to confirm
        // the new board powered up, instead of showing the detach dialog again.
        if (replacementViewModel.currentPosition == 3 && GrpcManager.isConnected()) {
            AppLogger.d(TAG,"when grpc connected at step ${replacementViewModel.currentPosition} --- ${GrpcManager.getVehicleStatus().value.toString()}")
             boardPoweredUpConfirmation()
        }else if(replacementViewModel.currentPosition == 8){
            AppLogger.d("GKR","pass2")
            setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
        }
        else {
            // Any other position is re-posted so its action runs on this new view. The stepNumber
            // observer ignores values that differ from currentPosition.
            replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)

        }
    }
    //Board Powered up Confirmation
    private fun boardPoweredUpConfirmation() {
        // Yes passes step 3 and advances. No leads to the persistent failure popup. Like the other
        // step dialogs, it is made non-cancellable so one of its buttons must be chosen.
        this.alertDialog = context?.let { ctx ->
            showAlertDialog(
                ctx,
                getString(R.string.str_board_powered),
                { dialog, _ ->
                    this.timer.onFinish()
                    alertDialog?.dismiss()
                    AppLogger.d("GKR","pass3")
                    setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                },
                getString(R.string.yes),
                { dialog, _ ->
                    this.timer.onFinish()
                    alertDialog?.dismiss()
                    showPersistentPopUp()
                },
                getString(R.string.str_no))
        }
        alertDialog?.setCancelable(false)
    }
    //Show Pop When Test Failed
    private fun showPersistentPopUp() {
        // Final choice for a failed step. Continue records Fail through setData and advances like
        // any result. Exit marks the row failed and offers manual replacement. Clearing retryCount
        // gives the next failure its own retry before escalating.
        retryCount = 0
        this.alertDialog = context?.let { ctx ->
            showAlertDialog(
                ctx,
                getString(R.string.str_service_resolution),
                { dialog, _ ->
                    this.timer.onFinish()
                    AppLogger.d("GKR","pass4")
                    setData("Fail",replacementViewModel.currentPosition,ProgressType.Completed)
                },
                getString(R.string.str_continue),
                { dialog, _ ->
                    this.timer.onFinish()
                    alertDialog?.dismiss()
                    exitFlow()
                },
                getString(R.string.exit_flow))
        }
        alertDialog?.setCancelable(false)
    }
    //Show Popup for Information ---> step3
    private fun showInformationStep3() {
        // Shown for step 2. setTestProgress at positions 0, 2 and 3 stops the watchdog instead of
        // starting it, so this dialog waits without a timeout. OK passes the step.
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        val builder = AlertDialog.Builder(context)
        val customTitle = layoutInflater.inflate(com.brasanix.mfg.diagnostic.presentation.R.layout.custom_title, null)
        val infoIcon = customTitle.findViewById<ImageView>(com.brasanix.mfg.diagnostic.presentation.R.id.iv_info_icon)
        builder.setCancelable(false)
        builder.setCustomTitle(customTitle)
        builder.setPositiveButton(getString(R.string.str_ok)){_,_ ->
            AppLogger.d("GKR","pass5")
            setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
        }
        infoIcon?.setOnClickListener {
        }
        builder.show()
    }
    //find manifest file from scooter
    private fun findManifestFileInVehicle() {
        // The action type is set before the command so onCommandStatus can tell this result apart
        // from the others.
        adbCommandsViewModel.adbActionType = 260000
        adbConnector?.findManifestFileInVehicle()

    }
    //dialog for exit flow
    private fun exitFlow(){
        // Marks the current row failed directly, without setData, so no per-step report is sent
        // and currentPosition does not advance before the exit popup.
        replacementViewModel.stepList[replacementViewModel.currentPosition].status = "Fail"
        replacementViewModel.stepList[replacementViewModel.currentPosition].progress = ProgressType.Completed.toString()
        adapter.notifyItemChanged(replacementViewModel.currentPosition)
        showPopupForExit()
    }
    /**
     * Yes either re-runs the current step or escalates. Example: a first failure followed by Yes
     * sets retryCount to 1 and re-posts the step. A second failure followed by Yes sets it to 2
     * and opens showPersistentPopUp, which resets it to 0.
     */
    private fun retryDialog() {
        AppLogger.d(TAG,retryCount.toString())
        this.alertDialog= context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.connection_try_again),
                { dialog, _ ->
                    this.timer.onFinish()
                    retryCount++
                    if(retryCount  >= 2){
                        this.alertDialog?.dismiss()
                        this.alertDialog = null
                        showPersistentPopUp()
                    }
                    else {
                        this.timer.onFinish()
                        this.alertDialog?.dismiss()
                        // Re-posting the same index makes the stepNumber observer run the current
                        // step's action again.
                        replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
                        this.alertDialog = null
                    }
                },
                getString(R.string.yes))
        }
        alertDialog?.setCancelable(false)
    }
    //Proceed to Manual VCU Replacement Popup
    private fun showPopupForExit() {
        // Leaves the automatic flow: it stops the watchdog and gRPC, shows the loader and goes to
        // the download-software screen.
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.proceed_to_manual_vcu_replacement),
                { dialog, _ ->
                    dialog.dismiss()
                    this.timer.onFinish()
                    GrpcService.stopService(requireContext())
                    replacementViewModel.showLoader.postValue(true)
                    // A final report is sent only when a VIN is known. Both branches navigate to
                    // the download-software screen.
                    if (replacementViewModel.vehicleVin == null) replacementViewModel.navigateToDownloadSoftware()
                    else{
                        context?.let { it1 -> replacementViewModel.sendReportToBackend(it1, finalReport = true) }
                        replacementViewModel.navigateToDownloadSoftware()
                    }
                    this.alertDialog = null
                },
                getString(R.string.yes))
        }
        alertDialog?.setMessage(context?.getString(R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)
    }
    //scanPasscode Dialog
    private fun detachScooterStep4() {
        // Step 3. Yes stops the gRPC service and sends the user to scan passcode for the new
        // board. On return with gRPC connected, checkStepAfterComingFromOtherFragment asks for the
        // power-up confirmation.
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.scooter_detach),
                { dialog, which ->
                    GrpcService.stopService(requireContext())
                    AppLogger.d(TAG, "Vehicle Status -- ${replacementViewModel.vehicleStatus}")
                    replacementViewModel.navigateToScanPasscode()
                    this.alertDialog?.dismiss()
                    this.alertDialog = null
                },
                getString(R.string.yes),
                { dialog, which ->
                    dialog.dismiss()
                    // No asks for confirmation before leaving the flow, in showExitDialog.
                    showExitDialog()
                    this.alertDialog = null
                },
                getString(R.string.str_no))
        }
        alertDialog?.setCancelable(false)
    }
    private fun showExitDialog() {
        // Yes leaves for the download-software screen. No re-posts the current step, which shows
        // the detach dialog again.
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.scooter_detach_confirmation),
                { dialog, which ->
                    dialog.dismiss()
                    // Set before leaving, so a later return to this screen resumes at the
                    // VIN-fetch step through checkStepAfterComingFromOtherFragment.
                    replacementViewModel.currentPosition = 1
                    replacementViewModel.navigateToDownloadSoftware()
                    this.alertDialog = null
                },
                getString(R.string.yes),
                { dialog, which ->
                    replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
                    this.alertDialog = null
                },
                getString(R.string.str_no))
        }
        alertDialog?.setMessage(context?.getString(R.string.scooter_detach_confirmation))
        alertDialog?.setCancelable(false)
    }
    //fetch som value from grpc
    private fun fetchSomByGrpc() {
        // Step 4 work. The result comes back on somGrpcResult, then updateSomIdInBackend runs, and
        // somUpdatedBackend passes the step.
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        replacementViewModel.updateSomByGrpc()
    }
    //Fetching Vin from vehicle
    private fun fetchVinFromVehicle() {
        // Step 1. The read arrives on vinNumberData. At position 1, that observer sets the reset
        // flag and fetches the variant.
        AppLogger.i(TAG,"Trying to fetch vin from vehicle")
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        vehicleViewModel.initUdsListener()
        try {
            // VINs starting with either of the two listed prefixes get the extra true argument. A
            // VIN shorter than five characters makes substring throw, and the catch falls back to
            // the plain call.
            if (scanPasscodeViewModel.vehicleVin.substring(0,5) == "P53BA" ||
                scanPasscodeViewModel.vehicleVin.substring(0,5) == "P53BD") {
                vehicleViewModel.fetchVinFromVehicle(true,true)
            } else {
                vehicleViewModel.fetchVinFromVehicle(true)
            }
        } catch (e : Exception) {
            vehicleViewModel.fetchVinFromVehicle(true)
        }
    }
    //delete userProfile
    private fun deleteUserProfile() {
        // Step 0 starts by reading the VIN. The profile deletion itself is chosen in the
        // vinNumberData observer, based on the software version.
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle(true)
    }
    //Reset Vin from Vehicle
    private fun resetVin() {
        // Sets the reset flag, then asks for extended security access. The securityAccess observer
        // sees the flag and writes DEFAULT_VIN.
        AppLogger.d(TAG, "Reset Vin started")
        replacementViewModel.setResetVin(true)
        AppLogger.d(TAG, "reset vin value : ${replacementViewModel.getResetVin()}")
        securityViewModel.sendExtendedRequest(true)
    }
    //Read odometer value
    private fun readOdometerValue() {
        // Takes the odometer from the CAN snapshot map. If there is no entry, -1 is stored and the
        // manual-input screen opens, whose result returns through observeDialog. Otherwise, with
        // VIN and variant known, it resets or passes the step.
        replacementViewModel.odometerValue = CanSignalSnapshot.sharedVarMap["Odometer"]?.toInt() ?: -1
        AppLogger.d("Odometer", "value : " + replacementViewModel.odometerValue)
        if (replacementViewModel.odometerValue == -1) {
            Toast.makeText(context, "Unable to fetch Odo Value", Toast.LENGTH_SHORT).show()
            replacementViewModel.navigateToManualInput("OdometerValue")
        } else {
            AppLogger.d(TAG, "ODOMETER VALUE ${replacementViewModel.odometerValue}")
            AppLogger.d(TAG, "VIN NUMBER ${replacementViewModel.vehicleVin}")
            AppLogger.d(TAG, "VEHICLE VARIANT ${replacementViewModel.vehicleVariant}")
            if (replacementViewModel.odometerValue >= 0.0 && !replacementViewModel.vehicleVariant.isNullOrEmpty() && !replacementViewModel.vehicleVin.isNullOrEmpty()) {
                if (replacementViewModel.getResetVin()) {
                    AppLogger.d(TAG, "reset vin call")
                    resetVin()
                } else {
                    AppLogger.d(TAG, "read odometer value with false reset vin")
                    if (replacementViewModel.currentPosition != 0){
                        AppLogger.d(TAG,"pass for ${replacementViewModel.currentPosition}")
                        setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                    }
                }
            }
        }
    }
    private fun vinWriting() {
        // The CountDownTimer is used only as a one-shot 2-second delay on the main thread. The
        // extended request goes out only when a VIN is stored, and the securityAccess observer
        // then writes that VIN at step 7, or step 6 for the listed variant.
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                AppLogger.i(TAG,"VIN WRITING CALLED")
                setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
                if (replacementViewModel.vehicleVin != null) {
                    securityViewModel.sendExtendedRequest(true)
                }
            }
        }.start()
    }
    //CertificateProvision
    private fun certificateProvision() {
        // Runs after the same 2-second one-shot delay. The outcome arrives on
        // certificateProvisionResult.
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
                replacementViewModel.certificateProvision()
            }
        }.start()
    }
    private fun setUpToCustomerMode() {
        // Runs after a 2-second one-shot delay. The outcome arrives on setCustomerModeSuccess,
        // which passes the step or opens retryDialog.
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
                replacementViewModel.setScooterMode()
            }
        }.start()
    }
    private fun setUpOdometer() {
        // Runs after a 1-second delay. It stops tester-present, as writeVinToVehicle also does
        // before writing, and then writes the stored odometer value. odometerSetupData passes the
        // step or opens retryDialog.
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                AppLogger.i(TAG,"Odometer step called")
                setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
                securityViewModel.stopTesterPresent()
                vcuConfigParamsViewModel.setUpOdometerReading(replacementViewModel.odometerValue)
            }
        }.start()
    }
    private fun deleteManifestFromOldBoard() {
        // Waits 2 s in lifecycleScope, so the wait is dropped if the fragment is destroyed, then
        // opens ADB. The delete command itself is issued by onAdbStatusData once the connection
        // reports 1000 with the reset flag set.
        AppLogger.d(TAG, "delete manifest file started")
        lifecycleScope.launch {
            delay(2000)
            setUpAdbConnection()
        }
    }
    private fun setUpAdbConnection(){
        // Creates a new connector to the vehicle's gRPC IP address on the fixed ADB port,
        // replacing any earlier reference. If the fragment has no activity, the connector is null.
        adbConnector = activity?.let{
            AdbConnector(it,GrpcManager.getIpAddress().toString(), AdbCommandsViewModel.PORT, adbConnectionListener)
        }
    }
    private fun isVersionBelow(version: String, minimum: String): Boolean {
        // Compares the first dotted number run found in version with minimum, part by part,
        // padding missing parts with 0. Example: "v2.10.3-rc" becomes [2,10,3], which is below
        // [3,0,0]. "3.0" equals "3.0.0", so the result is false. Text without a dotted number
        // becomes [0], so it counts as below.
        val current = (Regex("""\d+(\.\d+)+""").find(version)?.value ?: "").split(".").map { it.toIntOrNull() ?: 0 }
        val required = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, required.size)) {
            val a = current.getOrElse(i) { 0 }
            val b = required.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }

    private fun pushUserProfile() {
        // Compared by number, like vehicleSoftwareVersion. Older versions post "SKIP", which the
        // profileStatusLiveData observer treats as a pass without touching the vehicle.
        if(isVersionBelow(vehicleSoftwareVersion, "3.0.0"))
        {
            replacementViewModel.profileStatusLiveData.postValue("SKIP")
        }else{
            // For version 3.0.0 and above, the profile push runs, and its status arrives on
            // profileStatusLiveData.
            setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
            vehicleViewModel.initUdsListener()
            replacementViewModel.integratePushUserProfile()
        }
    }
    private fun writeVinToVehicle(vinId: String) {
        // Checks run in order: non-empty, exactly 17 characters, then either DEFAULT_VIN or a VIN
        // that StringUtils.isValidVin accepts. Each rejection shows a toast and writes nothing. A
        // RuntimeException from the checks or the write is shown as a toast.
        if (vinId.isNotEmpty()) {
            if (vinId.length == VIN_SIZE) {
                try {
                    if (vinId ==  DEFAULT_VIN){
                        securityViewModel.stopTesterPresent()
                        vehicleViewModel.writeVinToVehicle(vinId)
                    }else if (context?.let { StringUtils.isValidVin(it, vinId) } == true) {
                        securityViewModel.stopTesterPresent()
                        vehicleViewModel.writeVinToVehicle(vinId)
                    } else Toast.makeText(context, getString(R.string.invalid_vin), Toast.LENGTH_SHORT).show()
                } catch (e: RuntimeException) {
                    Toast.makeText(context, e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            } else Toast.makeText(context, getString(R.string.str_vin_enter_length, VIN_SIZE), Toast.LENGTH_SHORT).show()
        } else Toast.makeText(context, getString(R.string.str_enter_vehicle_identification_number), Toast.LENGTH_SHORT).show()
    }
    private fun initObserver() {
        // Observers are bound to the fragment lifecycle, not the view's, so the guard keeps them
        // from being added again when the view is recreated. Their handlers read binding, so they
        // act on the current view.
        if (observersInitialized) return
        observersInitialized = true
        observe(this, replacementViewModel.otaResponseSuccess) {
            if (it == true){
                // OTA trigger success leads to a confirmation dialog, and the user's answer
                // decides Pass or the persistent popup.
                checkOtaTriggerDialog()
            }
        }
        observe(this, securityViewModel.securityError) {
            // A failure to get security access offers a retry of the current step.
            if (it == true) retryDialog()
        }
        observe(this, replacementViewModel.otaResponseFailed) {
            if (it == true) otaTriggerFailedDialog()
        }
        observe(this, replacementViewModel.certificateProvisionResult) {
            if (it == true) {
                AppLogger.d("onCommandStatus","certificateProvisionResult")
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            }else setData("Fail", replacementViewModel.currentPosition, ProgressType.Completed)
        }
        // Handles every securityAccess emission. A non-null value marks access as granted. Then
        // the reset flag, or the step index together with the variant, decides which VIN, if any,
        // is written.
        observe(this, securityViewModel.securityAccess) {
            AppLogger.d(TAG, "writeVinToVehicle Security Accesss provided")
            it?.let { it ->
                AppLogger.d(TAG, "securityAccess $it")
                AppLogger.d(TAG, "SECURITY ACCESS ${replacementViewModel.currentPosition}")
                securityAccess = true
            }
            if (replacementViewModel.getResetVin()) {
                AppLogger.d(TAG, "reset vin value : ${replacementViewModel.getResetVin()}")
                writeVinToVehicle(DEFAULT_VIN)
            }
            else if (replacementViewModel.currentPosition == 7 && (replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH))) {
                replacementViewModel.vehicleVin?.let { writeVinToVehicle(it) }
            } else if (replacementViewModel.currentPosition == 6 && (replacementViewModel.vehicleVariant == getString(R.string.str_ola_s1x_plus_3kwH))){
                replacementViewModel.vehicleVin?.let { writeVinToVehicle(it) }
            }
        }

        observe(this, vehicleViewModel.onCompleteMultiWriteData) {
            AppLogger.d(TAG, "onCompleteMultiWriteData ${it?.isNotEmpty()}")
            // Only a non-empty write result counts. During a reset, it continues to deleting the
            // manifest over ADB. Otherwise the VIN is provisioned over gRPC and the step passes.
            if (it != null && it.isNotEmpty()) {
                if (replacementViewModel.getResetVin()) {
                    deleteManifestFromOldBoard()
                } else {
                    replacementViewModel.vehicleVin?.let { vin ->
                        if (vin.isNotEmpty()) {
                            GrpcManager.provisionVin(vin)
                        }
                    }
                    setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                }
            }
        }
        observe(this, securityViewModel.vehicleTypeSetUpDoneData) {
            if (it == true) {
                AppLogger.d(TAG, "Vehicle reset Done")
                // A finished vehicle-type setup sends the user to scan passcode.
                replacementViewModel.navigateToScanPasscode()
            }
        }
        observe(this, replacementViewModel.variantFetched) {
            // On success, the fetched variant is stored and sent to the backend, which continues
            // the chain. On failure, the variant-select dialog opens, and its choice returns under
            // VARIANT_SELECTED.
            if (it != null) {
                if (it) {
                    AppLogger.d(TAG, "fetch variant success")
                    replacementViewModel.vehicleVariant?.let { it ->
                        homeViewModel.onVehicleVariant(it)
                        replacementViewModel.storeVariantToBackend(it)
                    }
                } else {
                    Toast.makeText(context, "Unable to fetch Variant", Toast.LENGTH_SHORT)
                        .show()
                    replacementViewModel.navigateToVariantSelectDialog()
                }
            }
        }
        observe(this, replacementViewModel.somUpdatedBackend) {
            if(it == false){
                AppLogger.d(TAG,"SomUpdate To Backend Failed")
            }
             // The step passes even when the backend update fails. Only the failure is logged.
             setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
        }
        observe(this, replacementViewModel.oldBoardSomUpdatedBackend) {
            if(it == false){
                AppLogger.d(TAG,"SomUpdate To Backend Failed")
            }
            // The old-board chain continues to the odometer read whatever the backend result.
            readOdometerValue()
        }
        observe(this, replacementViewModel.variantSentToBackend) {
            if(it == false) AppLogger.d(TAG,"variant send to backend api failed")
                // Whether or not sending the variant succeeded, the flow continues with
                // updateSomByGrpc(true). The chain then runs through oldSomGrpcResult and
                // oldBoardSomUpdatedBackend to readOdometerValue.
                replacementViewModel.updateSomByGrpc(true)
        }
        observe(this, vehicleViewModel.vinNumberData) {
            replacementViewModel.readVinFromVehicle = it
            // An empty VIN or DEFAULT_VIN is treated as a failed read. The reset flag is cleared,
            // and the user enters the VIN manually.
            if (it.isNullOrEmpty() || it == "00000000000000000") {
                Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                replacementViewModel.setResetVin(false)
                replacementViewModel.navigateToManualInput("VehicleVin")
            }
            else if ((replacementViewModel.currentPosition == 0  || replacementViewModel.currentPosition == 1)){
                    homeViewModel.saveVinInfo(it)
                    replacementViewModel.vehicleVin  = it
                   if (replacementViewModel.currentPosition == 0){
                       // At step 0, software older than 3.0.0 passes without deleting the profile.
                       // Newer software deletes the profile, whose status arrives on
                       // profileStatusLiveData.
                       if(isVersionBelow(vehicleSoftwareVersion, "3.0.0")){
                           setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                       }else{
                           replacementViewModel.integrateDeleteUserProfile()
                       }
                   } else{
                       // Step 1 starts the old-board reset. The chain is: variant fetch, variant
                       // to backend, old SOM, odometer, resetVin, security access, DEFAULT_VIN
                       // write, manifest delete, CCM clear, and a Success line, which gives Pass.
                       replacementViewModel.setResetVin(true)
                       AppLogger.d(TAG,"variant_fetch_from_scooter")
                       replacementViewModel.fetchVariant(requireContext())
                   }
            }
        }
        observe(this, replacementViewModel.stepNumber) {
            // Only acts when the posted index equals currentPosition, so repeated or outdated
            // posts do not start a step twice. Where vehicleVariant equals the compared string
            // resource, steps 5 to 9 run in a different order: odometer, VIN write, profile push,
            // health check, customer mode.
            if (it != null && it == replacementViewModel.currentPosition) {
                AppLogger.d(TAG, "stepNumber $it")
                when (it) {
                    0 -> deleteUserProfile()
                    1 -> fetchVinFromVehicle()
                    2 -> showInformationStep3()
                    3 -> detachScooterStep4()
                    4 -> {
                        // Step 4 provisions the stored VIN over gRPC and requests security access
                        // only if it was not granted earlier. It then reads the SOM.
                        replacementViewModel.vehicleVin?.let { vin ->
                            if (vin.isNotEmpty()) {
                                GrpcManager.provisionVin(vin)
                            }
                        }
                        if (!securityAccess)securityViewModel.sendExtendedRequest()
                        fetchSomByGrpc()
                    }
                    5 -> {
                        if (replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH)) certificateProvision()
                        else setUpOdometer()
                    }
                    6 -> {
                        if (replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH)) setUpOdometer()
                        else vinWriting()
                    }
                    7 -> {
                        if (replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH)) vinWriting()
                        else pushUserProfile()
                    }
                    8 -> displayHealthCheckPopup()
                    9 -> {
                        if (replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH)) pushUserProfile()
                        else setUpToCustomerMode()
                    }
                    10 -> sendOtaTrigger()
                    11 -> downloadButtonClicked()
                    12 -> installButtonClicked()
                }
            }
        }
        observe(this, replacementViewModel.showLoader) {
            if (it == true) {
                // Shows the progress bar only on true. False and null both hide it.
                binding.progressBar.show()
            } else binding.progressBar.hide()
        }
        observe(this, replacementViewModel.certificateProvisionResult) {
            if (it != null) {
                if (it) {
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                } else retryDialog()
            }
        }
        // A failed SOM read opens retryDialog. Any other value, including null, goes on to update
        // the SOM id in the backend.
        observe(this, replacementViewModel.somGrpcResult) {
            if (it == false) retryDialog()
            else replacementViewModel.updateSomIdInBackend()
        }
        // The same as the SOM observer above, for the old board. It calls
        // updateSomIdInBackend(true), which ends in readOdometerValue.
        observe(this, replacementViewModel.oldSomGrpcResult) {
            if (it == false){
                retryDialog()
                AppLogger.d(TAG,"fails to load som")
            }
            else replacementViewModel.updateSomIdInBackend(true)
        }
        observe(this, vcuConfigParamsViewModel.odometerSetupData) {
            // Any value other than true, including null, counts as a failed odometer setup and
            // offers a retry.
            if (it == true) {
                AppLogger.d(TAG, "ODOMETER SETUP DONE")
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            } else {
                AppLogger.d(TAG, "ODOMETER SETUP FAILED")
                retryDialog()
            }
        }
        // Brings ADB status and console updates from the listener back into this fragment. The
        // console buffer writes itself into binding.adbBuffer, which onCommandStatus later parses.
        observe(this, adbCommandsViewModel.adbStatusData) {it->
            onAdbStatusData(it)
        }
        observe(this,adbCommandsViewModel.adbData){
            this.consoleBuffer = it
            consoleBuffer?.updateTextView(binding.adbBuffer)
        }
        observe(this, replacementViewModel.errorStepDelete) {
            if (it == true) retryDialog()
        }
        observe(this, replacementViewModel.errorStepConfig) {
            if (it == true) retryDialog()
        }
        observe(this, replacementViewModel.profileStatus) {
            // Profile success passes the current step. The failure observer below escalates
            // straight to the persistent popup, with no retry.
            if (it == true) setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
        }
        observe(this, replacementViewModel.profileStatusFailed) {
            if (it == true) showPersistentPopUp()
        }
        // Any error flag from the replacement view model offers a retry of the current step.
        observe(this, replacementViewModel.errorStep) {
            if (it == true) retryDialog()
        }
        observe(this, replacementViewModel._retryDialog) {
            if (it == true) retryDialog()
        }
        observe(this, replacementViewModel.setCustomerModeSuccess) {
            if (it != null) {
                if (it) {
                    Toast.makeText(context, "Vehicle is set to customer mode", Toast.LENGTH_SHORT).show()
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                } else retryDialog()
            }
        }
        observe(this, replacementViewModel.profileStatusLiveData) {
            if (it != null) {
                when (it) {
                    "DELETED", "DONE", "SKIP", "PROFILE_CREATED", "FAILED" -> {
                        AppLogger.d(TAG,"Retry Failed or Deleted RetryViewModelStatus")
                        if (it == "FAILED" || it == "DONE") showPersistentPopUp()
                        else setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    }
                }
            }
        }
    }

    private fun sendReportForEachTest(testValue: String, currentPosition: Int) {
        // Sends a one-entry report for a single step: the row's step name, the given result and
        // the "AutoTest" tag. It also stores the result as the overall status.
        replacementViewModel.overallStatus = testValue
        val testList =  listOf(
            TestStepDetail(
                replacementViewModel.stepList[currentPosition].stepName,
                testValue,
                "AutoTest"
            )
        )
        context?.let { replacementViewModel.sendReportToBackend(it, testList) }

    }

    val handler = Handler(Looper.getMainLooper())
    val delay = 2000

    /**
     * Records a step result and moves the flow forward. The order is: status, row progress,
     * per-step report, then the advance, which posts the next index to the stepNumber dispatcher.
     * The advance uses currentPosition, not the position argument, so callers pass
     * currentPosition.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        replacementViewModel.setTestStatus(testStatus)
        AppLogger.d("setData", ProgressState.toString())
        AppLogger.d("setData", position.toString())
        setTestProgress(position, ProgressState.toString())
        sendReportForEachTest(testStatus, position)
        // Completing step 1 clears the reset flag, so the later ADB connection at step 8 reboots
        // instead of deleting the manifest.
        if(replacementViewModel.currentPosition == 1) replacementViewModel.setResetVin(false)
        // Example: with 13 rows, completing index 11 posts 12. Completing index 12 sets
        // currentPosition to 13 without posting, stops the watchdog and enables Submit.
        if (replacementViewModel.currentPosition < replacementViewModel.stepList.size - 1) {
            replacementViewModel.currentPosition += 1
            replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
        } else {
            replacementViewModel.currentPosition += 1
            timer.onFinish()
            autoTestComplete()
        }
    }

    private fun setTestProgress(currentPosition: Int, progress: String) {
        // Controls the watchdog first, based on currentPosition rather than the argument.
        // Dialog-only or user-driven steps stop it. The other steps start it on Started and stop
        // it on Completed. Example: step 5 for the default variant starts it, so retryDialog
        // appears about 80 s later if no result arrives.
        if(replacementViewModel.currentPosition == 2 || replacementViewModel.currentPosition == 3 || replacementViewModel.currentPosition == 0) {
            AppLogger.d("SetTestProgress",replacementViewModel.currentPosition.toString())
            this.timer.onFinish()
        }
            else if(replacementViewModel.currentPosition == 7 && replacementViewModel.vehicleVariant == getString(R.string.str_ola_s1x_plus_3kwH))timer.onFinish()
            else if (replacementViewModel.currentPosition == 8 && replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH))timer.onFinish()
            else if(replacementViewModel.currentPosition == 9 && replacementViewModel.vehicleVariant != getString(R.string.str_ola_s1x_plus_3kwH))timer.onFinish()
            else {
                AppLogger.d("SetTestProgress", progress)
                if (progress == ProgressType.Started.toString()) this.timer.start()
                if (progress == ProgressType.Completed.toString()) this.timer.onFinish()
            }
        try {
            AppLogger.e(TAG, "setTestProgress at pos $currentPosition with progress $progress")
            AppLogger.d("SetTestProgress",progress)
            // Copies the view model's current status into the row and refreshes it. An
            // out-of-range position or an adapter that is not ready yet is logged instead of
            // thrown.
            replacementViewModel.stepList[currentPosition].status = replacementViewModel.status
            replacementViewModel.stepList[currentPosition].progress = progress
            adapter.notifyItemChanged(currentPosition)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", e)
        }
    }

    fun onBackPressed(){
        replacementViewModel.onBackPressed()
    }

     private fun initAdapter(){
        AppLogger.d("milanTest","vehicle type S1X ${scanPasscodeViewModel.isVehicleS1X()}")
         // The rows are built only for a fresh run, at position 0 with an empty list. New
         // ReplacementStep copies are made, so updating rows never changes the S1X or default
         // templates.
         if(replacementViewModel.currentPosition == 0 && replacementViewModel.stepList.size == 0)
        {
            if(scanPasscodeViewModel.isVehicleS1X())
            replacementViewModel.initialListForS1X.forEach {
                it as ReplacementStep
                replacementViewModel.stepList.add(
                    ReplacementStep(
                        stepNumber = it.stepNumber,
                        stepName = it.stepName,
                        progress = it.progress,
                        status = it.status
                    )
                )
            }
            else{
                replacementViewModel.initialList.forEach {
                    it as ReplacementStep
                    replacementViewModel.stepList.add(
                        ReplacementStep(
                            stepNumber = it.stepNumber,
                            stepName = it.stepName,
                            progress = it.progress,
                            status = it.status
                        )
                    )
                }
            }
         }
        // A new adapter is bound over the shared list on every view creation, so rows keep their
        // progress after navigation.
        adapter = ReplacementAutoTestAdapter(replacementViewModel.stepList)
        binding.rvStepList.adapter = adapter
    }

    private fun displayHealthCheckPopup() {
        // Step 8. Proceed opens ADB. On connection at position 8, onAdbStatusData sends the
        // reboot, and the return from scan passcode passes the step. No opens the persistent
        // popup.
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.health_check),
                { dialog, _ ->
                    setUpAdbConnection()
                    alertDialog?.dismiss()
                    this.alertDialog = null
                },
                getString(R.string.str_proceed),
                { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    this.alertDialog = null
                },
                getString(R.string.str_no))
        }
        alertDialog?.setCancelable(false)
    }

    private fun areVersionsValid(bcm: String?, bms: String?, mcu: String?, base: String?, ble: String?): Boolean {
        // Only the base software version must be non-empty. The others only need to be present.
        // The base value defaults to a single space, so it always passes this check.
        return bcm != null && bms != null && mcu != null && !base.isNullOrEmpty() && ble != null
    }

    private fun sendOtaTrigger() {
        // Step 10. Reads BCM, BMS, MCU and BLE versions from the CAN file-version map and the base
        // version from gRPC. When every check passes and a VIN is stored, it sends the OTA
        // trigger, whose result arrives on otaResponseSuccess or otaResponseFailed.
        AppLogger.d(TAG, "sendOtaTriggerCalled")
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        val BCM_VERSION = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        var BMS_VERSION: String? = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        val base_sw_vr = GrpcManager.getSwVersion()?.split("\n")?.get(0)?.trim() ?: " "
        val MCU_VERSION = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        val BLE_VERSION = CanSignalSnapshot.fileVersionMap["ble-test2"]
        AppLogger.d(TAG, "BMS_VERSION: ${BMS_VERSION?.lastOrNull()}")
        if(BMS_VERSION?.lastOrNull() == '0'){
            BMS_VERSION = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        }
        AppLogger.d(TAG, "BCM_VERSION: $BCM_VERSION, BMS_VERSION: $BMS_VERSION,MCU_VERSION: $MCU_VERSION, SW_VERSION: $base_sw_vr, BLE_VERSION: $BLE_VERSION")
        if(areVersionsValid(BCM_VERSION, BMS_VERSION, MCU_VERSION, base_sw_vr, BLE_VERSION)){
            replacementViewModel.vehicleVin?.let{
                replacementViewModel.sendOtaTriggerMoveOs3(it,base_sw_vr, BCM_VERSION.toString(), BMS_VERSION.toString(), MCU_VERSION.toString(), BLE_VERSION.toString(),scanPasscodeViewModel.isVehicleS1X(),scanPasscodeViewModel.isVehicleS1X())
            }
        }
        else{
            AppLogger.d(TAG, "Version value is coming null $reTry")
            // Example: attempts 1 to 3 with a missing value raise reTry to 1, 2 and 3 and retry 3
            // s later in lifecycleScope. The fourth raises it to 4 and shows exitPopUp.
            reTry++
            if(reTry == 4) exitPopUp()
            else {
                lifecycleScope.launch {
                    delay(3000)
                    sendOtaTrigger()
                }
            }
        }
    }
    private fun exitPopUp() {
        // Offered when version details never arrived. It shows the loader, then either navigates
        // away (when no VIN is stored) or sends the final report.
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.str_unable_to_fetch_details),
                { dialog, _ ->
                    dialog.dismiss()
                    replacementViewModel.showLoader.postValue(true)
                    if (replacementViewModel.vehicleVin == null) replacementViewModel.navigateToDownloadSoftware()
                    else{
                        context?.let { it1 -> replacementViewModel.sendReportToBackend(it1, finalReport = true) }
                    }
                    this.alertDialog = null
                },
                getString(R.string.exit_flow))
        }
    }
    private fun downloadButtonClicked() {
        // Step 11 asks the user to confirm the download. Yes passes, and No opens the persistent
        // popup.
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.download_clicked),
                { dialog, _ ->
                    dialog.dismiss()
                    setData("Pass", replacementViewModel.currentPosition
                        , ProgressType.Completed)
                    this.alertDialog = null
                },
                getString(R.string.yes),
                { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    this.alertDialog = null
                },
                getString(R.string.str_no))
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Marks the step Started again, then waits for OK before recording Pass and advancing.
     */
    private fun softwareUpdateCompleted() {
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.software_update_completed),
                { dialog, _ ->
                    dialog.dismiss()
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                    this.alertDialog = null
                },
                getString(R.string.ok))
        }
        alertDialog?.setCancelable(false)
    }
    /**
     * Step 12. Yes shows the completion dialog, which records the Pass. No opens the persistent
     * popup.
     */
    private fun installButtonClicked() {
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.install_clicked),
                { dialog, _ ->
                    dialog.dismiss()
                    softwareUpdateCompleted()
                    this.alertDialog = null
                },
                getString(R.string.yes),
                { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    this.alertDialog = null
                },
                getString(R.string.str_no))
        }
        alertDialog?.setCancelable(false)
    }
    private fun otaTriggerFailedDialog() {
        // Records a failed OTA step and sends the final report without advancing currentPosition.
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.incompatible_sw_version),
                { dialog, _ ->
                    replacementViewModel.setTestStatus("Fail")
                    setTestProgress(replacementViewModel.currentPosition, ProgressType.Completed.toString())
                    context?.let { it1 -> replacementViewModel.sendReportToBackend(it1, finalReport = true) }
                    alertDialog?.dismiss()
                    this.alertDialog = null
                },
                getString(R.string.yes))
        }
        alertDialog?.setCancelable(false)
    }
    private fun checkOtaTriggerDialog() {
        // Reached when the OTA trigger succeeds. The user confirms the trigger arrived (Pass) or
        // not (persistent popup).
        this.alertDialog = context?.let { ctx->
            showAlertDialog(
                ctx,
                getString(R.string.trigger_received),
                { dailog, which ->
                    dailog.dismiss()
                    setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                    this.alertDialog = null
                },
                getString(R.string.yes),
                { dialog, which ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    this.alertDialog = null
                },
                getString(R.string.str_no))
        }
        alertDialog?.setCancelable(false)
    }
}
