/*
 * Shows BMS configuration parameters as a growing list of name/value rows. When the view is bound,
 * the fragment hooks the header to the gRPC callback and starts observing the view model's
 * parameter stream. It then asks the view model to start its UDS listener and read the BMS values.
 * Each pair the stream emits becomes one inflated row appended to the list. Connection state
 * changes are forwarded to the header, and both network callbacks do nothing.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.bms

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBmsConfigParamsBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemBmsConfigParamBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class BmsConfigParamsFragment : BaseFragment<FragmentBmsConfigParamsBinding>() {

    private var drawerCallback: DrawerCallback? = null
    val viewModel: BmsConfigParamsViewModel by viewModel()

    override fun getDataBinding(): FragmentBmsConfigParamsBinding {
        return FragmentBmsConfigParamsBinding.inflate(layoutInflater)
    }

    /**
     * The header listener and the observer are attached before the view model starts its UDS
     * listener and issues the read, so results from the read reach onReceiveValues.
     */
    override fun onBindView() {
        initListeners()
        setObserver()
        viewModel.initUdsListener()
        viewModel.readBmsConfigValues()
    }


    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
    }

    private fun setObserver() {
        viewLifecycleOwner.observe(viewModel.bmsConfigParamsData) { bmsConfigDetails ->
            onReceiveValues(bmsConfigDetails)
        }
    }


    /**
     * A null emission is ignored. Each non-null pair appends one row below the earlier ones, so
     * rows build up in arrival order, and the scroll view then jumps to the bottom to keep the
     * newest row visible.
     */
    private fun onReceiveValues(bmsConfigDetails: Pair<String, String>?) {
        bmsConfigDetails?.let {
            AppLogger.d("ReplacementAutoTestFragment", "bmsmessage")
            binding.bmsConfigParamsLl.addView(createRow(it))
            binding.configScrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * The row is inflated without a parent and its root layout is returned, ready for addView; the
     * pair's first value becomes the parameter name and the second its value.
     */
    private fun createRow(data: Pair<String, String>): LinearLayout {
        val rowItemBinding = ItemBmsConfigParamBinding.inflate(LayoutInflater.from(context))
        rowItemBinding.paramName.text = data.first
        rowItemBinding.paramValue.text = data.second
        AppLogger.i("BMS Config","first ${data.first}, second ${data.second}")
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
     * The host activity must implement DrawerCallback, or this cast throws ClassCastException.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Drops the activity reference and lets the header release its resources before the base class
     * finishes tearing down the view.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }
}
