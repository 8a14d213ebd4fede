package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestDetail

import android.os.Bundle
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuCommandsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.SearchTextView
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EcuCommandsFragment  :BaseFragment<FragmentEcuCommandsBinding>(), EcuCommandsAdapter.OnTestSelected {

    private val viewModel: EcuTestViewModel by sharedViewModel()

    private lateinit var ecuTestDetailAdapter: EcuCommandsAdapter
    private lateinit var title: String
    private var drawerCallback: DrawerCallback? = null

    companion object {
        /**
         * The search box appears only when the full list has at least this many commands: 3 shows
         * it, 2 hides it.
         */
        private const val SEARCH_VIEW_ITEMS_THRESHOLD = 3
    }

    override fun getDataBinding(): FragmentEcuCommandsBinding  = FragmentEcuCommandsBinding.inflate(layoutInflater)

    /**
     * Tester present starts here and is stopped in onDestroyView and before opening a test.
     */
    override fun onBindView() {
        initAdapter()
        initListeners()
        setTitle()
        viewModel.startTesterPresent()
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
        binding.searchView.setListener(listener)
        binding.btnViewReport.setOnClickListener { viewModel.navigateToReport() }
    }

    /* method  to initialize the adapter and set to recycler view */
    private fun initAdapter() {
        // The listener is set before the adapter is attached so the first holders capture this
        // fragment.
        ecuTestDetailAdapter = EcuCommandsAdapter()
        setItems()
        ecuTestDetailAdapter.setListener(this)
        binding.ecuTestRv.adapter = ecuTestDetailAdapter

    }

    /* method to show/hide empty state and set the items to recycler view  */
    private fun setItems() {
        // A null commandsList is treated as an empty list, which shows the empty state.
        val items  = viewModel.commandsList?.toMutableList() ?: mutableListOf()
        if (items.size >= SEARCH_VIEW_ITEMS_THRESHOLD) binding.searchView.show() else binding.searchView.hide()
        ecuTestDetailAdapter.setItems(items)
        showOrHideEmptyState()
    }

    /* Title name is based on the selected ecu */
    private fun setTitle() {
        // The when has no else branch, so each EcuCanId value needs a title here.
        title = when (viewModel.selectedEcuCanId) {
            EcuCanId.BMS -> getString(R.string.str_bms_test)
            EcuCanId.VCU -> getString(R.string.str_vcu_tests)
            EcuCanId.MCU -> getString(R.string.str_mcu_tests)
        }
        binding.appHeader.setTitle(title)
    }

    /* method to show or hide empty state if there are no items present to display */
    private fun showOrHideEmptyState() {
        if (ecuTestDetailAdapter.itemCount == 0) binding.emptyStateTv.show() else binding.emptyStateTv.hide()
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun initDrawerCallaBack() {
        drawerCallback = (activity as DrawerCallback)
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        binding.ecuTestRv.adapter = null
        ecuTestDetailAdapter.setListener(null)
        binding.searchView.onDestroy()
        viewModel.stopTesterPresent()
        super.onDestroyView()
    }

    /* Search view listener we are adding a listener on search box and delegating the search operation based on
     search text entered by user */
    val listener = object : SearchTextView.SearchTextViewListener{
        override fun onSearchTextChanged(text: CharSequence) {
            // Clearing the text reloads the full list from the view model and re-checks search and
            // empty-state visibility.
            if (text.isNullOrEmpty()) {
                setItems()
            } else {
                // Filters the view model's full list; description matching ignores case and skips
                // null descriptions.
                val filteredItems = viewModel.commandsList.orEmpty().filter {
                    it.description?.contains(text.toString(), true) == true
                }
                // With no match the previous rows stay on screen.
                if (filteredItems.isNotEmpty()) { ecuTestDetailAdapter.setItems(filteredItems.toMutableList()) }
            }
        }

        override fun onSearchEditorAction(searchString: String) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    /*  implemented the method in order to pass the data of selected ecu on callback, and decide based
      on ecuTestTemplate, for eg., ecuTestTemplate as 0 would navigate to EcuFirstTemplateFragment and
      ecuTestTemplate as 1 would navigate to EcuSecondTemplateFragment*/
    override fun onTestSelected(ecuSignal: EcuEntity) {
        //releasing tester present
        viewModel.stopTesterPresent()
        val bundle = Bundle()
        bundle.putString("ECU_VARIANT_ID", viewModel.selectedEcuCanId.name)
        // Template 0 opens the first template screen and 1 the second; any other value navigates
        // nowhere, though tester present has already been stopped.
        when (ecuSignal.ecuTestTemplate) {
            0 -> {
                bundle.putSerializable("ECU_ENTITY", ecuSignal)
                viewModel.navigateTo(Destination.EcuFirstTemplateFragment, bundle)
            }
            1 -> {
                bundle.putSerializable("ECU_ENTITY", ecuSignal)
                viewModel.navigateTo(Destination.EcuSecondTemplateFragment, bundle)
            }
        }
    }
}
