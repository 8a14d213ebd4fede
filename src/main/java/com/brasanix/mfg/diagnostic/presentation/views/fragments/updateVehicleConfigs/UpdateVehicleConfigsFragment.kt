/*
 * Drives vehicle-type configuration from one screen. It reads the VIN over UDS, picks a base
 * software version from the VIN prefix, loads the matching config JSONs and opens an ADB
 * connection to the vehicle. The user then picks a version from a list and taps configure. The
 * chosen write type is saved as a JSON file and pushed over ADB into a config directory. The
 * fourth successful transfer triggers a config-update RPC, then a reboot and a completion dialog.
 * The ADB listener, the transfer counter and the generation flag are shared between the observers
 * and the listener callbacks.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentUpdateVehicleConfigsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessAdapter
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tortatix.Tortatix
import java.io.FileInputStream

/**
 * Fragment that hosts the version list and receives row clicks from TerminalAccessAdapter through
 * OnClickItem.highlightItem.
 */
class UpdateVehicleConfigsFragment: BaseFragment<FragmentUpdateVehicleConfigsBinding>(),
    TerminalAccessAdapter.OnClickItem{

    private val viewModel: UpdateVehicleConfigsViewModel by viewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()

    private val securityViewModel : VehicleSecurityViewModel by viewModel()
    private val adbCommandsViewModel : AdbCommandsViewModel by viewModel()
    private val mainViewModel : MainViewModel by viewModel()

    /**
     * Replaced with a new adapter each time vehicleVersionsData emits a non-null list.
     */
    private var adapter : TerminalAccessAdapter? = null
    private val TAG = VcuReplacementReportFragment::class.java.simpleName


    var drawerCallback: DrawerCallback? = null
    private var errorDialog: AlertDialog? = null
    private var deviceConnection: DeviceConnection? = null
    private var adbConnector: AdbConnector? = null
    /**
     * Last status received from the ADB view model; kept only so the flash-file observer can log
     * the current connection code.
     */
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null

    /**
     * Counts transfer statuses containing OKAY since the last configure tap. It is reset to 0 on
     * each tap, and reaching 4 starts the config update.
     */
    private var count = 0

    /**
     * This inflates a fresh binding on every call.
     */
    override fun getDataBinding(): FragmentUpdateVehicleConfigsBinding {
            return FragmentUpdateVehicleConfigsBinding.inflate(layoutInflater)
        }
    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun initDrawerCallaBack() {
        drawerCallback = (activity as DrawerCallback)
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Logs each ADB status and stores it in adbStatusData. A null status is stored but takes no
     * further action.
     */
    private fun onAdbStatusData(callbackAdbStatusData: AdbCommandsViewModel.AdbStatus?) {

        val status = callbackAdbStatusData?.status
        AppLogger.i("ADB", status.toString())
        adbStatusData = callbackAdbStatusData
        callbackAdbStatusData?.let { data ->
            when (data.adbConStatus) {
                1000 -> {
                    AppLogger.i(
                        "ADB",
                        "${data.adbConStatus} --> ${data.status}}"
                    )

                }
                // Each of these connection codes shows a disconnect toast and is logged under TAG.
                // Code 1000 is logged under the "ADB" tag instead, and any other code is only
                // logged.
                2000,
                3000,
                5000,
                6000,
                7000 -> {

                    Toast.makeText(context,"Adb Disconnected",Toast.LENGTH_LONG).show()
                    AppLogger.i(
                        TAG,
                        "${data.adbConStatus} --> ${data.status}}"
                    )

                }
                else -> AppLogger.i(
                    TAG,
                    "${data.adbConStatus} --> ${data.status}}"
                )


            }
        }
    }

    /**
     * Listeners and observers are registered before the VIN request starts, so the VIN result
     * reaches the observer that drives the rest of the flow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.d("hi", "onViewCreated")
        showProgressBar()
        initListeners()
        initObservers()
        fetchVinFromVehicle()


    }

    /**
     * Connects to the address held by GrpcManager on the ADB port, with adbConnectionListener
     * receiving all callbacks. If the fragment is detached, activity is null and adbConnector
     * stays null, so later file sends are skipped.
     */
    private fun initAdbConnection() {
        AppLogger.i(TAG, "initAdbConnection")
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
     * Sets up the UDS listener before asking for the VIN; the result arrives through
     * vinNumberData.
     */
    private fun fetchVinFromVehicle() {
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle(true)
    }

    /**
     * Initialised when the fragment is constructed. Under a gRPC connection it keeps the trimmed
     * first line of the reported software version, so "3.1.0\nbuild" gives "3.1.0"; under any
     * other connection type it is "".
     */
    val base_sw_version =  if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.GRPC) GrpcManager.swVersion.split("\n")[0].trim() else ""

    /**
     * Set to true when the VIN prefix matches one of the three listed prefixes. Nothing in this
     * class resets it, so it also selects the upload directory later.
     */
    private var isVehicleGen3 = false

    private fun initListeners() {
        binding.btnConfigure.setOnClickListener {
            val type = viewModel.getVehicleWriteType()
            if (type != null) {
                // Resetting here means OKAY statuses left over from an earlier attempt do not
                // count towards the four needed for this one.
                count = 0
                // Writes the JSON into the app cache directory; the resulting file is delivered
                // through flashFileData.
                viewModel.storeJsonFile(type,requireContext().cacheDir)
                showOrHideProgress(true)
            }else{
                Toast.makeText(context,getString(R.string.str_please_select_the_version_to_configure), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Wires every view-model stream that moves the flow forward: VIN, trigger, eligible list,
     * versions, flash file, transfer, update and reboot.
     */
    private fun initObservers() {

        viewLifecycleOwner.observe(vehicleViewModel.vinNumberData){
            AppLogger.d(TAG, "vinNumberData $it")
            securityViewModel.stopTesterPresent()
            showOrHideProgress(false)
            // Once the VIN has arrived, the UDS session is no longer needed, so tester-present is
            // stopped and the parser's global listener is cleared.
            UdsParserEngine.udsParserListener = null
            viewModel.vinValue = it
            if (it != null) {
                viewModel.variantCheckVin = it.substring(0, 5)
            }
            // The first five VIN characters decide the version. The three listed prefixes use the
            // fixed "5.0.0" base configs; every other VIN, or a null VIN, uses base_sw_version.
            if(viewModel.variantCheckVin == "P53BS" ||
                viewModel.variantCheckVin == "P53BP" ||
                viewModel.variantCheckVin == "P53BR"){
                isVehicleGen3 = true

                viewModel.getConfigJsons("5.0.0",it) // Will be fetching the base configs

            } else{
                viewModel.getConfigJsons(base_sw_version,it)
            }
            // Sent after the config request, so the ADB connection opens only once a VIN has been
            // handled.
            viewModel.sendTriggerCommand()
        }


        // Only an emitted true opens the ADB connection; false and null are ignored.
        viewLifecycleOwner.observe(viewModel.sendTriggerCommand){
            if(it != null){
                if(it){
                    AppLogger.d(TAG, "Send Trigger Command")
                    initAdbConnection()
                }
            }

        }

        // Shows a non-cancelable dialog. Its OK button returns to the connection screen and stops
        // the gRPC server when the host is MainActivity.
        viewLifecycleOwner.observe(viewModel.scooterReboot){
            if(it == true){
                AppLogger.d(TAG, "Send Reboot Success")
                context?.let { ctx ->
                    ctx.showAlertDialog(
                        message = getString(R.string.str_type_setup_successfully_completed),
                        positiveButtonClick = { dialog, _ ->
                            dialog.dismiss()
                            mainViewModel.goToConnectionScreen()
                            (ctx as? MainActivity)?.stopGrpcServer()
                        },
                        positiveText = getString(R.string.str_ok),
                        isCancelable = false
                    )
                }

            }
        }

        // The eligible list ends the initial loading state and is turned into the version list
        // that vehicleVersionsData later emits.
        viewLifecycleOwner.observe(viewModel.eligbleList){
            hideProgressBar()
            AppLogger.d(TAG, it.toString())

            viewModel.createVersionConversionList(it)
        }

        viewLifecycleOwner.observe(viewModel.eligibleListLiveData){
        }

        viewLifecycleOwner.observe(viewModel.vehicleVersionsData){
            if(it != null){
                initRecyclerView(it)
            }
        }



        // The pair holds a local file path first and the name passed to the transfer second. The
        // upload goes to the vendor config path when isVehicleGen3 is true, otherwise to the plain
        // config path.
        viewLifecycleOwner.observe(viewModel.flashFileData){

            if(it != null){
                AppLogger.d(TAG, "${adbStatusData?.adbConStatus}")
                // file transfer
                adbCommandsViewModel.setAdbActionType(250000)
                val inStr = FileInputStream(it.first)
                if(isVehicleGen3)
                    adbConnector?.sendFileToVehicle(
                        inStr, it.second, "/data/vendor/ola/config"
                    )
                else
                    adbConnector?.sendFileToVehicle(
                        inStr, it.second, "/data/ola/config"
                    )
            }
        }

        viewLifecycleOwner.observe(vehicleViewModel.progress){
            showOrHideProgress(it)
        }

        // The emitted Boolean is passed on as the show flag, so false closes any open error dialog
        // instead of opening one.
        viewLifecycleOwner.observe(vehicleViewModel.showError){
            if(it != null) {
                val errorMsg = getString(R.string.connection_try_again)
                showErrorDialog(it, errorMsg)
            }
        }

        viewLifecycleOwner.observe(securityViewModel.progress){
            showOrHideProgress(it)
        }

        // Every ADB status emission shows the access toast, including disconnect codes, before
        // onAdbStatusData handles the code.
        viewLifecycleOwner.observe(adbCommandsViewModel.adbStatusData){
            Toast.makeText(context,getString(R.string.str_access_to_vehicle_control_unit_is_allowed),Toast.LENGTH_SHORT).show()
            onAdbStatusData(it)
        }

        // True hides the progress bar, false shows it, and null leaves it as it is.
        viewLifecycleOwner.observe(viewModel.configJsonValue){
            if(it!=null){
                if(it){
                    showOrHideProgress(false)
                } else {
                    showOrHideProgress(true)
                }
            }

        }

        // Same completion dialog as the reboot observer, raised by the security view model's
        // setup-done flag.
        viewLifecycleOwner.observe(securityViewModel.vehicleTypeSetUpDoneData) {
            if (it == true) {
                context?.let { ctx ->
                    ctx.showAlertDialog(
                        message = getString(R.string.str_type_setup_successfully_completed),
                        positiveButtonClick = { dialog, _ ->
                            dialog.dismiss()
                            mainViewModel.goToConnectionScreen()
                            (ctx as? MainActivity)?.stopGrpcServer()
                        },
                        positiveText = getString(R.string.str_ok),
                        isCancelable = false
                    )
                }
            }
        }

        // Only the exact string "failure" opens the dialog; accepting it sends the user to the
        // upgrade-software screen.
        viewLifecycleOwner.observe(viewModel.errorConfigJsonData){
            if (it != null) {
                if(it == "failure"){
                    showErrorDialog(true, "No configs found for given vehicle. Please contact technical support")
                }
            }
        }
    }

    /**
     * Toggles a single error dialog held in errorDialog instead of stacking several.
     */
    private fun showErrorDialog(show: Boolean, info: String) {
        // The second test is true when no dialog exists or the dialog is showing. Traced cases:
        // show=false closes any open dialog; show=true with a dialog showing also closes it and
        // returns; show=true with no dialog, or with a dialog that is no longer showing, builds a
        // new one.
        if ((!show || errorDialog != null) && errorDialog?.isShowing != false) {
            errorDialog?.dismiss()
            errorDialog = null
            return
        }
        context?.let {
            errorDialog = it.showAlertDialog(
                message = info,
                positiveButtonClick = { dialog, _ ->
                    viewModel.goToUpgradeSoftwareScreen()
                    dialog.dismiss()
                    errorDialog = null
                },
                positiveText = getString(R.string.str_ok),
                isCancelable = false
            )
        }
    }

    /**
     * Assigned when the fragment is constructed, so it already exists when initAdbConnection
     * passes it to AdbConnector after the view is created.
     */
    var adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            super.consoleUpdated(devConn, console)
            Log.d(TAG, "consoleUpdatedinside data-${console?.bufferData}")
            adbCommandsViewModel.onAdbData(console)
        }


        override fun fileTransferPercentage(percentage: Int) {
            super.fileTransferPercentage(percentage)
            AppLogger.i(TAG, "percentage: $percentage")
        }


        // Only statuses containing "OKAY" advance count; any other status is just logged.
        override fun fileTransferStatus(status: String) {
            super.fileTransferStatus(status)
            AppLogger.i(TAG, "transfer status $status")
            if (status.contains("OKAY")) {
                count++
                AppLogger.d(TAG,"count : $count")
                // The config update is requested exactly when the fourth OKAY status arrives after
                // a configure tap. Any later OKAY statuses push count past 4 and do not repeat the
                // request.
                if(count == 4){

                    viewModel.configUpdate {
                        it?.let {
                                resp: Tortatix.ConfigUpdateResp ->
                            Log.d(TAG, "Finished update")
                            Log.d("ADB", "Response from configUpdate() ${resp.status}")
                            val type = viewModel.getVehicleWriteType()
                            AppLogger.d(TAG, "writeType : $type")
                            // Only the status named CONFIG_UPDATE_FAILURE is handled as a failure;
                            // any other status, including unknown ones, takes the success path.
                            if (resp.status.toString() == "CONFIG_UPDATE_FAILURE") {
                                // The toast and progress change go through lifecycleScope, which
                                // runs them on the main dispatcher.
                                lifecycleScope.launch {
                                    Toast.makeText(
                                        context,
                                        "Unable to Configure the Vehicle Type Please Try Again",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    showOrHideProgress(false)
                                }
                            } else {
                                // On success, country info is saved before the reboot. A backend
                                // version update is also sent, but only for CUSTOMER vehicles
                                // whose write type is the listed upgrade type.
                                viewModel.saveCountryInfo(viewModel.vinValue)
                                if(viewModel.vehicalType == "CUSTOMER" && type == WriteType.VERSION_OLA_S1_PRO_UPGRADE)
                                    viewModel.versionConfigUpdateToBackend(viewModel.vinValue)
                                viewModel.rebootScooter()
                            }
                        }
                    }

                    Log.d(TAG, "After update")
                }
            }
        }

        override fun onCommandStatus(status: String) {
            super.onCommandStatus(status)
            AppLogger.i(TAG, "commandStatus $status")
        }


        // Keeps the latest DeviceConnection and hands the status code to adbCommandsViewModel,
        // whose adbStatusData stream the fragment observes.
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            super.callback(devConn, adbStatus, status)
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
            AppLogger.i(TAG, "callback $status")
        }
    }

    /**
     * Null is treated like false and hides the bar.
     */
    private fun showOrHideProgress(status : Boolean?){
        Log.d(TAG, "in show or hide")
        if (status == true){
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }


    /**
     * Each item's type label is overwritten in place from its typeValue; a typeValue that matches
     * none of the listed constants keeps its current type.
     */
    private fun initRecyclerView(updateUI : List<Models.SessionControlItem>) {
        updateUI.forEach {
            when(it.typeValue){
                VehicleConstants.Type.OLA_S1.value -> it.type = getString(R.string.str_vehicle_type_s_one)
                VehicleConstants.Type.OLA_S1_PRO.value -> it.type = getString(R.string.str_vehicle_type_s_one_pro)
                VehicleConstants.Type.OLA_S1_PRO_UPGRADE.value -> it.type = getString(R.string.str_vehicle_type_s_one_pro_upgrade)
                VehicleConstants.Type.OLA_S1_2KW.value -> it.type = getString(R.string.str_vehicle_type_s_one_2kW)
                VehicleConstants.Type.OLA_S1_AIR.value -> it.type = getString(R.string.str_vehicle_type_s_one_air)
                VehicleConstants.Type.OLA_S1_PRO_GEN2.value -> it.type = getString(R.string.str_vehicle_type_s_one_pro_gen2)
                VehicleConstants.Type.OLA_S1_X_PLUS_3KWH.value -> it.type = getString(R.string.str_ola_s1x_plus_3kwH)
                VehicleConstants.Type.OLA_S1_PRO_GEN3_3KWH.value -> it.type = getString(R.string.str_ola_s1_pro_gen3_3kWH)
                VehicleConstants.Type.OLA_S1_PRO_GEN3_4KWH.value -> it.type = getString(R.string.str_ola_s1_pro_gen3_4kWH)
                VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value -> it.type = getString(R.string.str_ola_s1_pro_plus_gen3_4kWH)
            }
        }
        // A new adapter is created on each call, and this fragment receives the row clicks.
        adapter = TerminalAccessAdapter(updateUI,this)
        binding.rvVersions.adapter = adapter
    }

    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    /**
     * gRPC and TCP server state changes both update the header's vehicle status the same way.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)

    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    /**
     * Stops tester-present and tears down the ADB connector when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        securityViewModel.stopTesterPresent()
        adbConnector?.onDestroy()
    }

    /**
     * The view model updates the selection state for the given position. The whole list is then
     * redrawn because the adapter is not told which rows changed.
     */
    override fun highlightItem(position: Int) {
        viewModel.updateList(position)
        adapter?.notifyDataSetChanged()
    }
}
