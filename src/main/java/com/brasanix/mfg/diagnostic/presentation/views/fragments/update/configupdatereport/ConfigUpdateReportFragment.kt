/*
 * Displays a report of configuration parameter items that arrive in the fragment arguments under
 * ReportList, using ConfigUpdateReportAdapter. getDataBinding and onBindView give BaseFragment the
 * inflated binding and attach the view model to it. onViewCreated reads the arguments, builds the
 * list and wires the header's gRPC listener. Vehicle status changes from gRPC or TCP go to the
 * header, and the drawer callback taken from the activity is dropped when the view is destroyed.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdatereport

import android.os.Bundle
import android.view.View
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigUpdateReportBinding
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ConfigUpdateReportFragment : BaseFragment<FragmentConfigUpdateReportBinding>() {

    /* Variables to drawer Callback */
    private var drawerCallback: DrawerCallback? = null

    /*Creating ViewModel*/
    val viewModel: ConfigUpdateReportViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel()
    }

    override fun getDataBinding(): FragmentConfigUpdateReportBinding {

        val fragmentConfigUpdateReportBinding = FragmentConfigUpdateReportBinding.inflate(layoutInflater)

        return fragmentConfigUpdateReportBinding
    }

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when there are no arguments or no ReportList entry; the item type must be
        // Parcelable to be read this way.
        val configUpdateReportData = arguments?.getParcelableArrayList<Models.ConfigurationParameterItem>("ReportList")

        initRecyclerView(configUpdateReportData)

        initListeners()

    }

    private fun initListeners() {

        binding.appHeader.setGrpcListener(grpcCallback)

    }

    private fun initRecyclerView(configUpdateReportData: ArrayList<Models.ConfigurationParameterItem>?) {

        // With null data the adapter is set to null, so the list stays empty instead of failing.
        binding.rvConfigUpdateReport.adapter = configUpdateReportData?.let { ConfigUpdateReportAdapter(it) }

    }

    override fun onNetworkAvailable() {
        //No implementation needed
    }

    override fun onNetworkLost() {
        //No implementation needed
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack() {
        // The cast throws ClassCastException if the hosting activity does not implement
        // DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * The callback is cleared and the header torn down before super, while the binding is still
     * usable, so the fragment holds no activity reference past its view.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }


}
