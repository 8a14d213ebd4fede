/*
 * Screen listing ECU variants for live signals. On bind it wires the header, observes the variant
 * list, then asks the shared LiveSignalsViewModel to load variants and live signals. Each emitted
 * list gets a fresh adapter whose clicks are mapped to an EcuCanId and sent back to that view
 * model. Server state changes update the header, and teardown drops the listener and callback
 * references before the base class runs.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views

import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLiveSignalEcusBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecuselcection.EcuVariantListAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewmodels.LiveSignalsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import kotlin.LazyThreadSafetyMode

class LiveSignalEcusFragment: BaseFragment<FragmentLiveSignalEcusBinding>() {

    private var adapter: EcuVariantListAdapter? = null
    /**
     * Built on first use without locking. getSharedViewModel returns the activity-scoped instance,
     * so other fragments of the same activity share this state.
     */
    private val mainViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }

    private val viewModel: LiveSignalsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }

    private var drawerCallback: DrawerCallback? = null
    private val ecuVariantListener = object : EcuVariantListAdapter.EcuVariantListener {
        override fun onClickVariant(ecuVariantName: String) {
            // Only the exact names "MCU", "VCU" and "BMS" are mapped. Any other name, including
            // one in a different case, is ignored.
            when(ecuVariantName){
                "MCU" -> {
                    viewModel.onClickEcuVariant(EcuCanId.MCU)
                }

                "VCU" -> {
                    viewModel.onClickEcuVariant(EcuCanId.VCU)
                }

                "BMS" -> {
                    viewModel.onClickEcuVariant(EcuCanId.BMS)
                }

                else -> {

                }
            }
        }
    }

    override fun getDataBinding(): FragmentLiveSignalEcusBinding {
        return FragmentLiveSignalEcusBinding.inflate(layoutInflater)
    }

    /**
     * Observers are registered before the loads start. loadLiveSignals is skipped when the
     * fragment has no context.
     */
    override fun onBindView() {
        initListeners()
        initObservers()
        viewModel.loadEcuVariants()
        context?.let { viewModel.loadLiveSignals(it) }
    }

    private fun initListeners() {
    binding.appHeader.setGrpcListener(grpcCallback)
    }

    private fun initObservers() {
        // Each non-null list builds and installs a new adapter. A null emission leaves the current
        // list on screen.
        observe(viewLifecycleOwner, viewModel.ecuVariantListData) { it?.let { ecuVariants ->
                adapter = EcuVariantListAdapter(ecuVariants).also { ecuList ->
                    ecuList.setListener(ecuVariantListener)
                }
                binding.ecuVariantsRv.adapter = adapter
            }
        }
    }

    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    /**
     * The gRPC and TCP server changes both drive the same header status, so whichever arrives last
     * is what the header shows.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack() {
        // The cast throws if the host activity does not implement DrawerCallback.
        drawerCallback = super.getActivity() as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    fun onBackPressed(): Boolean {
        // Returns true only when showEndTestBottomSheet returns false.
        return !mainViewModel.showEndTestBottomSheet()
    }
    override fun onDestroyView() {
        // The adapter and header release their references to this fragment's listener and callback
        // before the view goes away.
        adapter?.setListener(null)
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

}
