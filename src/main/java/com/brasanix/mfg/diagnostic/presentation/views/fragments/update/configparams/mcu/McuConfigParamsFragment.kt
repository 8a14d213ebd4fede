/*
 * Shows MCU configuration parameters as a growing list of name/value rows, following the same flow
 * as the BMS screen. Binding the view attaches the header's gRPC listener and observes the view
 * model's parameter stream. It then starts the UDS listener and requests the MCU values. Each
 * emitted pair becomes one row appended at the bottom of the list. The rows reuse the BMS row
 * layout.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.mcu

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMcuConfigParamsBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemBmsConfigParamBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class McuConfigParamsFragment : BaseFragment<FragmentMcuConfigParamsBinding>() {

    private var drawerCallback: DrawerCallback? = null
    val viewModel: McuConfigParamsViewModel by viewModel()

    override fun getDataBinding(): FragmentMcuConfigParamsBinding {
        return FragmentMcuConfigParamsBinding.inflate(layoutInflater)
    }

    /**
     * Observation starts before the view model's UDS listener and read are triggered, so the
     * values that come back are rendered.
     */
    override fun onBindView() {
        initListeners()
        setObserver()
        viewModel.initUdsListener()
        viewModel.readMcuConfigValue()
    }


    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
    }

    private fun setObserver() {
        viewLifecycleOwner.observe(viewModel.mcuConfigParamsData) { mcuConfigDetails ->
            onReceiveValues(mcuConfigDetails)
        }
    }


    /**
     * A null pair adds nothing. Otherwise one row is appended after the existing rows and the
     * scroll view moves to the bottom so the latest parameter stays in view.
     */
    private fun onReceiveValues(mcuConfigDetails: Pair<String?, String>?) {
        mcuConfigDetails?.let {
            AppLogger.d("ReplacementAutoTestFragment", "mcuMessage")
            binding.mcuConfigParamsLl.addView(createRow(it))
            binding.configScrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * The name may be null; TextView treats null text as empty, so such a row shows only its
     * value. The row's root layout is returned for the caller to add.
     */
    private fun createRow(data: Pair<String?, String>): LinearLayout {
        val rowItemBinding = ItemBmsConfigParamBinding.inflate(LayoutInflater.from(context))
        rowItemBinding.paramName.text = data.first
        rowItemBinding.paramValue.text = data.second
        AppLogger.i("MCU Config", "first ${data.first}, second ${data.second}")
        return rowItemBinding.liveSignalLayout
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

    /**
     * This cast throws ClassCastException unless the hosting activity implements DrawerCallback.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Clears the stored activity reference and tears down the header before the base class
     * destroys the view.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }
}
