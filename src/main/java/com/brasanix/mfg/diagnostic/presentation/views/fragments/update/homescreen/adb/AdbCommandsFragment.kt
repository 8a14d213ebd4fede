/*
 * Runs an ADB health check against the vehicle and shows its outcome. onBindView opens an
 * AdbConnector to the gRPC IP address, and its listener passes console output and connection
 * status codes to the view model. The observers then render that output into textStatus, update
 * the header and show dialogs. When the connector reports that the health check is done, success
 * is read from textStatus; the result is logged once and the green state is shown. A 16-second
 * timer posts a no-response event, which shows the yellow state unless success was already shown.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb

import android.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentAdbCommandsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdbCommandsFragment : BaseFragment<FragmentAdbCommandsBinding>() {

    private val viewModel: AdbCommandsViewModel by viewModel()
    private var drawerCallback: DrawerCallback? = null
    private var errorDialog: AlertDialog? = null
    private var adbConnector: AdbConnector? = null
    /**
     * Ensures the health-check report is written at most once per fragment instance, even if
     * onHealthCheckDone fires repeatedly.
     */
    private var isReportLogged = false

    companion object {
        /**
         * Milliseconds, so the no-response handler runs 16 seconds after onBindView.
         */
        private const val NO_RESPONSE_DELAY: Long = 16000
        /**
         * Substring searched for in the rendered console text to decide that the health check
         * passed.
         */
        private const val SUCCESS = "Success"
        val TAG = AdbCommandsFragment::class.java.simpleName.toString()
    }

    /**
     * Of these callbacks, only onHealthCheckDone touches views, and it does so through
     * runOnUiThread; the others only hand data to the view model.
     */
    private val adbConnectionListener = object : AdbConnectionListener {
        override fun receivedData(devConn: DeviceConnection?, data: ByteArray?, offset: Int, length: Int) {
            AppLogger.i(TAG, "Adb receivedData data-$data --> offset-$offset length-$length")
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            viewModel.onAdbData(console)
        }

        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            viewModel.adbStatusData(adbStatus, status)
        }

        override fun onHealthCheckDone() {
            activity?.runOnUiThread {
                binding.apply {
                    // Success is judged only by the text the adbData observer has rendered; if
                    // "Success" is not there yet, this callback does nothing.
                    if (textStatus.text.toString().contains(SUCCESS)) {
                        logHealthCheckToDb()
                        onCommandStatus(true)
                        // Replacing the text with str_success_addon is what lets the no-response
                        // observer recognise an already successful check and leave it alone.
                        textStatus.text = getString(R.string.str_success_addon)
                        show(textStatus)
                    }
                }
            }
        }
    }

    override fun getDataBinding(): FragmentAdbCommandsBinding {
        return FragmentAdbCommandsBinding.inflate(layoutInflater)
    }

    /**
     * If a dialog is already showing, the call only dismisses it and returns without showing info,
     * so two calls in a row leave no dialog open.
     */
    private fun showInfoDialog(info: String, close: Boolean = false) {
        errorDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                errorDialog = null
                return
            }
        }
        context?.let {
            errorDialog = it.showAlertDialog(info, { dialog, _ ->
                if (close)
                    viewModel.onBackPressed()
                dialog.dismiss()
                errorDialog = null
            }, getString(R.string.str_ok), null, null, false)
        }

    }


    override fun onBindView() {
        binding.apply {
            hide(appHeader.binding.txtScooterLive)
            setShowGrpcDialog(false)
            hide(statusLayout)
            // The loader stays visible until onCommandStatus hides it on success or timeout.
            show(loader)
        }
        initObservers()
        // The connector is null when the fragment has no activity, and the later adbConnector?.
        // calls then do nothing.
        adbConnector = activity?.let { AdbConnector(it, GrpcManager.getIpAddress().toString(), AdbCommandsViewModel.PORT, adbConnectionListener) }
        iniNoResponse()
    }

    // Reports a no-response event if the vehicle has not answered within the delay
    private fun iniNoResponse() {
        // Runs in the fragment's lifecycleScope, so the pending delay is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            delay(NO_RESPONSE_DELAY)
            viewModel.onAdbNoResponseData()
        }
    }

    private fun initObservers() {
        // The console buffer writes itself into textStatus, and this is the text that
        // onHealthCheckDone and the no-response observer inspect.
        observe(viewLifecycleOwner, viewModel.adbData) { console ->
            console?.updateTextView(binding.textStatus)
        }

        observe(viewLifecycleOwner, viewModel.adbStatusData) { adbStatusData ->
            onAdbStatusData(adbStatusData)
        }

        observe(viewLifecycleOwner, viewModel.adbNoResponseData) {
            // For example, if success arrived after 10 s, the text holds str_success_addon at 16 s
            // and the timeout changes nothing; otherwise the yellow state is shown and the raw
            // console text is hidden.
            if (!binding.textStatus.text.toString().contains(getString(R.string.str_success_addon))) {
                onCommandStatus(false)
                hide(binding.textStatus)
            }
        }
    }

    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?) {
        adbStatusData?.let {
            when {
                // Code 1000 marks the vehicle connected in the header and clears the connector's
                // vehicle data.
                it.adbConStatus == 1000 -> {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                    binding.appHeader.setScooterStatus(VehicleStatus.CONNECTED)
                    adbConnector?.cleanVehicleData()
                }
                // Each of these codes marks the vehicle disconnected and shows the status text in
                // a dialog whose OK navigates back.
                it.adbConStatus == 2000
                        || it.adbConStatus == 3000
                        || it.adbConStatus == 5000
                        || it.adbConStatus == 6000
                        || it.adbConStatus == 7000 -> {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                    binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                    showInfoDialog(it.status, true)
                }
                else -> {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
            }
        }
    }

    /**
     * Both outcomes show the same completion label; only the circle and tick icons differ, green
     * for success and yellow/white otherwise.
     */
    private fun onCommandStatus(success: Boolean) {
        binding.apply {
            hide(loader)
            show(statusLayout)
            statusLabel.text = getString(R.string.str_health_check_complete)
            if (success) {
                statusIcon.setImageDrawable(ContextCompat.getDrawable(statusIcon.context, R.drawable.ic_circle_green))
                tickIcon.setImageDrawable(ContextCompat.getDrawable(statusIcon.context, R.drawable.ic_tick_light_green))
            } else {
                statusIcon.setImageDrawable(ContextCompat.getDrawable(statusIcon.context, R.drawable.ic_circle_yellow))
                tickIcon.setImageDrawable(ContextCompat.getDrawable(statusIcon.context, R.drawable.ic_tick_white))
            }
        }
    }

    override fun onNetworkAvailable() {
        // no-op
    }

    override fun onNetworkLost() {
        // no-op
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // no-op
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, otherwise this cast throws.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    private fun logHealthCheckToDb() {
        if (isReportLogged) return
        viewModel.logHealthCheckToDb()
        isReportLogged = true
    }

    /**
     * Tears down the header and the ADB connector before the view is released.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        adbConnector?.onDestroy()
        super.onDestroyView()
    }
}
