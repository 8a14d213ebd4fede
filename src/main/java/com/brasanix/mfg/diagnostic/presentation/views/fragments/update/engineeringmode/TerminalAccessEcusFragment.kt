/*
 * Screen that lists ECU variants and passes the chosen one to TerminalAccessViewModel as an
 * EcuCanId. onBindView wires the header gRPC listener, subscribes to the variant list and then
 * triggers the load. Every non-null emitted list replaces the adapter with a new
 * EcuVariantListAdapter that reports taps to ecuVariantListener, which maps the names VCU, MCU and
 * BMS to their CAN ids. onDestroyView clears the adapter listener, the drawer callback and the
 * header so none of them outlives the view.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.engineeringmode

import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentTerminalAccessEcusBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecuselcection.EcuVariantListAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.ECUTestsFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

import org.koin.androidx.viewmodel.ext.android.viewModel

class TerminalAccessEcusFragment : BaseFragment<FragmentTerminalAccessEcusBinding>() {


    companion object {
        val TAG: String = ECUTestsFragment::class.simpleName.toString()
    }

    private val viewModel: TerminalAccessViewModel by viewModel()

    private var drawerCallback: DrawerCallback? = null
    /**
     * Kept so onDestroyView can detach the listener from the most recently built adapter.
     */
    private var adapter: EcuVariantListAdapter? = null

    override fun getDataBinding() = FragmentTerminalAccessEcusBinding.inflate(layoutInflater)

    override fun onBindView() {
        initListeners()
        initObservers()
        viewModel.loadEcuVariants()
    }

    private fun initObservers() {
        binding.run {
            // The subscription ends with the view lifecycle; a null list is skipped and leaves the
            // previous adapter in place.
            observe(viewLifecycleOwner, viewModel.ecuVariantListData) {
                it?.let { ecuVariants ->
                    adapter = EcuVariantListAdapter(ecuVariants).apply {
                        setListener(ecuVariantListener)
                    }
                    ecuVariantsRv.adapter = adapter
                }
            }
        }
    }



    /**
     * Declared below initObservers but initialized during construction, so it is already set when
     * onBindView hands it to the adapter.
     */
    private val ecuVariantListener = object : EcuVariantListAdapter.EcuVariantListener {
        override fun onClickVariant(ecuVariantName: String) {
            // Names are matched exactly and case-sensitively; anything other than these three
            // produces no call.
            when (ecuVariantName) {
                "VCU" -> viewModel.onClickEcuVariant(EcuCanId.VCU)
                "MCU" -> viewModel.onClickEcuVariant(EcuCanId.MCU)
                "BMS" -> viewModel.onClickEcuVariant(EcuCanId.BMS)
            }
        }
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(this.grpcCallback)
    }


    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack()  {
        // The cast throws ClassCastException if the host activity does not implement
        // DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // Detaching the listener keeps the adapter from holding this fragment's listener after the
        // view is gone.
        adapter?.setListener(null)
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

}
