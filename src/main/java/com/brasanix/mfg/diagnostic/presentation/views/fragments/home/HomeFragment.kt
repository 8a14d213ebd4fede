/*
 * Shows live vehicle telemetry on the home screen and sends lock, unlock, trunk, lights and horn
 * commands when their buttons are tapped. Header listeners, the periodic message and some observer
 * branches depend on whether Constant.TYPE_OF_SERVICE is TCP or gRPC. Each server connection
 * change updates the header, starts or stops the view model's countdown and re-fetches the VIN. In
 * gRPC mode, the first VIN to arrive opens an ADB connection to GrpcManager.ipAddress. Listener
 * callbacks go through AdbCommandsViewModel, whose LiveData comes back to onAdbStatusData, and the
 * progress bar shown meanwhile hides on a command status or after 10 seconds.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.home

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentHomeBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getTimeFromDate
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    companion object {
        val TAG: String = HomeFragment::class.simpleName.toString()
    }

    private val viewModel by viewModel<HomeViewModel>()
    /**
     * Shared with the host activity, so isFilesDeletedFromDirectory and the bottom nav state
     * outlive this fragment; the other three view models are scoped to this fragment.
     */
    private val mainViewModel by sharedViewModel<MainViewModel>()
    private val vehicleViewModel by viewModel<VehicleViewModel>()
    private val adbCommandsViewModel by viewModel<AdbCommandsViewModel>()
    /**
     * Stays null until initAdbConnection runs, and also stays null if no activity is attached
     * then, which is why every use is a safe call.
     */
    private var adbConnector: AdbConnector? = null
    private var adbStatusData : AdbCommandsViewModel.AdbStatus? = null
    private var deviceConnection: DeviceConnection? = null
    private var consoleBuffer: ConsoleBuffer? = null
    private var drawerCallback: DrawerCallback? = null
    override fun getDataBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.setBottomNavVisibility(true)
        initObservers()
        initListeners()
        initClickListeners()
        // Only TCP mode starts the periodic message, but the software version request goes out in
        // both modes.
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
            viewModel.startPeriodicMessage()
        }
        viewModel.sentVehicleSoftwareVersion()
    }

    private fun initClickListeners() {
        binding.actionLock.setOnClickListener {
            viewModel.vehicleLock()
        }
        binding.actionUnlock.setOnClickListener {
            viewModel.unlockVehicle()
        }
        binding.actionTrunk.setOnClickListener {
            viewModel.openVehicleTrunk()
        }
        binding.actionLights.setOnClickListener {
            viewModel.vehicleLights()
        }
        binding.actionHorn.setOnClickListener {
            viewModel.vehicleHorn()
        }
    }

    private fun initListeners() {
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
            // Each header gets exactly one listener kind, picked by the same service type check
            // used elsewhere.
            binding.appHeader.setTcpListener(getTcpCallback())
        } else {
            binding.appHeader.setGrpcListener(getGrpcCallback())
        }
    }

    private fun initObservers() {
        observe(viewLifecycleOwner, viewModel.configFileUrl) {
            it?.let {
                Toast.makeText(context, "Downloading file " + it.fileName, Toast.LENGTH_LONG).show()
            }
        }

        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData) {
            onAdbStatusData(it)
        }

        // When the view model exposes null, a fresh MutableLiveData is observed instead; it never
        // emits, so this block simply never runs.
        observe(viewLifecycleOwner, viewModel.scooterVersion ?: MutableLiveData()) {
            val variant = BindingUtils.getVehicleType(context, it)
            // Written to a process-wide field as well as shown, so later readers of
            // PresentationConstants.VARIANT get the latest decoded variant.
            PresentationConstants.VARIANT = variant
            handleUiCheck {
                binding.txtScooterVersion.text = variant
            }
            viewModel.onVehicleVariant(variant)
        }

        observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) {
            binding.txtScooterId.text =
                if (it.isNullOrEmpty()) getString(R.string.str_vin_not_config) else it
            // The raw value is saved even when it is null or empty; only the on-screen text is
            // replaced by the placeholder.
            viewModel.saveVinInfo(it)
            vehicleViewModel.clearAll()
            if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.GRPC) {
                // The flag lives in the shared MainViewModel and initAdbConnection sets it before
                // connecting, so later VIN emissions skip this block and only one connection is
                // opened.
                if (!mainViewModel.isFilesDeletedFromDirectory) {
                    binding.progressBar.show()
                    startTimer()
                    initAdbConnection()
                }
            }
        }

        observe(viewLifecycleOwner, viewModel.soc ?: MutableLiveData()) {
            // Telemetry streams use the same null fallback and get their unit appended as plain
            // text, e.g. 80 becomes "80 %".
            binding.overallSoc.text = "$it %"
        }

        observe(viewLifecycleOwner, viewModel.mcuTemp ?: MutableLiveData()) {
            binding.mcuTemp.text = "$it C"
        }

        observe(viewLifecycleOwner, viewModel.batVoltage ?: MutableLiveData()) {
            binding.batVolt.text = "$it V"
        }

        observe(viewLifecycleOwner, viewModel.batTemp ?: MutableLiveData()) {
            binding.batTemp.text = "$it C"
        }

        observe(viewLifecycleOwner, viewModel.rpm ?: MutableLiveData()) {
            binding.rpm.text = "$it r/m"
        }

        observe(viewLifecycleOwner, viewModel.motorTemp ?: MutableLiveData()) {
            binding.motorTemp.text = "$it C"
        }

        observe(viewLifecycleOwner, viewModel.seconds) {
            // A null value skips the formatter, and toString on null puts the text "null" in the
            // view.
            binding.txtUpdatedTime.text = it?.let { getTimeFromDate(it) }.toString()
        }

        observe(viewLifecycleOwner, adbCommandsViewModel.adbData) {
            // The latest buffer is kept in a field and redrawn into adbBuffer each time the ADB
            // console changes.
            consoleBuffer = it
            handleUiCheck {
                consoleBuffer?.updateTextView(binding.adbBuffer)
            }

        }

    }

    private fun startTimer() {
        // 10000 ms in total with a tick every 1000 ms, so onTick logs about ten times. The timer
        // is never cancelled, so onFinish may run after the view is gone, and handleUiCheck
        // absorbs that.
        object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                AppLogger.d("timer", "timer time to test")
            }

            override fun onFinish() {
                handleUiCheck {
                    binding.progressBar.hide()
                }
            }
        }.start()
    }

    /**
     * The status is stored and logged first. A known adbConStatus then picks the action: delete
     * log directories, show a disconnect toast, or just log.
     */
    private fun onAdbStatusData(callbackAdbStatusData: AdbCommandsViewModel.AdbStatus?) {
        AppLogger.i("ADB", callbackAdbStatusData?.status.toString())
        adbStatusData = callbackAdbStatusData
        callbackAdbStatusData?.let {
            when (it.adbConStatus) {
                // connected: clear the log directories on the vehicle
                1000 -> {
                    AppLogger.i("ADB", "${it.adbConStatus} --> ${it.status}}")
                    AppLogger.d(TAG, "delete ")
                    // Each delete call is preceded by its own adbActionType value. They run in
                    // this order, so the field ends at 320000.
                    adbCommandsViewModel.adbActionType = 310000
                    adbConnector?.deleteFilesInDirectory("data/ola/sys_logs/zip")
                    adbCommandsViewModel.adbActionType = 320000
                    adbConnector?.deleteFilesInDirectory("data/ola/hf")
                }


                // These five codes are all treated the same way, as a lost ADB link.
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


    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {

    }

    /**
     * The status is kept for onResume. Any state other than DISCONNECTED restarts the countdown
     * and fetches the VIN, and in gRPC mode that fetch can lead to the ADB connection through the
     * VIN observer.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        handleUiCheck {
            binding.appHeader.setScooterStatus(vehicleStatus)
        }
        currVehicleStatus = vehicleStatus
        if (VehicleStatus.DISCONNECTED == vehicleStatus) {
            viewModel.stopCountDownTimer()
        } else {
            viewModel.startCountDownTimer()
            fetchVinFromVehicle()
        }
    }

    /**
     * Same handling as the gRPC variant; only the log line differs.
     */
    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d("tcpTesting", "receive connected status on tcp in homeScreen $vehicleStatus")
        handleUiCheck {
            binding.appHeader.setScooterStatus(vehicleStatus)
        }
        currVehicleStatus = vehicleStatus
        if (VehicleStatus.DISCONNECTED == vehicleStatus) {
            viewModel.stopCountDownTimer()
        } else {
            viewModel.startCountDownTimer()
            fetchVinFromVehicle()
        }
    }

    /**
     * Any exception thrown by the block, for example from touching the binding when it is not
     * available, is caught and dropped. Timer and connection callbacks that may fire late rely on
     * this.
     */
    private fun handleUiCheck(onCheck: () -> Unit) {
        try {
            onCheck()
        } catch (e: Exception) {
        }
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback; this cast runs outside handleUiCheck,
        // so a mismatch is not caught.
        drawerCallback = activity as DrawerCallback
        handleUiCheck {
            binding.appHeader.setDrawerCallback(drawerCallback)
        }
    }

    private fun fetchVinFromVehicle() {
        // The UDS listener is set up before the fetch request, so the listener is in place before
        // any reply comes back.
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle(true, true)
    }


    private fun initAdbConnection() {
        // Set before the connector is built, so it is already true even when no activity is
        // attached and no connector gets created.
        mainViewModel.isFilesDeletedFromDirectory = true
        AppLogger.i(TAG, "initAdbConnection")

        adbConnector = activity?.let {
            AdbConnector(
                it,
                GrpcManager.ipAddress.toString(),
                AdbCommandsViewModel.PORT, adbConnectionListener
            )
        }
    }

    /**
     * Starts as CONNECTED, so the first onResume starts the countdown and fetches the VIN before
     * any server state arrives.
     */
    private var currVehicleStatus: VehicleStatus = VehicleStatus.CONNECTED

    /**
     * Status and console updates are not handled here but forwarded into AdbCommandsViewModel,
     * whose LiveData is observed in initObservers.
     */
    var adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            super.callback(devConn, adbStatus, status)
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
            AppLogger.i(TAG, "callback $status")
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            super.consoleUpdated(devConn, console)
            adbCommandsViewModel.onAdbData(console)
        }

        override fun receivedData(devConn: DeviceConnection?, data: ByteArray?, offset: Int, length: Int) {
            super.receivedData(devConn, data, offset, length)
        }

        override fun fileTransferStatus(status: String) {
            super.fileTransferStatus(status)
            AppLogger.i(TAG, "transfer status $status")
        }

        override fun onCommandStatus(status: String) {
            super.onCommandStatus(status)
            AppLogger.i(TAG, "commandStatus $status")
            // A finished command also marks the files as deleted and hides the progress bar,
            // whichever happens first, this or the 10-second timer.
            mainViewModel.isFilesDeletedFromDirectory = true
            try {
                binding.progressBar.hide()
            } catch (e: Exception) {

            }


        }

        override fun onHealthCheckDone() {
            super.onHealthCheckDone()
        }

        override fun fileTransferPercentage(percentage: Int) {
            AppLogger.d(TAG, "percentage: $percentage")
        }

    }

    fun onBackPressed(): Boolean {
        // Returns false only while the progress bar is visible, i.e. during the ADB clean-up
        // phase.
        return binding.progressBar.visibility != View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Only restarts polling when the last reported server state was CONNECTED; onPause always
        // stops it, so the two calls stay paired.
        if (currVehicleStatus == VehicleStatus.CONNECTED) {
            viewModel.startCountDownTimer()
            fetchVinFromVehicle()
        }

    }

    override fun onPause() {
        viewModel.stopCountDownTimer()
        super.onPause()
    }

    override fun onDestroyView() {
        // The drawer reference is dropped and the header released before the ADB connector is torn
        // down and the base class clears the view.
        drawerCallback = null
        handleUiCheck {
            binding.appHeader.onDestroy()
        }
        adbConnector?.onDestroy()
        super.onDestroyView()
    }

}
