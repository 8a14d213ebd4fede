/*
 * Lists the saved min/max values for each signal and lets the user submit them as a report. It
 * reads from the same activity-scoped LiveSignalsViewModel that the performance screen saves into.
 * onViewCreated attaches the adapter and the observers and then calls getSavedLiveSignals, so the
 * result reaches observers that are already in place. A null or empty list shows an empty-state
 * text and hides Submit. Toast messages from the view model are mapped to local strings before
 * they are shown.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views

import android.os.Bundle
import android.view.View
import android.widget.Toast

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLiveSignalReportBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.adapters.LiveSignalAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewmodels.LiveSignalsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

class LiveSignalReportFragment : BaseFragment<FragmentLiveSignalReportBinding>() {

    private var drawerCallback: DrawerCallback? = null
    private val viewModel by sharedViewModel<LiveSignalsViewModel>()

    /**
     * Created on first use. Its item click lambda is empty, so tapping a row does nothing here.
     */
    private val adapter by lazy {
        LiveSignalAdapter {

        }
    }

    override fun getDataBinding(): FragmentLiveSignalReportBinding {
        return FragmentLiveSignalReportBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.btnSubmit.setOnClickListener {
            // The submit event, the report submission and the move to ECU selection run in that
            // order, and only while the fragment has a context; otherwise the tap does nothing.
            context?.let { context ->
                viewModel.liveSignalsSubmitReportClickedEvent()
                viewModel.submitReport(context)
                viewModel.goToSelectECUFragment()
            }
        }
        initListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvLiveSignalReport.adapter = adapter
        // Registered before the fetch below so that its result has an observer to land on.
        initObservers()
        viewModel.getSavedLiveSignals()
    }

    private fun initObservers(){
        // A null emission is ignored, so the list and button state already on screen stay as they
        // are.
        viewLifecycleOwner.observe(viewModel.savedLiveSignalData) {
            it?.let { signalList ->
                initAdapter(signalList)
            }
        }

        viewLifecycleOwner.observe(viewModel.toastMessage) {
            context?.let { ctx ->
                Toast.makeText(
                    ctx,
                    getMessage(it),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun getMessage(msg: String?): String {
       // Only the exact string DISCONNECTED maps to text. Any other message, null included, gives
       // an empty string, and the toast is still shown with no text.
       val message = when (msg) {
            "DISCONNECTED" -> {
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.str_disconnected)
            }
            else -> {
                ""
            }
        }
        return message
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
    }

    private fun initAdapter(signalList: Models.ISignalWiseMinMaxValueList) {
        val reports = signalList.signalWiseMinMaxValueList
        // The adapter receives the list before the empty check, so it is also given null or empty
        // lists.
        adapter.setItems(reports)

        // Example: a list with zero entries shows the empty-state text and hides Submit, so an
        // empty report cannot be sent from this screen.
        if (reports.isNullOrEmpty()) {
            binding.emptyStateTv.show()
            binding.btnSubmit.hide()
        } else {
            binding.emptyStateTv.hide()
            binding.btnSubmit.show()
        }
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // Only the header status changes here; this screen neither starts nor stops polling.
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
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

    fun onBackPressed() {
        // Back is left to goToLiveSignals in the shared view model. Unlike back on the performance
        // screen, nothing is saved first.
        viewModel.goToLiveSignals()
    }
}
