/*
 * Shows configuration parameters for the ECU type passed in the arguments under EcuType.
 * onViewCreated observes the view model's configurationParametersData, asks it to load, and wires
 * the header's gRPC listener. Each non-null list builds a new ConfigurationParametersAdapter with
 * this fragment as its ItemClicked. A tapped row therefore returns through navigateToFragment to
 * the view model's parameterClicked. Vehicle status from gRPC or TCP updates the header, and the
 * activity's drawer callback is released when the view is destroyed.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationparameters

import android.os.Bundle
import android.view.View
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigurationParametersBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ConfigurationParametersFragment :
    BaseFragment<FragmentConfigurationParametersBinding>() ,ConfigurationParametersAdapter.ItemClicked{
    private var drawerCallback: DrawerCallback? = null
    /**
     * Holds the most recent adapter; it is replaced every time a list is emitted.
     */
    var adapter:ConfigurationParametersAdapter? = null

    /*Creating ViewModel*/
    val viewModel: ConfigurationParametersViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel()
    }

    override fun getDataBinding(): FragmentConfigurationParametersBinding {

        val fragmentConfigurationParametersBinding =
            FragmentConfigurationParametersBinding.inflate(layoutInflater)

        return fragmentConfigurationParametersBinding
    }

    override fun onBindView() {

        binding.viewModel = viewModel

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObserver()

        // ecuType is null when the arguments or the key are absent, and it is passed on unchanged.
        val ecuType = arguments?.getString("EcuType")

        // load parameter data according to argument
         viewModel.loadConfigurationParameters(ecuType)


        initListeners()

    }


    private fun initListeners() {

        binding.appHeader.setGrpcListener(grpcCallback)

    }

    private fun setObserver() {
        // The observer is tied to viewLifecycleOwner, so it follows the view's lifetime rather
        // than the fragment's.
        viewLifecycleOwner.observe(viewModel.configurationParametersData) {
            // Null values are ignored, and each non-null list replaces the adapter outright
            // instead of updating the old one.
            if (it != null) initRecyclerView(it)
        }
    }

    private fun initRecyclerView(configurationParametersData: List<Models.ConfigurationParameterItem>) {

        adapter =ConfigurationParametersAdapter(configurationParametersData,this)
        binding.rvConfigurationParameters.adapter =adapter

    }

    override fun onNetworkAvailable() {
        //No implementation needed
    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) = binding.appHeader.setScooterStatus(vehicleStatus)

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) = binding.appHeader.setScooterStatus(vehicleStatus)

    override fun initDrawerCallaBack() {
        // The cast throws ClassCastException if the activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    /**
     * The list arrives after the tapped item's isSelected was set, so the view model gets every
     * item, with earlier selections still flagged.
     */
    override fun navigateToFragment(configurationParameterItem: List<Models.ConfigurationParameterItem>) {
        viewModel.parameterClicked(configurationParameterItem)
    }


}
