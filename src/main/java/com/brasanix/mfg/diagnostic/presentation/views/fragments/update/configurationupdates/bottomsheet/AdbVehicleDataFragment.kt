/*
 * Connects over ADB to the vehicle at the gRPC manager's IP address, runs two shell commands one
 * after the other, hands their output to AdbCommandsViewModel and starts an upload. On success, on
 * disconnection or when values are missing, it shows a dialog that closes the screen. AdbConnector
 * events reach the fragment only through adbConnectionListener, which forwards them to the view
 * model; LiveData observers then bring them back to the views. viewModel.adbActionType is the
 * shared step marker: it is 60000 after connecting and 70000 after the first reply, and
 * onCommandStatus picks what to parse by it. Command output is read from textStatus, which the
 * adbData observer keeps filled from the console buffer.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.app.AlertDialog
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentAdbVehicleDataBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdbVehicleDataFragment : BaseFragment<FragmentAdbVehicleDataBinding>() {

    private val viewModel by viewModel<AdbCommandsViewModel>()
    private var drawerCallback: DrawerCallback? = null
    /**
     * Created in onBindView only when an activity is attached, so it can be null; every use goes
     * through a safe call.
     */
    private var adbConnector: AdbConnector? = null
    private var errorDialog: AlertDialog? = null
    /**
     * Latest console from the view model, kept so onCommandStatus can clear it between commands;
     * released in onDestroyView.
     */
    private var consoleBuffer:ConsoleBuffer? = null

    companion object {
        val TAG = AdbVehicleDataFragment::class.java.simpleName.toString()
    }

    override fun getDataBinding(): FragmentAdbVehicleDataBinding =
        FragmentAdbVehicleDataBinding.inflate(layoutInflater)

    /**
     * Keeps at most one OK-only dialog: any open one is dismissed first. With close set, OK also
     * calls viewModel.onBackPressed, and all three callers pass true.
     */
    private fun showInfoDialog(info:String, close:Boolean = false){
        if(errorDialog != null) errorDialog?.dismiss()
        // Nothing is shown while the fragment is detached, because context is then null.
        context?.apply {
            errorDialog = showAlertDialog(info,
                { dialog, _ ->
                    if(close){
                        viewModel.onBackPressed()
                    }
                    dialog.dismiss();
                    errorDialog = null
                },
                getString(R.string.str_ok), null, null,false)
        }
    }

    /**
     * The progress indicator stays up until somTrackData reports true. The connector is built
     * last, after the observers are registered, using the gRPC IP address and
     * AdbCommandsViewModel.PORT.
     */
    override fun onBindView() {
        binding.progressBar.setMessage(getString(R.string.str_please_wait))
        binding.progressBar.show()
        binding.appHeader.binding.txtScooterLive.hide()
        showGrpcDialog = false
        initObservers()
        adbConnector = activity?.let {
            AdbConnector(
                it,
                GrpcManager.getIpAddress().toString(),
                AdbCommandsViewModel.PORT,
                adbConnectionListener
            )
        }
    }

    private fun initObservers(){

        // Each console emission replaces consoleBuffer and renders into textStatus, which
        // onCommandStatus later reads as the command response.
        viewLifecycleOwner.observe(viewModel.adbData){
            consoleBuffer = it.also { console->
                console?.updateTextView(binding.textStatus)
            }
        }

        viewLifecycleOwner.observe(viewModel.adbStatusData){
            onAdbStatusData(it)
        }

        viewLifecycleOwner.observe(viewModel.somTrackData){
            if(it == true){
                binding.progressBar.hide()
                showInfoDialog(getString(R.string.str_details_track_success), true)
            }
        }

    }

    /**
     * Example: 1000 marks the header connected, sets step 60000 and sends getprop ro.serialno.
     * 2000, 3000, 5000, 6000 or 7000 mark it disconnected and show status in a dialog that closes
     * the screen on OK. Any other code, such as 4000, is only logged.
     */
    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?){
        adbStatusData?.apply {
            if(adbConStatus == 1000){
                AppLogger.i(TAG, "$adbConStatus --> $status}")
                binding.appHeader.setScooterStatus(VehicleStatus.CONNECTED)
                viewModel.adbActionType = 60000
                adbConnector?.executeAdbCommand("getprop ro.serialno")
            }else if(adbConStatus == 2000 || adbConStatus == 3000 ||
                adbConStatus == 5000 || adbConStatus == 6000 ||
                adbConStatus == 7000){
                AppLogger.i(TAG, "$adbConStatus --> $status}")
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                showInfoDialog(status, true)
            }else{
                AppLogger.i(TAG, "$adbConStatus --> $status}")
            }
        }
    }

    /**
     * A listener to check and handle the adb connection events
     */
    private val adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun callback(devConn: DeviceConnection, adbStatus: Int, status: String) {
            viewModel.adbStatusData(adbStatus, status)
        }

        override fun consoleUpdated(devConn: DeviceConnection, console: ConsoleBuffer) {
            viewModel.onAdbData(console)
        }

        // Runs on the UI thread because it reads and changes views. At step 60000 the textStatus
        // text is parsed as the serial-number reply; at 70000 it is parsed as the
        // read-ta100-serial-id reply. Any other step value ignores the callback.
        override fun onCommandStatus(status: String) {
            activity?.apply {
                runOnUiThread {
                    val resp = binding.textStatus.text.toString()
                    if (viewModel.adbActionType == 60000) {
                        viewModel.fetchSomeDetails(resp, status)
                        // The step changes and the shared console buffer is cleared before the
                        // next command is sent, so that command's reply is handled by the 70000
                        // branch.
                        viewModel.adbActionType = 70000
                        consoleBuffer?.clearBuffer()
                        adbConnector?.executeAdbCommand("read-ta100-serial-id")
                    }else if (viewModel.adbActionType == 70000) {
                        viewModel.fetchTa100Details(resp, status)
                        consoleBuffer?.clearBuffer()
                        // The upload starts only if checkSomValuesExist passes; otherwise the
                        // unable-to-track dialog closes the screen.
                        if(viewModel.checkSomValuesExist()){
                            context?.apply {
                                // Success comes back through somTrackData, whose observer hides
                                // the progress indicator and shows the closing dialog.
                                viewModel.uploadDataToServer(this)
                            }
                        }else{
                            showInfoDialog(getString(R.string.str_unable_to_track), true)
                        }
                    }
                }
            }
        }
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {}

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback; otherwise this cast throws
        // ClassCastException.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Releases held references and shuts down the connector before the base class tears down the
     * view.
     */
    override fun onDestroyView() {
        consoleBuffer = null
        drawerCallback = null
        binding.appHeader.onDestroy()
        adbConnector?.onDestroy()
        errorDialog = null
        super.onDestroyView()
    }
}
