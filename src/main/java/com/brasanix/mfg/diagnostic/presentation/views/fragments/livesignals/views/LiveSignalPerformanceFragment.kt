/*
 * Shows the live readings of one chosen signal, appending a row for each reading and keeping the
 * view scrolled to the newest one. The LiveSignalsViewModel is shared at activity scope through
 * Koin, so the selected signal, the saved readings and the navigation calls are the same ones the
 * list and report screens use. Polling runs between onResume and onPause and also follows the
 * connection status from the server callbacks. Save, View report and back each pass the collected
 * list to checkVinAndSaveTimeValueList. View report and back then navigate in the same call, while
 * Save navigates only if the view model later emits navigateBack.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLiveSignalPerformanceBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemLiveSignalBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getTimeFromDate
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewmodels.LiveSignalsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

class LiveSignalPerformanceFragment : BaseFragment<FragmentLiveSignalPerformanceBinding>() {

    private var drawerCallback: DrawerCallback? = null
    private val viewModel by sharedViewModel<LiveSignalsViewModel>()
    /**
     * Holds the dialog shown for an error so a later error can check whether one is already up; it
     * is cleared when OK is tapped or when this class dismisses it.
     */
    private var errorDialog: AlertDialog? = null

    override fun getDataBinding(): FragmentLiveSignalPerformanceBinding {
        return FragmentLiveSignalPerformanceBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        // With no selected signal, a null name goes to both the header format and the name view.
        binding.appHeader.setTitle(getString(R.string.selected_live_signal_header, viewModel.selectedLiveSignal?.parameterName))
        binding.txtSignalName.text = viewModel.selectedLiveSignal?.parameterName

        binding.btnSave.setOnClickListener {
            saveAndGoBack()
        }

        binding.btnViewReport.setOnClickListener {
            // false means the save runs without a dialog before the report opens; the report reads
            // the same shared view model.
            saveSignalList(false)
            viewModel.navigateTo(Destination.LiveSignalReportFragment)
        }

        // Each emitted time/value pair becomes a new row, and rows are never removed here, so the
        // list only grows while the view exists.
        viewModel.signalIntervals.observe(viewLifecycleOwner) { interval ->
            binding.llLivePerformace.addView(createRow(interval))
            // post waits until the new row has been laid out, so fullScroll reaches the real
            // bottom and not the height before the row was added.
            binding.signalLivePerformanceScroll.post {
                binding.signalLivePerformanceScroll.fullScroll(View.FOCUS_DOWN)
            }
        }

        viewLifecycleOwner.observe(viewModel.errorDialogLiveData) { errorMsg->
            if(errorMsg != null) {
                // The content of errorMsg is not shown; any non-null value brings up the same VIN
                // error text.
                showErrorDialog(true, getString(R.string.vin_info_error))
            }
        }

        viewLifecycleOwner.observe(viewModel.navigateBack) {
            viewModel.navigateTo(Destination.LiveSignalsFragment)
        }
        initListeners()
    }

    private fun showErrorDialog(show: Boolean, msg: String) {
        // Kotlin binds && tighter than ||, so a new dialog is built when show is true and none
        // exists, or when one exists but is hidden. Example: show = true while a dialog is visible
        // falls to else and closes it, so a second error closes the open dialog.
        when {
            show && errorDialog == null || errorDialog?.isShowing == false -> {
                // With no attached context nothing is shown, and errorDialog keeps its old value.
                context?.let {
                    errorDialog = it.showAlertDialog(
                        msg,
                        { dialog: DialogInterface, _: Int ->
                            viewModel.navigateTo(Destination.LiveSignalsFragment)
                            dialog.dismiss()
                            errorDialog = null
                        },
                        getString(R.string.str_ok)

                    )
                }
            }
            else -> {
                errorDialog?.dismiss()
                errorDialog = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "LiveSignalPerformanceFragment")
        KeyboardUtils.hideKeyboard(activity) // Hide Keyboard
    }


    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    /**
     * Any status other than DISCONNECTED starts polling again, so the readings resume after a
     * reconnect without leaving the screen.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            viewModel.stopPeriodicTimer()
        } else {
            viewModel.startPeriodicTimer()
        }
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            viewModel.stopPeriodicTimer()
        } else {
            viewModel.startPeriodicTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so polling runs only while this screen is in the foreground.
        viewModel.startPeriodicTimer()
    }

    override fun onPause() {
        viewModel.stopPeriodicTimer()
        super.onPause()
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, because the unchecked as cast throws
        // otherwise.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    private fun saveAndGoBack() {
        saveSignalList(true)
    }

    private fun saveSignalList(showDialog : Boolean) {
        // showDialog is passed straight through: Save uses true, while View report and back use
        // false.
        viewModel.checkVinAndSaveTimeValueList(showDialog)
    }

    private fun createRow(data: Pair<String, String>): LinearLayout {
        // The row is inflated with no parent, and its root is returned for the caller to attach
        // with addView.
        val binding: ItemLiveSignalBinding = ItemLiveSignalBinding.inflate(LayoutInflater.from(context))
        // first holds the timestamp, which getTimeFromDate reduces to a time of day; second holds
        // the value, shown as it is.
        binding.signalTime.text = data.first.getTimeFromDate()
        binding.signalValue.text = data.second
        return binding.liveSignalLayout
    }

    /**
     * Saves without a dialog and returns to the signal list in the same call, whatever the save
     * does.
     */
    fun onBackPressed() {
        saveSignalList(false)
        viewModel.navigateTo(Destination.LiveSignalsFragment)
    }
}
