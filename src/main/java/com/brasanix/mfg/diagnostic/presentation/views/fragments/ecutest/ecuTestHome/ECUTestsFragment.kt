/*
 * Shows a list of ECU variants and sends an extended request for the one the user taps. Both view
 * models are shared with the host activity. When the view is bound, the fragment registers its
 * observers and then asks the view model to load the ODX JSON and the variant list. The variant
 * list arrives as LiveData and is wrapped in an adapter whose listener maps each name to an
 * EcuCanId. Progress updates and server status changes toggle the progress bar and refresh the
 * header.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import android.view.View
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcutestsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecuselcection.EcuVariantListAdapter
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ECUTestsFragment : BaseFragment<FragmentEcutestsBinding>() {

    /**
     * Obtained through Koin's sharedViewModel, so this state is scoped to the activity and
     * outlives this fragment's view.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val viewModel: EcuTestViewModel by sharedViewModel()

    private var adapter: EcuVariantListAdapter? = null
    private var drawerCallback: DrawerCallback? = null

    companion object{
        val TAG: String = ECUTestsFragment::class.simpleName.toString()
    }

    /**
     * Matching is exact and case-sensitive, so only "BMS", "VCU" and "MCU" send a request, and any
     * other name does nothing.
     */
    private val ecuVariantListener = object : EcuVariantListAdapter.EcuVariantListener{
        override fun onClickVariant(ecuVariantName: String) {
            when(ecuVariantName){
                "BMS"->{
                    viewModel.sendExtendedRequest(EcuCanId.BMS)
                }
                "VCU"->{
                    viewModel.sendExtendedRequest(EcuCanId.VCU)
                }
                "MCU"->{
                    viewModel.sendExtendedRequest(EcuCanId.MCU)
                }
            }
        }

    }


    override fun getDataBinding(): FragmentEcutestsBinding {
        return FragmentEcutestsBinding.inflate(layoutInflater)
    }

    /**
     * Both loads are skipped when the fragment has no context, and the progress bar stays hidden
     * until progress emits true.
     */
    override fun onBindView() {
        initListeners()
        initObservers()
        hideProgressBar()
        context?.let {
            viewModel.loadOdxJson(it)
            viewModel.loadEcuVariants()
        }
    }

    private fun initObservers() = with(viewModel) {

        observe(viewLifecycleOwner, progress) {
            // A null value hides the bar, the same as false.
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        observe(viewLifecycleOwner, ecuVariantListData) {
            // Each non-null emission replaces the adapter, while a null emission keeps the current
            // list on screen.
            if (it != null) {
                adapter = EcuVariantListAdapter(it)
                adapter?.setListener(ecuVariantListener)
                binding.ecuVariantsRv.adapter = adapter
            }
        }

    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    private fun initListeners() = with(binding) {
        appHeader.setGrpcListener(grpcCallback)
    }


    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
        // Only a disconnect hides the progress bar, and every other status just updates the
        // header.
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            hideProgressBar()
        }
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            hideProgressBar()
        }
    }

    override fun initDrawerCallaBack() {
        // This cast throws if the host activity is null or does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // Detaches the listener and callback so the adapter and header stop calling into this
        // fragment once its view is gone.
        adapter?.setListener(null)
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    fun onBackPressed(): Boolean {
        // If the bar is visible, the first back press only hides it and returns false. Otherwise
        // the result is the inverse of showEndTestBottomSheet(), so if that call returns true,
        // this returns false.
        if (binding.progressBar.visibility == View.VISIBLE) {
            hideProgressBar()
            return false
        }
        return !mainViewModel.showEndTestBottomSheet()
    }

}
