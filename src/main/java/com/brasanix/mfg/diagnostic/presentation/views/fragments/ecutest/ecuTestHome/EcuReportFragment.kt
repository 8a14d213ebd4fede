/*
 * Shows the test report for the ECU variant named in the fragment arguments. The variant id goes
 * to EcuTestViewModel, and the title follows the view model's selected CAN id. Once the view
 * exists, the report is fetched and its list and toast messages are observed. The submit button
 * submits the report and navigates back, and the header gets vehicle status and the host's drawer
 * callback, which are released in onDestroyView.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuReportBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class EcuReportFragment : BaseFragment<FragmentEcuReportBinding>() {

    private val viewModel: EcuTestViewModel by viewModel()
    private lateinit var adapter: EcuReportAdapter
    private var drawerCallback: DrawerCallback? = null

    override fun getDataBinding() = FragmentEcuReportBinding.inflate(layoutInflater)

    /**
     * Arguments are read first so the variant id reaches the view model before setTitle reads
     * selectedEcuCanId.
     */
    override fun onBindView() {
        initArguments()
        initListeners()
        setTitle()
    }

    private fun initArguments() {
        viewModel.setSelectedEcuVariant(arguments?.getString("ECU_VARIANT_ID"))
    }

    private fun setTitle() {
        binding.appHeader.setTitle(
            when (viewModel.selectedEcuCanId) {
                EcuCanId.BMS -> getString(R.string.str_bms_test_report)
                EcuCanId.VCU -> getString(R.string.str_vcu_test_report)
                EcuCanId.MCU -> getString(R.string.str_mcu_test_report)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        viewModel.fetchReport()
    }

    private fun initObservers() {

        // Null list emissions are ignored, so the current list and button state stay as they are.
        viewLifecycleOwner.observe(viewModel.ecuReportList) { ecuReportList ->
            ecuReportList?.let { initAdapter(it) }
        }
        viewLifecycleOwner.observe(viewModel.toastMessage) { toastMessage ->
            context?.let {
                Toast.makeText(it, getMessage(toastMessage), Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Only the "DISCONNECTED" code maps to a string resource; any other value, null included,
     * yields an empty message.
     */
    private fun getMessage(msg: String?): String {
        var message = ""
        if (msg == "DISCONNECTED") {
            message = getString(R.string.str_disconnected)
        }
        return message
    }


    private fun initAdapter(list: List<Models.GetEcuTestReport>) {

        // An empty report shows the empty-state text and hides submit; otherwise a new adapter is
        // built and attached on every emission.
        if (list.isEmpty()) {
            binding.emptyStateTv.show()
            binding.btnSubmit.hide()
        } else {
            binding.emptyStateTv.hide()
            binding.btnSubmit.show()
            adapter = EcuReportAdapter()
            adapter.setItems(list)
            binding.ecuTestRv.adapter = adapter
        }
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)

        binding.btnSubmit.setOnClickListener {
            // The report is submitted only while the fragment has a context, but navigation back
            // happens in either case.
            context?.let { viewModel.submitReport(it) }
            viewModel.goBackToSelectModuleFragment()
        }

    }


    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, or this cast throws ClassCastException.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }


    fun onBackPressed() {
        viewModel.navigateToCommandsFragment()
    }

    /**
     * Clears the drawer reference and tears down the header before the base class destroys the
     * view.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }


}
