/*
 * Lists the ECUs available for configuration update and routes a tapped ECU to its parameters
 * screen. onViewCreated registers the list observer and then asks the view model to load the list.
 * Each list it emits becomes a new ConfigUpdateEcuAdapter with this fragment as the navigation
 * target. A tap flows from holder to adapter to navigateToNextFragment here, which passes the
 * title on to the view model. The header receives the drawer callback and gRPC/TCP vehicle status.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu

import android.os.Bundle
import android.view.View
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigUpdateEcuBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfigUpdateEcuFragment : BaseFragment<FragmentConfigUpdateEcuBinding>(), ConfigUpdateEcuAdapter.NavigateToNextFragment {

    companion object {
        /**
         * simpleName is nullable, and toString() turns it into a non-null String.
         */
        val TAG: String = ConfigUpdateEcuFragment::class.simpleName.toString()
    }

    private var drawerCallback: DrawerCallback? = null
    private val viewModel by viewModel<ConfigUpdateEcuViewModel>()

    override fun getDataBinding(): FragmentConfigUpdateEcuBinding {
        return FragmentConfigUpdateEcuBinding.inflate(layoutInflater)
    }

    /**
     * Gives the layout's data-binding variable access to the view model.
     */
    override fun onBindView() {
        binding.setViewmodel(viewModel)
    }

    /**
     * The observer is registered before the load call so that the loaded list reaches
     * initRecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        viewModel.loadConfigUpdateEcuList()
        initListeners()
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(getGrpcCallback())
    }


    /**
     * A null list is skipped. Each non-null list replaces the whole adapter and does not update
     * the existing one.
     */
    private fun setObserver() {
        observe(viewLifecycleOwner, viewModel.configEcuData) {
            it?.let { it1 ->
                initRecyclerView(it1)
            }
        }
    }
    private fun initRecyclerView(ecuVariantItem: List<Models.EcuVariantItem>) {
        binding.ecuTestRv.adapter = ConfigUpdateEcuAdapter(ecuVariantItem,this)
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
     * Receives the tapped item's title, for example "VCU", and leaves the routing decision to the
     * view model.
     */
    override fun navigateToNextFragment(screen: String) {
        viewModel.navigateToFragment(screen)
    }

    /**
     * The cast throws if the host activity does not implement DrawerCallback.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }
}
