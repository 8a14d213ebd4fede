/*
 * Shows VCU configuration parameters as a growing list of name/value rows, one added for each pair
 * the view model emits. onBindView wires the header's gRPC listener, registers the data and
 * progress observers, and only then starts the UDS listener and the read, so the observers are
 * already in place when reading begins. The header receives the drawer callback and vehicle status
 * updates from the base fragment overrides, and both are released in onDestroyView.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuConfigParamsBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemBmsConfigParamBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class VcuConfigParamsFragment: BaseFragment<FragmentVcuConfigParamsBinding>() {
    val viewModel by viewModel<VcuConfigParamsViewModel>()
    private var drawerCallback: DrawerCallback? = null
    override fun getDataBinding(): FragmentVcuConfigParamsBinding {
        return FragmentVcuConfigParamsBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        initListeners()
        setObserver()
        viewModel.initUdsListener()
        viewModel.readVcuConfigConfigData()
    }
    private fun initListeners() {
        binding.appHeader.setGrpcListener(getGrpcCallback())
    }
    private fun setObserver() {
        observe(viewLifecycleOwner, viewModel.vcuConfigParamsData) {
            onReceiveValues(it)
        }
        // A value of true shows the progress bar; false or null hides it.
        observe(viewLifecycleOwner,viewModel.progress){
            if (it == true) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }
    }
    /**
     * A null pair is ignored. Each non-null pair appends one row and nothing here removes rows, so
     * emitting ("a","1") and then ("b","2") leaves two rows in that order. Scrolling to FOCUS_DOWN
     * keeps the newest row in view.
     */
    private fun onReceiveValues(bmsConfigDetails: Pair<String,String>?) {
        bmsConfigDetails?.let {
            binding.vcuConfigParamsLl.addView(createRow(bmsConfigDetails))
            binding.vcuConfigScroll.fullScroll(View.FOCUS_DOWN)
        }
    }
    /**
     * The local binding shadows the fragment's binding property. The row is inflated with no
     * parent and its liveSignalLayout root is returned for the caller to add to the container.
     */
    private fun createRow(data : Pair<String,String>): LinearLayout {
        val binding = ItemBmsConfigParamBinding.inflate(LayoutInflater.from(context))
        binding.paramName.text = data.first
        binding.paramValue.text = data.second
        return binding.liveSignalLayout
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
     * The cast throws if there is no host activity or if the host does not implement
     * DrawerCallback.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }
    /**
     * The callback is cleared and the header cleaned up while the binding is still in use, before
     * the base teardown runs.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }
}
