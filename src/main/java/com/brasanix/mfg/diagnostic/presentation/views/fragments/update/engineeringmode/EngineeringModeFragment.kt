/*
 * Screen that lists engineering-mode entries and routes taps on them through its view model. Once
 * the view exists it subscribes to the view model's list and then asks it to load, and each
 * non-null emission builds a new recycler adapter. Taps come back through
 * UpdateAdapter.ItemClicked and are forwarded by screen name. The shared app header gets the gRPC
 * listener, vehicle status and the host activity's drawer callback, and is torn down in
 * onDestroyView.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.engineeringmode

import android.os.Bundle
import android.view.View

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEngineeringModeBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.UpdateAdapter
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

import org.koin.androidx.viewmodel.ext.android.viewModel

class EngineeringModeFragment : BaseFragment<FragmentEngineeringModeBinding>(), UpdateAdapter.ItemClicked {


    /**
     * Set in initDrawerCallaBack and cleared in onDestroyView so the activity is not referenced
     * after the view goes away.
     */
    private var drawerCallback: DrawerCallback? = null

    private val viewModel: EngineeringModeViewModel by viewModel()


    override fun getDataBinding(): FragmentEngineeringModeBinding {
        return FragmentEngineeringModeBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = viewModel
        initListeners()
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(this.grpcCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        viewModel.loadEngineeringModeItem()
    }

    private fun setObserver() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed; null values are skipped and the current adapter stays.
        observe(viewLifecycleOwner, viewModel.engineeringModeList) {
            if (it != null) {
                initRecyclerView(it)
            }
        }
    }

    private fun initRecyclerView(engineeringModes: List<String>) {
        // The adapter is only built while a context is attached, otherwise the recycler view gets
        // a null adapter; this fragment is passed as the click listener.
        binding.rvEngineeringMode.adapter = context?.let { UpdateAdapter(engineeringModes, this, "brasanix_india:diagnostic_admin") }

    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun navigateToFragment(screen: String, userRole: String) {
        // Only the screen name reaches the view model; the user role reported by the adapter is
        // not used here.
        viewModel.navigateToFragment(screen)
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack() {
        // The cast throws ClassCastException if the host activity does not implement
        // DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }


}
