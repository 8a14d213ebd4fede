/*
 * Shows a list of ECU variants and passes a tapped variant to the view model as a CAN id.
 * onBindView wires the header's gRPC listener, subscribes to the variant list and only then asks
 * the view model to load it, so the observer is attached before the load starts. Status changes
 * from either the gRPC or the TCP server update the header the same way. onDestroyView detaches
 * listeners and references before the base teardown.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics

import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentDiagnosticsEcusBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecuselcection.EcuVariantListAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.ECUTestsFragment
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiagnosticsEcusFragment : BaseFragment<FragmentDiagnosticsEcusBinding>() {

    private var drawerCallback: DrawerCallback? = null
    private var adapter: EcuVariantListAdapter? = null

    val viewModel by viewModel<DiagnosticsViewModel>()

    override fun getDataBinding(): FragmentDiagnosticsEcusBinding {
        return FragmentDiagnosticsEcusBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        initListeners()
        initObservers()
        viewModel.loadEcuVariants()
    }

    private fun initObservers() {
        // Each non-null emission builds a new adapter and replaces the list's adapter, and a null
        // emission leaves the current list on screen.
        observe(viewLifecycleOwner, viewModel.ecuVariantListData){
            if (it != null) {
                adapter = EcuVariantListAdapter(it).apply {
                    setListener(ecuVariantListener)
                }
                binding.ecuVariantsRv.adapter = adapter
            }
        }
    }

    private fun initListeners(){
        binding.appHeader.setGrpcListener(grpcCallback)
    }

    private val ecuVariantListener = object : EcuVariantListAdapter.EcuVariantListener {
        override fun onClickVariant(ecuVariantName: String) {
            // Only the exact names "BMS", "MCU" and "VCU" map to a CAN id. Any other name,
            // including a different letter case, makes no call.
            when(ecuVariantName){
                "BMS" ->{
                    viewModel.onClickEcuVariant(EcuCanId.BMS)
                }
                "MCU" -> {
                    viewModel.onClickEcuVariant(EcuCanId.MCU)
                }
                "VCU" -> {
                    viewModel.onClickEcuVariant(EcuCanId.VCU)
                }
            }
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
        // The hosting activity must implement DrawerCallback, or this cast throws
        // ClassCastException.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // The adapter keeps a reference to ecuVariantListener, which captures this fragment, so
        // clearing it here drops that reference.
        adapter?.setListener(null)
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }
    companion object{
        val TAG = ECUTestsFragment::class.simpleName.toString()
    }
}
