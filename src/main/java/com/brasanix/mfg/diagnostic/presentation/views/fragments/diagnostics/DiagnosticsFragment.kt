/*
 * Shows the diagnostic fault codes of one selected ECU and lets the user clear them. onBindView
 * hands the ECU variant argument to DiagnosticsViewModel, binds the adapter, registers observers
 * and listeners, then starts a load that branches on selectedEcuCanId. Results come back only
 * through the view model's observables: the fault list fills FaultListAdapter and switches between
 * the empty-state text and the clear button, a progress flag drives the progress bar, and a
 * clear-success flag shows a confirmation whose OK reloads the list. The header's reset button
 * repeats the same load.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics

import android.app.AlertDialog
import android.view.View
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentDiagnosticsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.faultlistadapter.FaultListAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiagnosticsFragment : BaseFragment<FragmentDiagnosticsBinding>() {

    companion object {
        /**
         * simpleName is nullable, and toString on a null String gives the text "null", so TAG
         * itself is never null.
         */
        val TAG = DiagnosticsFragment::class.simpleName.toString()
    }

    private val viewModel: DiagnosticsViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel<HomeViewModel>()
    private var adapter: FaultListAdapter = FaultListAdapter()
    private var drawerCallback: DrawerCallback? = null
    private var errorDialog: AlertDialog? = null

    override fun getDataBinding() = FragmentDiagnosticsBinding.inflate(layoutInflater)

    override fun onBindView() {
        // Runs before setTitle and loadFaultData because both read selectedEcuCanId after the ECU
        // variant has been given to the view model.
        initArguments()
        binding.viewModel = viewModel
        binding.rvFaults.adapter = adapter
        viewModel.initUdsListener()
        initObserver()
        initListeners()
        setTitle()
        loadFaultData()
        // The periodic message on HomeViewModel is started only when the connection type is TCP.
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
            homeViewModel.startPeriodicMessage()
        }
    }

    private fun initArguments() {
        // A missing argument or absent arguments bundle passes null through unchanged.
        viewModel.setSelectedEcuVariant(arguments?.getString("ECU_VARIANT_ID"))
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    private fun loadFaultData() {
        // Clears the empty-state text and any faults from an earlier load so they are not shown
        // while the new load runs.
        binding.emptyStateTv.hide()
        adapter.update(arrayListOf())

        // MCU and BMS loaders take a non-null Context, so the load is skipped when the fragment
        // has no context; every other ECU falls to loadFaultListData, which takes the nullable
        // context as is.
        when (viewModel.selectedEcuCanId) {
            EcuCanId.MCU -> {
                context?.apply {
                    viewModel.loadMcuFaultListData(this)
                }
            }
            EcuCanId.BMS -> {
                context?.apply {
                    viewModel.loadBmsFaultListData(this)
                }
            }
            else -> {
                viewModel.loadFaultListData(context)
            }
        }
    }

    private fun setTitle() {
        // Used as an expression without else, so these three branches must cover every EcuCanId
        // value; a new value needs a branch here to compile.
        val title = when (this.viewModel.selectedEcuCanId) {
            EcuCanId.MCU -> {
                getString(R.string.str_mcu_diagnostics)
            }

            EcuCanId.BMS -> {
                getString(R.string.str_bms_diagnostics)
            }

            EcuCanId.VCU -> {
                getString(R.string.str_vcu_diagnostics)
            }
        }
        binding.appHeader.setTitle(title)
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
        // Reset reruns the whole load, including clearing the current list first.
        binding.appHeader.binding.reset.setOnClickListener {
            loadFaultData()
        }
    }

    private fun showOrHideBottomBar() {
        // Decides only from the adapter's item count, so it must run after adapter.update.
        if (adapter.itemCount == 0) {
            binding.emptyStateTv.show()
            binding.btnClearFaults.hide()
        } else {
            binding.emptyStateTv.hide()
            binding.btnClearFaults.show()
        }
    }

    private fun initObserver() {
        viewLifecycleOwner.observe(viewModel.diagnoseFaultList) {
            // Null emissions are ignored; otherwise the list is shown and the load is logged
            // before visibility is chosen.
            it?.let { list ->
                adapter.update(list)
                viewModel.logLoadFaultToDb()
                if (viewModel.faultsAvailable()) {
                    showOrHideBottomBar()
                } else {
                    binding.emptyStateTv.show()
                    binding.btnClearFaults.hide()
                }
            }
        }

        viewLifecycleOwner.observe(viewModel.progress) { status ->
            if (status == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
        viewLifecycleOwner.observe(viewModel.vcuDtcFaultsRead) {
            // VCU faults are loaded in a second step, only once this flag turns true.
            if (it == true) {
                context?.apply {
                    viewModel.loadVcuFaultListData(this)
                }
            }
        }

        viewLifecycleOwner.observe(viewModel.showError) { status ->
            status?.apply {
                showErrorDialog(this)
            }
        }

        viewLifecycleOwner.observe(viewModel.dtcClearSuccess) { status ->
            if (status == true) {
                // The progress bar stays up behind the confirmation until the reload passes
                // progress false.
                showProgressBar()
                context?.showAlertDialog(getString(R.string.str_faults_cleared_successfully),
                    { dialog, i ->
                        viewModel.logClearFaultToDb()
                        dialog.dismiss()
                        // Same ECU branching as loadFaultData, but each loader gets true as its
                        // second argument.
                        when (viewModel.selectedEcuCanId) {
                            EcuCanId.MCU -> {
                                context?.apply {
                                    viewModel.loadMcuFaultListData(this, true)
                                }
                            }
                            EcuCanId.BMS -> {
                                context?.apply {
                                    viewModel.loadBmsFaultListData(this, true)
                                }
                            }
                            else -> {
                                viewModel.loadFaultListData(context, true)
                            }
                        }
                    },
                    getString(R.string.str_ok), null, null, false)
            }
        }

        viewLifecycleOwner.observe(viewModel.goToEcusScreenData) { status ->
            if (status == true) {
                activity?.apply {
                    viewModel.navigateToEcuSelection(this)
                }
            }
        }
    }

    // Dismisses the current error dialog, unless one should be shown and the existing one is hidden or absent.
    private fun showErrorDialog(show: Boolean) {
        // For example, show true while a dialog is already visible dismisses it and shows none, so
        // two true values in a row leave no dialog.
        if (!show || (errorDialog != null && errorDialog!!.isShowing)) {
            errorDialog?.dismiss()
            errorDialog = null
            return
        }
        context?.let {
            // The returned dialog is kept so a later false can dismiss it.
            errorDialog = it.showAlertDialog(
                getString(R.string.connection_try_again),
                { dialog, _ ->
                    dialog.dismiss()
                    // Cleared on OK so the next true builds a new dialog.
                    errorDialog = null
                },
                getString(R.string.str_ok))
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // Any server state update ends the progress display, whether or not a load finished.
        hideProgressBar()
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        hideProgressBar()
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback; otherwise this cast throws.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // Drops the activity reference so the fragment does not hold it after its view is gone.
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    fun onBackPressed(): Boolean {
        // While loading, the first back press only hides the progress bar and returns false; a
        // later press returns true.
        if (binding.progressBar.visibility == View.VISIBLE) {
            hideProgressBar()
            return false
        }
        return true
    }

}
