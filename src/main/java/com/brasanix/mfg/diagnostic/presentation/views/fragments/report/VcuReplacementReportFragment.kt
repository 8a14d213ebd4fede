/*
 * Runs the automated steps of a replacement check as a chain: each step's result advances a shared
 * position and posts it back to start the next step. The testNumber observer dispatches on that
 * position: 0 fetches the SOM, 1 opens the ECU version dialog, 2 sets the variant and pushes
 * config over ADB, 3 checks BMS then VCU config, 4 sets the operation mode, 5 reads fault lists
 * and 6 checks cloud connectivity. setTestData records each result, reports it to the cloud and
 * moves on. Results return through LiveData observers on several view models and through
 * saved-state values set by dialogs, while ADB events pass from the connection listener through
 * adbCommandsViewModel into onAdbStatusData. A 200-second countdown runs while a step is in
 * progress and opens the retry dialog after 80 ticks; the retry, persistent and exit dialogs let
 * the operator rerun, skip or leave the flow.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementReportBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.DiagnosticsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementReport
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementManualTestViewHolder.OnTestSelected
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.bms.BmsConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.FileInputStream

/**
 * Also acts as the row listener for manualTestAdapter, so taps on manual-test rows arrive in
 * onTestSelected.
 */
class VcuReplacementReportFragment : BaseFragment<FragmentVcuReplacementReportBinding>(),
    OnTestSelected {

    /**
     * Set from the host activity in initDrawerCallaBack and passed on to the header.
     */
    var drawerCallback: DrawerCallback? = null
    /**
     * Activity-scoped through Koin's sharedViewModel, so testPosition, reportTestList and the
     * config counters outlive a recreated fragment; initAdapter and checkStep rely on this to
     * resume mid-flow rather than start over.
     */
    private val vcuReplacementReportViewModel: VcuReplacementReportViewModel by sharedViewModel()
    /**
     * Fragment-scoped readers: bmsConfigCheck and bcmConfigCheck start their reads, and the
     * observers in initObserver validate each emitted key/value pair against the expected maps.
     */
    private val bmsConfigParamsViewModel: BmsConfigParamsViewModel by viewModel()
    private val vcuConfigParamsViewModel: VcuConfigParamsViewModel by viewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val diagnosticViewModel: DiagnosticsViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val vehicleConfigurationViewModel: VehicleConfigurationViewModel by sharedViewModel()
    /**
     * Built in initAdapter from filtered copies of reportTestList; the copies hold the same row
     * objects, so status changes made through reportTestList appear after notifyItemChanged.
     */
    private lateinit var autoTestAdapter: VcuReplacementAutoReportAdapter
    private lateinit var manualTestAdapter: VcuReplacementManualReportAdapter
    private val TAG = VcuReplacementReportFragment::class.java.simpleName
    private val replacementAutoTestViewModel: ReplacementAutoTestViewModel by sharedViewModel()
    /**
     * The first line of the gRPC software version, trimmed, or a single space when no version is
     * known. It is read once, when the fragment is constructed, and passed to getConfigJsons with
     * the VIN.
     */
    val base_sw_version = GrpcManager.swVersion?.split("\n")?.get(0)?.trim()?:" "
    private val adbCommandsViewModel: AdbCommandsViewModel by sharedViewModel()
    /**
     * The last ADB status seen by onAdbStatusData; it is only logged when a flash file arrives.
     */
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    // Adb initialization Start
    private var adbConnector: AdbConnector? = null
    /**
     * Replaced on every listener status callback.
     */
    private var deviceConnection: DeviceConnection? = null
    /**
     * Picked from the variant name, in the variant observer or from the VARIANT_SELECTED result,
     * and used by storeJsonFile and the backend check. A name outside the four mapped ones keeps
     * the previous value, which starts as null.
     */
    private var writeType: WriteType? = null
    /**
     * Tick count of timer; only timer.onFinish resets it.
     */
    private var counter = 0
    /**
     * Number of transfer statuses containing "OKAY" on the current ADB connection; see
     * fileTransferStatus.
     */
    var count = 0

    private var elibleList: List<Models.eligibleCotaJsonItem>? = null
    /**
     * Position in the BMS, VCU, MCU fault-list sequence; dtcTest resets it before the first read.
     */
    private var faultListStep = 0

    /**
     * Set when the config JSON request reports failure and never cleared in this class, so every
     * later cloud variant result goes to retryDialog instead of opening ADB.
     */
    private var ConfigJsonErrror = false
    /**
     * Counts Yes presses on the retry dialog over this fragment instance's life; the third press
     * opens the persistent pop-up instead.
     */
    private var retryCount = 0

    override fun getDataBinding(): FragmentVcuReplacementReportBinding {
        return FragmentVcuReplacementReportBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewmodel = vcuReplacementReportViewModel
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG, "OnResume")
    }

    /**
     * The adapters must exist before any observer calls setTestProgress. checkStep comes last and
     * posts the current position, which the already registered testNumber observer picks up to
     * start or resume that step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "On View Created")
        initAdapter()
        initListener()
        initDialogObserver()
        initObserver()
        checkStep()
    }

    private fun checkStep() {
        vcuReplacementReportViewModel.testNumber.postValue(vcuReplacementReportViewModel.testPosition)
    }

    //callback of adbCommandsViewModel
    private fun onAdbStatusData(callbackAdbStatusData: AdbCommandsViewModel.AdbStatus?) {
        // Status 1000 starts the config push: storeJsonFile writes a file for the current
        // writeType into the cache directory, and its result comes back through flashFileData.
        // Codes 2000, 3000, 5000, 6000 and 7000 show a disconnect toast and open the retry dialog;
        // any other code opens the retry dialog without the toast. A null status is only logged.
        AppLogger.i("ADB", callbackAdbStatusData?.status.toString())
        adbStatusData = callbackAdbStatusData
        callbackAdbStatusData?.let { data ->
            if (data.adbConStatus == 1000) {
                AppLogger.i(
                    "ADB",
                    "${data.adbConStatus} --> ${data.status + "}"}"
                )
                // writeType is still null here if no mapped variant name has been seen.
                vehicleConfigurationViewModel.storeJsonFile(writeType,requireContext().cacheDir)
            }
            else if (data.adbConStatus == 2000 ||
                data.adbConStatus == 3000 ||
                data.adbConStatus == 5000 ||
                data.adbConStatus == 6000 ||
                data.adbConStatus == 7000
            ) {
                retryDialog()
                Toast.makeText(context, "Adb Disconnected", LENGTH_LONG).show()
                AppLogger.i(TAG, "${data.adbConStatus} --> ${data.status + "}"}")
            }
            else{
                retryDialog()
                AppLogger.i(TAG, "${data.adbConStatus} --> ${data.status + "}"}")
            }
        }
    }

    private fun initListener() {
        // Replaces any earlier report with one built from every row, auto and manual, and sends it
        // with the last flag set. Nothing is sent unless VIN, variant, context and operation mode
        // are all non-null.
        binding.btnEndTest.setOnClickListener {
            vcuReplacementReportViewModel.showLoader.postValue(true)
            vcuReplacementReportViewModel.reportList = ArrayList()
            AppLogger.d(TAG, "Vehicle variant "+ vcuReplacementReportViewModel.vehicleVariant)
            AppLogger.d(TAG, "Vehicle Vin "+ vcuReplacementReportViewModel.vehicleVin)
            AppLogger.d(TAG, "Vehicle mode "+ vcuReplacementReportViewModel.vehicleOperationMode)
            AppLogger.d(TAG, "Vehicle list "+ vcuReplacementReportViewModel.reportList+" "+vcuReplacementReportViewModel.reportList.size)
            AppLogger.d(TAG, "Vehicle list "+ vcuReplacementReportViewModel.reportList+vcuReplacementReportViewModel.reportList.size)
            vcuReplacementReportViewModel.reportTestList.forEach {
                vcuReplacementReportViewModel.reportList.add(TestStepDetail(it.stepName, it.status, it.testMode))
            }
            AppLogger.d(TAG, "Vehicle list "+ vcuReplacementReportViewModel.reportList+vcuReplacementReportViewModel.reportList.size)
            vcuReplacementReportViewModel.vehicleVin?.let { vin ->
                vcuReplacementReportViewModel.vehicleVariant?.let { variant ->
                    context?.let {
                        vcuReplacementReportViewModel.vehicleOperationMode?.let { mode ->
                            AppLogger.d(TAG, "Report params coming")
                            vcuReplacementReportViewModel.sendDataToCloud(vin, variant, mode, vcuReplacementReportViewModel.reportList,it,true)
                        }
                    }
                }
            }
        }
    }

    private fun validateECUVersion() {
        // Only marks the step as started and opens the dialog; the result comes back as the
        // EcuValidated saved-state value handled in initDialogObserver.
        setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
        vcuReplacementReportViewModel.openECUVersionDialog()
    }

    private fun variantConfiguration() {
        setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
        // The cloud result arrives in the variant observer. Without a VIN nothing is requested,
        // and the step waits until the timer opens the retry dialog.
        vcuReplacementReportViewModel.vehicleVin?.let {
            vcuReplacementReportViewModel.getVariantFromCloud(it)
        }
    }

    private fun bmsConfigCheck() {
        setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
        // Clears the counters and both gates before reading, so a retried step counts from zero
        // and the BMS observer accepts values again; the VCU read starts only after the BMS pass.
        vcuReplacementReportViewModel.bmsConfigCounter = 0
        vcuReplacementReportViewModel.vcuConfigCounter = 0
        vcuReplacementReportViewModel.bmsCheck = false
        vcuReplacementReportViewModel.vcuCheck = false
        bmsConfigParamsViewModel.initUdsListener()
        bmsConfigParamsViewModel.readBmsConfigValues()
    }

    /**
     * The VCU config read starts 3 s after the BMS pass, from onFinish; onTick does nothing.
     */
    private fun bcmConfigCheck() {
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                vcuConfigParamsViewModel.initUdsListener()
                vcuConfigParamsViewModel.readVcuConfigConfigData()
            }
        }.start()
    }

    /**
     * Marks the step as started and calls the view model only when the 3 s delay ends, so the step
     * timer also starts only then; the result arrives as vehicleOperationModeResult.
     */
    private fun setVehicleOperationMode() {
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
                vcuReplacementReportViewModel.setVehicleOperationMode()
            }
        }.start()
    }

    private fun getVehicleCloudConnectivity() {
        // The result arrives through the vehicleCloudConnectivity observer; without a VIN no
        // request is made.
        setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
        vcuReplacementReportViewModel.vehicleVin?.let {
            vcuReplacementReportViewModel.getVehicleCloudConnectivity(it)
        }
    }

    private fun fetchSom() {
        // The somGrpcResult observer then reads the VIN over UDS, and the VIN observer passes this
        // step.
        setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
        vcuReplacementReportViewModel.fetchSomByGrpc()
    }

    private fun initObserver() {
        // Hiding the loader also empties the auto-test step list and resets its position in the
        // shared view model.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.showLoader) {
            if(it==true) {
                binding.progressBar.show()
            } else {
                replacementAutoTestViewModel.stepList = ArrayList()
                replacementAutoTestViewModel.currentPosition = 0
                binding.progressBar.hide()
            }
        }

        // Acts only when the posted value equals the current testPosition, so a late post for an
        // earlier position does nothing. Values outside 0 to 6 match no branch and are ignored.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.testNumber) {
            it?.let {
                AppLogger.d(TAG, "TEST NUMBER "+it)
                if(it==vcuReplacementReportViewModel.testPosition) {
                    when(it) {
                        0 -> {
                            fetchSom()
                        }
                        1 -> {
                            validateECUVersion()
                        }
                        2 -> {
                            variantConfiguration()
                        }
                        3 -> {
                            bmsConfigCheck()
                        }
                        4 -> {
                            setVehicleOperationMode()
                        }
                        5 -> {
                            dtcTest()
                        }
                        6 -> {
                            getVehicleCloudConnectivity()
                        }
                    }
                }
            }
        }
        // first is opened as a local file and sent with second to the vehicle's config directory;
        // each "OKAY" status from this transfer counts toward the fourth in fileTransferStatus.
        // Nothing is sent while adbConnector is null.
        observe(viewLifecycleOwner, vehicleConfigurationViewModel.flashFileData){
            it?.let {flashFileData->
                AppLogger.d(TAG,adbStatusData?.adbConStatus.toString())
                adbCommandsViewModel.adbActionType = 250000
                // FileInputStream throws FileNotFoundException if the path no longer exists.
                var ifs = FileInputStream(flashFileData.first)
                adbConnector?.sendFileToVehicle(
                    ifs,
                    flashFileData.second,
                    "/data/ola/config"
                )
            }
        }

        // A non-empty VIN requests the config JSONs for base_sw_version, stores the VIN and passes
        // step 0. A null or empty VIN shows a toast and the persistent pop-up, whose Continue
        // button moves on anyway.
        observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) { it1 ->

            if (!it1.isNullOrEmpty()) {
                AppLogger.d(TAG, "vin Fetched Successfully from scooter "+it1)
                vcuReplacementReportViewModel.getConfigJsons(base_sw_version, it1)
                vcuReplacementReportViewModel.vehicleVin = it1
                setTestData("Pass" ,vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
            }
            else {
                Toast.makeText(context, "Unable to fetch vin", LENGTH_SHORT).show()
                showPersistentPopUp()
            }
        }

        // Only the exact value "failure" sets the flag; any other value is ignored.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.errorConfigJsonData) {
            it?.let {
                if (it == "failure") {
                    Toast.makeText(context, "Unable to fetch config json", LENGTH_SHORT).show()
                    ConfigJsonErrror = true
                }
            }
        }
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.eligbleList) {
            it?.let {
                elibleList = it
            }
        }

        // Every emission shows the access toast before handing the status to onAdbStatusData.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData) {
            Toast.makeText(context, getString(R.string.str_access_to_vehicle_control_unit_is_allowed), LENGTH_SHORT).show()
            onAdbStatusData(it)
        }
        // A null or empty name opens variant selection, whose result returns as VARIANT_SELECTED.
        // Otherwise isUpgrade is true only when the name contains "Upgrade" and not "W/O": "Pro
        // Upgrade" gives true, "Pro W/O Upgrade" gives false, and a name without "Upgrade" gives
        // false.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.variant) { variant ->
            if (variant == null || variant.isEmpty()) {
                AppLogger.d(TAG, "Variant Fetched Failed from cloud")
                vcuReplacementReportViewModel.openVariantSelectDialog()
            }
            else {
                AppLogger.d(TAG, "Variant Fetched Successfully from cloud")
                vcuReplacementReportViewModel!!.isUpgrade = variant.contains("Upgrade")
                    && !variant.contains("W/O")
                // Only exact names match; any other name keeps the previous writeType.
                when(variant){
                    "Ola S1" -> writeType = WriteType.VERSION_OLA_S1
                    "Ola S1 Pro Upgrade" -> writeType = WriteType.VERSION_OLA_S1_PRO_UPGRADE
                    "Ola S1 Pro W/O Upgrade" -> writeType = WriteType.VERSION_OLA_S1_PRO
                    "Ola S1 2kW" -> writeType = WriteType.VERSION_OLA_S1_2KW
                }
                vcuReplacementReportViewModel.vehicleVariant = variant
                AppLogger.d(TAG, "Started entering extended session")
                // After a config JSON failure the ADB push is not started, and the retry dialog
                // reposts this step.
                if (ConfigJsonErrror) {
                    retryDialog()
                }
                else {
                    initAdbConnection()
                }
            }
        }
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.vehicleCloudConnectivity) { isConnected ->
            isConnected?.let {
                vehicleCloudConnectivity(it)
            }
        }
        // Any emission, whatever its value, starts the VIN read.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.somGrpcResult) {
            AppLogger.d(TAG, "Som fetched successfully")
            vehicleViewModel.initUdsListener()
            vehicleViewModel.fetchVinFromVehicle()
        }
        // Every emission bumps faultListStep, which dtcTest resets. An empty list after the
        // BMS read (1) loads VCU faults, after VCU (2) loads MCU faults, and after MCU (3) passes
        // the step. A null or non-empty list passes the step at once.
        observe(viewLifecycleOwner, diagnosticViewModel.diagnoseFaultList) {
            AppLogger.d(TAG, "DTC TEST OBSERVER")
            AppLogger.d(TAG, "diagnoseFaultList"+it.toString())
            faultListStep++
            if(it!=null&& it.isEmpty()==true)
            when(faultListStep){
                1 ->{
                    diagnosticViewModel.setSelectedEcuVariant("VCU")
                    diagnosticViewModel.loadFaultListData(context)
                    AppLogger.d(TAG, "diagnoseFaultList VCU EXECUTED")
                }
                2 ->{
                    diagnosticViewModel.setSelectedEcuVariant("MCU")
                    context?.let { it1 -> diagnosticViewModel.loadMcuFaultListData(it1) }
                    AppLogger.d(TAG, "diagnoseFaultList MCU EXECUTED")
                }
                3 ->{
                    setTestData("Pass",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
                }
            }
            else{
                setTestData("Pass",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
            }
        }

        observe(viewLifecycleOwner, securityViewModel.securityAccess) {
            AppLogger.d(TAG, "Security access"+it)
            it?.let {
                if(it==true) {
                }
            }
        }

        // Only shows a toast; the step is neither failed nor retried here.
        observe(viewLifecycleOwner, securityViewModel.securityError) {
            it?.let {
                if(it==true) {
                    Toast.makeText(context, getString(R.string.str_vcu_security_error), LENGTH_SHORT).show()
                }
            }
        }

        // A non-empty multi-write result triggers the VCU config parameter write through the
        // security view model.
        observe(viewLifecycleOwner, vehicleViewModel.onCompleteMultiWriteData) {
            it?.let {
                if (it.isNotEmpty()){
                    securityViewModel.writeVcuConfigParams()
                }
            }
        }

        // Stops the step timer and asks for a reset. The button saves country info for the VIN and
        // starts the BMS hard reset, whose outcome arrives as vehicleTypeSetUpDoneData.
        observe(viewLifecycleOwner, securityViewModel.udsHardResetData) {
            if(it==true) {
                timer.onFinish()
                context?.showAlertDialog(getString(R.string.str_type_hard_reset_request),
                    { dialog, _ ->
                        vehicleConfigurationViewModel.saveCountryInfo(vcuReplacementReportViewModel.vehicleVin)
                        dialog.dismiss()
                        securityViewModel.initBmsHardReset()
                    }, getString(R.string.str_reset), null, null, false)
            }
        }

        // True passes the current step and navigates to passcode scanning; because setTestData
        // does not post position 3, the config check waits for checkStep or a retry. False opens
        // the retry dialog.
        observe(viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData) {
            if(it==true) {
                setTestData("Pass", vcuReplacementReportViewModel.testPosition, ProgressType.Completed)
                vcuReplacementReportViewModel.navigateToScanPasscodeFragment()
            }
            else{
                retryDialog()
            }
        }

        // A read value counts only if its key is in the map for the current upgrade mode; a listed
        // key with a different value fails at once, and unlisted keys are ignored. The size check
        // runs after the current value is counted, so with 3 listed keys the pass comes on the
        // 3rd match. A missing map gives a null size, which never equals the
        // counter.
        observe(viewLifecycleOwner, bmsConfigParamsViewModel.bmsConfigParamsData) {
            AppLogger.d(TAG, "${it?.first} ${it?.second}")
            // Once bmsCheck is set, by a full match or by a mismatch, later values are ignored
            // until bmsConfigCheck clears it again.
            if(!vcuReplacementReportViewModel.bmsCheck) {
                // isUpgrade selects the "WithUpgrade" or the "WithoutUpgrade" map; the two
                // branches differ only in that key.
                if (vcuReplacementReportViewModel.isUpgrade) {
                    it?.let {
                        // The map entry is cast to HashMap; an entry of any other class makes the
                        // cast throw ClassCastException.
                        if ((vcuReplacementReportViewModel.bmsConfigParams["WithUpgrade"] as HashMap<String, String>?)?.containsKey(it.first) == true
                        ) {
                            if ((vcuReplacementReportViewModel.bmsConfigParams["WithUpgrade"] as HashMap<String, String>?)?.get(
                                    it.first
                                ) == it.second
                            ) {
                                vcuReplacementReportViewModel.bmsConfigCounter += 1
                            } else {
                                // A mismatch closes both the BMS and the VCU gates and opens the
                                // config failure dialog.
                                configValidationFailed()
                            }
                        }
                        if (vcuReplacementReportViewModel.bmsConfigCounter==
                                (vcuReplacementReportViewModel.bmsConfigParams["WithUpgrade"] as HashMap<String, String>?)?.size) {
                            bmsConfigValidationPassed()
                        }
                    }
                } else {
                    it?.let {
                        if ((vcuReplacementReportViewModel.bmsConfigParams["WithoutUpgrade"] as HashMap<String, String>?)?.containsKey(it.first) == true
                        ) {
                            if ((vcuReplacementReportViewModel.bmsConfigParams["WithoutUpgrade"] as HashMap<String, String>?)?.get(it.first) == it.second) {
                                vcuReplacementReportViewModel.bmsConfigCounter += 1
                            } else {
                                configValidationFailed()
                            }
                        }
                        if (vcuReplacementReportViewModel.bmsConfigCounter==
                            (vcuReplacementReportViewModel.bmsConfigParams["WithoutUpgrade"] as HashMap<String, String>?)?.size) {
                            bmsConfigValidationPassed()
                        }
                    }
                }
            }
        }

        // Works like the BMS observer, using vcuCheck, vcuConfigParams and vcuConfigCounter; a
        // full match calls bcmConfigValidationPassed, which passes the whole config step.
        observe(viewLifecycleOwner, vcuConfigParamsViewModel.vcuConfigParamsData) {
            AppLogger.d(TAG, "${it?.first} ${it?.second}")
            if(!vcuReplacementReportViewModel.vcuCheck) {
                if (vcuReplacementReportViewModel.isUpgrade) {
                    it?.let {
                        if ((vcuReplacementReportViewModel.vcuConfigParams["WithUpgrade"] as HashMap<String, String>?)?.containsKey(
                                it.first
                            ) == true
                        ) {
                            if ((vcuReplacementReportViewModel.vcuConfigParams["WithUpgrade"] as HashMap<String, String>?)?.get(
                                    it.first
                                ) == it.second
                            ) {
                                vcuReplacementReportViewModel.vcuConfigCounter += 1
                            } else {
                                configValidationFailed()
                            }
                        }
                        if (vcuReplacementReportViewModel.vcuConfigCounter==
                            (vcuReplacementReportViewModel.vcuConfigParams["WithUpgrade"] as HashMap<String, String>?)?.size) {
                            bcmConfigValidationPassed()
                        }
                    }
                } else {
                    it?.let {
                        if ((vcuReplacementReportViewModel.vcuConfigParams["WithoutUpgrade"] as HashMap<String, String>?)?.containsKey(
                                it.first
                            ) == true
                        ) {
                            if ((vcuReplacementReportViewModel.vcuConfigParams["WithoutUpgrade"] as HashMap<String, String>?)?.get(
                                    it.first
                                ) == it.second
                            ) {
                                vcuReplacementReportViewModel.vcuConfigCounter += 1
                            } else {
                                configValidationFailed()
                            }
                        }
                        if (vcuReplacementReportViewModel.vcuConfigCounter==
                            (vcuReplacementReportViewModel.vcuConfigParams["WithoutUpgrade"] as HashMap<String, String>?)?.size) {
                            bcmConfigValidationPassed()
                        }
                    }
                }
            }
        }

        // True passes step 4, false fails it, and null is ignored; in both cases the flow moves on
        // to 5.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.vehicleOperationModeResult) {
            it?.let {
                if(it) {
                    setTestData("Pass",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
                }
                else {
                    setTestData("Fail",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
                }
            }
        }
    }

    /**
     * Closes both gates so neither config observer reacts again until bmsConfigCheck runs again.
     */
    private fun configValidationFailed() {
        vcuReplacementReportViewModel!!.bmsCheck = true
        vcuReplacementReportViewModel!!.vcuCheck = true
        retryDialogForConfigValidation()
    }

    /**
     * Yes stops the timer and fails the current step, which advances the flow to the next
     * position.
     */
    private fun retryDialogForConfigValidation() {
        alertDialog = context?.showAlertDialog(getString(R.string.str_config_update_failed), { dialog, _ ->
            timer.onFinish()
            setTestData("Fail",vcuReplacementReportViewModel!!.testPosition,ProgressType.Completed)
        }, getString(R.string.yes),)
        alertDialog?.setCancelable(false)
    }

    // Adb Connection
    private fun initAdbConnection() {
        // Resets count for the new connection. The connector targets the gRPC vehicle IP and
        // reports through adbConnectionListener; without an activity adbConnector stays null, so
        // later flash files are not sent.
        AppLogger.i(TAG, "initAdbConnection")
        count = 0
        adbConnector = activity?.let {
            AdbConnector(
                it,
                GrpcManager.ipAddress.toString(),
                AdbCommandsViewModel.PORT,
                adbConnectionListener
            )
        }
    }

    /**
     * Passes connector events into the fragment: console output and connection status go to
     * adbCommandsViewModel, whose adbStatusData observer calls onAdbStatusData, and transfer
     * status drives configUpdate.
     */
    var adbConnectionListener: AdbConnectionListener =
        object : AdbConnectionListener {
            override fun onCommandStatus(status: String) {
                super.onCommandStatus(status)
                AppLogger.i(TAG, "commandStatus $status")
            }

            override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
                super.consoleUpdated(devConn, console)
                adbCommandsViewModel.onAdbData(console)
            }

            override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
                super.callback(devConn, adbStatus, status)
                deviceConnection = devConn
                adbCommandsViewModel.adbStatusData(adbStatus, status)
                AppLogger.i(TAG, "callback $status")
            }

            // The percentage is only logged.
            override fun fileTransferPercentage(percentage: Int) {
                super.fileTransferPercentage(percentage)
                AppLogger.i(TAG, "percentage: $percentage")
            }

            override fun fileTransferStatus(status: String) {
                super.fileTransferStatus(status)
                AppLogger.i(TAG, "transfer status $status")
                // Counts transfer statuses containing "OKAY". count is reset when an ADB
                // connection is opened, so configUpdate runs on the fourth such status of each one.
                if (status.contains("OKAY")) {
                    count++
                    AppLogger.d(TAG, "count : $count")
                    if (count == 4) {
                        // configUpdate answers through a callback, and a null response does
                        // nothing. On "CONFIG_UPDATE_FAILURE" a toast is posted through
                        // lifecycleScope and the retry dialog opens. On any other status country
                        // info is saved; for a CUSTOMER vehicle with the pro-upgrade write type
                        // the version config is also sent to the backend; then the hard-reset flag
                        // observed in initObserver is raised.
                        vehicleConfigurationViewModel.configUpdate {
                            it?.let {
                                Log.d(TAG, "Finished update")
                                Log.d("ADB", "Response from configUpdate() " + it.status)
                                AppLogger.d(TAG, "writeType : $writeType")

                                if (it.status.toString() == "CONFIG_UPDATE_FAILURE") {
                                    lifecycleScope.launch {
                                        Toast.makeText(context, getString(R.string.str_config_update_failed), LENGTH_SHORT).show()
                                    }
                                    retryDialog()
                                }
                                else{
                                    vehicleConfigurationViewModel.saveCountryInfo(vcuReplacementReportViewModel.vehicleVin)
                                    if (vcuReplacementReportViewModel!!.vehicalType == "CUSTOMER" && writeType == WriteType.VERSION_OLA_S1_PRO_UPGRADE)
                                    {
                                        vehicleConfigurationViewModel.versionConfigUpdateToBackend(vcuReplacementReportViewModel!!.vehicleVin)
                                    }
                                    securityViewModel.updateUdsHardResetData(true)
                                }
                            }
                        }
                        Log.d(TAG, "After update")

                    }
                }
            }
        }

    /**
     * A BMS pass closes BMS counting, opens VCU counting and starts the delayed VCU read.
     */
    private fun bmsConfigValidationPassed() {
        vcuReplacementReportViewModel.bmsCheck = true
        vcuReplacementReportViewModel.vcuCheck = false
        bcmConfigCheck()
    }

    /**
     * Both gates close, and step 3 passes, which posts 4.
     */
    private fun bcmConfigValidationPassed(){
        vcuReplacementReportViewModel.bmsCheck = true
        vcuReplacementReportViewModel.vcuCheck = true
        setTestData("Pass",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
    }

    private fun vehicleCloudConnectivity(isConnected: Boolean) {
        AppLogger.d(TAG, "Connection Status"+isConnected)
        if(isConnected) {
            setTestData("Pass",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
        }
        else {
            setTestData("Fail",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
        }
    }

    /**
     * Waits 5 s, then marks the step as started, resets faultListStep and reads BMS faults; the
     * diagnoseFaultList observer continues with VCU and MCU.
     */
    private fun dtcTest() {
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                setTestProgress(vcuReplacementReportViewModel.testPosition, ProgressType.Started.toString())
                faultListStep = 0
                diagnosticViewModel.initUdsListener()
                diagnosticViewModel.setSelectedEcuVariant("BMS")
                diagnosticViewModel.loadFaultListData(context)
                AppLogger.d(TAG, "diagnoseFaultList BMS EXECUTED")
            }
        }.start()
    }

    private fun initAdapter() {
        // Seeds rows from initialList only at position 0 with an empty list, so returning to the
        // fragment keeps earlier statuses and does not add the rows twice.
        if(vcuReplacementReportViewModel.testPosition==0 && vcuReplacementReportViewModel.reportTestList.size==0) {
            vcuReplacementReportViewModel.initialList.forEach {
                vcuReplacementReportViewModel.reportTestList.add(
                    ReplacementReport(it.stepNumber,it.stepName,it.status,it.progress,it.testMode))
            }
        }
        // filter returns a new ArrayList, so the MutableList cast holds; each adapter gets its own
        // list, but the rows inside are shared with reportTestList.
        autoTestAdapter = VcuReplacementAutoReportAdapter(vcuReplacementReportViewModel.reportTestList.filter {
            it.testMode=="AutoTest"} as MutableList<ReplacementReport>)
        binding.rvAutoTest.adapter = autoTestAdapter
        manualTestAdapter = VcuReplacementManualReportAdapter(vcuReplacementReportViewModel.reportTestList.filter {
            it.testMode=="ManualTest"} as MutableList<ReplacementReport>,this)
        binding.rvManualTest.adapter = manualTestAdapter
    }

    private fun sendReportForEachTest(testStatus: String,position: Int) {
        vcuReplacementReportViewModel.overallStatus = testStatus
        // position must be a valid index into reportTestList; get throws otherwise, and no catch
        // covers this call.
        val it = vcuReplacementReportViewModel.reportTestList.get(position)
        // Sends only this step's row, with testStatus and a null operation mode, and only when a
        // VIN and an attached context exist.
        val reportList = listOf(TestStepDetail(it.stepName, testStatus, it.testMode))

        vcuReplacementReportViewModel.vehicleVin?.let { it1 ->
            context?.let {
                vcuReplacementReportViewModel.sendDataToCloud(
                    it1, vcuReplacementReportViewModel.vehicleVariant,
                    null,reportList,it
                )
            }
        }
    }

    /**
     * Records the result, updates the row and the timer, reports the step, then advances. Below 6,
     * testPosition goes up by one and the new value is posted, except that 3 is posted only when
     * isVehicleReboot is true. Example: a pass at 2 sets testPosition to 3 with no post, so
     * bmsConfigCheck waits for checkStep or a retry, while a pass at 3 posts 4.
     */
    private fun setTestData(testStatus: String,position: Int,progressState: ProgressType,isVehicleReboot: Boolean=false) {
        vcuReplacementReportViewModel.setTestReportStatus(testStatus)
        setTestProgress(position, progressState.toString())
        sendReportForEachTest(testStatus,position)
        if(vcuReplacementReportViewModel.testPosition<6) {
            vcuReplacementReportViewModel.testPosition += 1
            if(isVehicleReboot==true){
                vcuReplacementReportViewModel.testNumber.postValue(vcuReplacementReportViewModel.testPosition)
            } else if(vcuReplacementReportViewModel.testPosition!=3) {
                vcuReplacementReportViewModel.testNumber.postValue(vcuReplacementReportViewModel.testPosition)
            }
        }
        else {
            // At position 6 the position stays the same and only the timer stops; the final full
            // report is sent by End Test.
            timer.onFinish()
        }
    }

    /**
     * Yes stops the timer and counts a retry. The first and second presses repost testPosition, so
     * the testNumber observer reruns the current step; the third press switches to the persistent
     * pop-up. The dialog cannot be cancelled, so the operator has to press Yes.
     */
    private fun retryDialog() {
        alertDialog = context?.showAlertDialog(getString(R.string.connection_try_again), { dialog, _ ->
            timer.onFinish()
            retryCount++
            if(retryCount >= 3) {
                alertDialog?.dismiss()
                alertDialog = null
                showPersistentPopUp()
            }
            else {
                timer.onFinish()
                vcuReplacementReportViewModel.testNumber.postValue(vcuReplacementReportViewModel.testPosition)
                alertDialog = null
            }
        }, getString(R.string.yes),)
        alertDialog?.setCancelable(false)
    }

    /**
     * Continue passes the current step with isVehicleReboot set, so the next position is posted
     * even when it is 3. Exit fails the current step and offers the manual path.
     */
    private fun showPersistentPopUp() {
        alertDialog = context?.showAlertDialog(getString(R.string.str_service_resolution), { dialog, _ ->
            timer.onFinish()
            alertDialog?.dismiss()
            setTestData("Pass", vcuReplacementReportViewModel.testPosition, ProgressType.Completed, true)
        }, getString(R.string.str_continue), { dialog, _ ->
            timer.onFinish()
            alertDialog?.dismiss()
            exitFlow()
        }, getString(R.string.exit_flow))
        alertDialog?.setCancelable(false)
    }

    /**
     * Marks the current row as failed and completed, then asks whether to leave.
     */
    private fun exitFlow() {
        vcuReplacementReportViewModel.reportTestList.get(vcuReplacementReportViewModel.testPosition).status =
            "Fail"
        vcuReplacementReportViewModel.reportTestList.get(vcuReplacementReportViewModel.testPosition).progress =
            ProgressType.Completed.toString()
        autoTestAdapter.notifyItemChanged(vcuReplacementReportViewModel.testPosition)
        showPopupForExit()
    }

    /**
     * Yes stops the timer and the gRPC service, shows the loader and navigates to the software
     * download screen.
     */
    private fun showPopupForExit() {
        alertDialog = context?.showAlertDialog(getString(R.string.proceed_to_manual_vcu_replacement), { dialog, _ ->
            dialog.dismiss()
            timer.onFinish()
            GrpcService.stopService(requireContext())
            vcuReplacementReportViewModel.showLoader.postValue(true)
            vcuReplacementReportViewModel.navigateToDownloadSoftwareFragment()
            alertDialog = null
        }, getString(R.string.yes),)
        alertDialog?.setMessage(context?.getString(R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)
    }

    /**
     * Timer rule: position 0 only ever stops the timer, Completed at 5 stops it, and otherwise
     * Started starts it and Completed stops it. The row takes its status from the view model's
     * testStatus, so setTestData calls setTestReportStatus first. Any exception here, such as from
     * an out-of-range position, is only logged.
     */
    private fun setTestProgress(testNumber: Int, testStatus: String) {
        if(testNumber == 0 || (testNumber == 5 && testStatus == ProgressType.Completed.toString()))
            timer.onFinish()
        else if(testStatus==ProgressType.Started.toString())
            timer.start()
        else if(testStatus==ProgressType.Completed.toString())
            timer.onFinish()

        try {
            AppLogger.e(TAG, "setTestProgress at pos $testNumber with progress $testStatus")
            vcuReplacementReportViewModel.reportTestList.get(testNumber).status =
                vcuReplacementReportViewModel.testStatus
            vcuReplacementReportViewModel.reportTestList.get(testNumber).progress = testStatus
            autoTestAdapter.notifyItemChanged(testNumber)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", e)
        }
    }

    /**
     * Throws ClassCastException if the host activity does not implement DrawerCallback.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onNetworkAvailable() {}
    override fun onNetworkLost() {}

    /**
     * Logs the status held by GrpcManager but shows the one passed in.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(TAG, "vehicleStatus ---- {"+GrpcManager.vehicleStatus.value.toString()+"}")
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    /**
     * Cancels the step timer so no retry dialog opens after destruction, and stops tester present
     * on the security view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.onFinish()
        securityViewModel.stopTesterPresent()
    }

    /**
     * stepNumber is 1-based: the row at stepNumber-1 receives the status. End Test becomes enabled
     * only when the chosen step is the last manual one and the last auto step is no longer
     * "NotTested". last throws if either mode has no row.
     */
    override fun onTestSelected(stepNumber: Int, status: String) {
        if(stepNumber == vcuReplacementReportViewModel.reportTestList.last { it.testMode=="ManualTest" }.stepNumber) {
            if(vcuReplacementReportViewModel.reportTestList.last { it.testMode=="AutoTest" }.status!="NotTested") {
                context?.let {
                    binding.btnEndTest.background = AppCompatResources.getDrawable(it, R.drawable.ic_enable_button)
                    binding.btnEndTest.setTextColor(resources.getColorStateList(R.color.white, null))
                    binding.btnEndTest.isEnabled = true
                }
            }
        }
        vcuReplacementReportViewModel.reportTestList.get(stepNumber-1).status = status
    }

    /**
     * Both values are written by dialogs into this back stack entry's saved state.
     */
    private fun initDialogObserver() {
        val navController = findNavController()
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("EcuValidated")?.observe(viewLifecycleOwner) { result ->
            AppLogger.d(TAG, "initDialogObserver"+result)
            // Only "Yes" passes the ECU version step; any other result leaves the step running
            // under the timer.
            if (result == "Yes") {
                setTestData("Pass",vcuReplacementReportViewModel.testPosition,ProgressType.Completed)
            }
        }

        // Applies the same isUpgrade and writeType rules as the variant observer, but this path
        // sends an extended-session request instead of opening ADB.
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("VARIANT_SELECTED")?.observe(viewLifecycleOwner) { result ->
            vcuReplacementReportViewModel!!.isUpgrade = result.contains("Upgrade")
                    && !result.contains("W/O")
            when(result){
                "Ola S1" -> writeType = WriteType.VERSION_OLA_S1
                "Ola S1 Pro Upgrade" -> writeType = WriteType.VERSION_OLA_S1_PRO_UPGRADE
                "Ola S1 Pro W/O Upgrade" -> writeType = WriteType.VERSION_OLA_S1_PRO
                "Ola S1 2kW" -> writeType = WriteType.VERSION_OLA_S1_2KW
            }
            securityViewModel.sendExtendedRequest(true)
            vcuReplacementReportViewModel.vehicleVariant = result
        }
    }

    /**
     * Called by the host; it delegates to the view model.
     */
    fun onBackPressed() {
        vcuReplacementReportViewModel.onBackPressed()
    }

    // Countdown timer
    private val timer = object : CountDownTimer(200000, 1000) {
        // Ticks once a second for up to 200 s. On the 80th tick, about 80 s after start, the retry
        // dialog opens; later ticks keep counting without opening it again.
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter "+counter)
            counter++
            if(counter==80) {
                retryDialog()
            }
        }

        // Called directly throughout the class to stop the countdown: cancel stops further ticks
        // and counter returns to 0, so the next start counts to 80 again.
        override fun onFinish() {
            this.cancel()
            counter = 0
        }
    }

}
