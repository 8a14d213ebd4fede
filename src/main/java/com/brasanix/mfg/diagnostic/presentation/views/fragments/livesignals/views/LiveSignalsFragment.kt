/*
 * Lists the live signals that the shared view model holds for its selected ECU, keeps only those
 * whose source is "CAN", and lets the user filter them by parameter name. Every emission of
 * liveMessages goes through setItems, which chooses the ECU's list, refreshes canSignals for later
 * searches and feeds the adapter, and then the search bar or the empty-state text is shown.
 * Tapping an item opens the performance screen, and the report button opens the report screen. On
 * a TCP connection, binding also starts the view model's periodic messages.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views

import android.widget.Toast
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.LiveMessages
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.LiveSignal
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLivesignalsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.SearchTextView
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.adapters.LiveSignalAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewmodels.LiveSignalsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveSignalsFragment : BaseFragment<FragmentLivesignalsBinding>() {

    private val viewModel: LiveSignalsViewModel by sharedViewModel()
    private var drawerCallback: DrawerCallback? = null

    private val adapter: LiveSignalAdapter by lazy {
        LiveSignalAdapter { item ->
            viewModel.selectedLiveSignal = item
            // The item is stored before navigating so the performance screen can read it from the
            // same shared view model.
            viewModel.navigateTo(Destination.LiveSignalLivePerformanceFragment)
        }
    }

    /**
     * The selected ECU's CAN signals as last listed, which each search filters.
     */
    private var canSignals: List<LiveSignal> = emptyList()

    val listener = object : SearchTextView.SearchTextViewListener {
        override fun onSearchTextChanged(text: CharSequence) {
            // Clearing the query restores the full CAN list for the selected ECU.
            if (text.isNullOrEmpty())
                // Rebuilding from liveMessages also refreshes canSignals; a null value, before any
                // messages arrive, leaves the list as it is.
                setItems(viewModel.liveMessages.value)
            else {
                // Filters the selected ECU's CAN signals by parameter name, ignoring case
                val filteredList =
                    canSignals.filter {
                        // A null parameterName gives null, which is not equal to true, so that
                        // signal never matches.
                        it.parameterName?.contains(text.toString(), true) == true
                    }
                // With no matches the adapter keeps its previous items, so a query such as "zzz"
                // leaves the last list on screen.
                if (filteredList.isNotEmpty())
                    adapter.setItems(filteredList)
            }
        }

        override fun onSearchEditorAction(query: String) {
            KeyboardUtils.hideKeyboard(activity)
        }

    }

    override fun getDataBinding(): FragmentLivesignalsBinding {
        return FragmentLivesignalsBinding.inflate(layoutInflater)
    }

    /**
     * initAdapter fills the adapter before showOrHideSearch runs, so the first visibility check
     * sees the messages already in the view model.
     */
    override fun onBindView() {
        initAdapter()
        initListeners()
        showOrHideSearch()
        initObservers()
        // Periodic messages start only when the connection type is TCP.
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
            viewModel.startPeriodicMessage()
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.observe(viewModel.toastMessage) { toastMessage ->
            context?.let {
                Toast.makeText(it, getMessage(toastMessage), Toast.LENGTH_SHORT).show()
            }
        }
        // Each emission replaces the items and then rechecks visibility, because the item count
        // may have changed.
        viewLifecycleOwner.observe(viewModel.liveMessages) {
            setItems(it)
            showOrHideSearch()
        }
    }

    /**
     * Only "DISCONNECTED" maps to a string; any other or null message shows an empty toast.
     */
    private fun getMessage(msg: String?): String {
        return when (msg) {
            "DISCONNECTED" -> getString(R.string.str_disconnected)
            else -> ""
        }
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
        binding.searchView.setListener(listener)
        binding.btnViewReport.setOnClickListener {
            viewModel.navigateTo(Destination.LiveSignalReportFragment)
        }
    }

    private fun initAdapter() {
        setItems(viewModel.liveMessages.value)
        binding.liveSignalsList.adapter = adapter
    }

    /**
     * A null message is ignored. The when is used as a value, so it must cover every EcuCanId, and
     * a new ECU needs its own branch.
     */
    private fun setItems(liveMessage: LiveMessages?) {
        liveMessage?.let { message ->
            val parameters: List<LiveSignal> =
                when (viewModel.selectedEcuId) {
                    EcuCanId.MCU -> message.mcu
                    EcuCanId.BMS -> message.bms
                    EcuCanId.VCU -> message.vcu
                }
            // The match is case-sensitive, so a source of "can" is left out.
            canSignals = parameters.filter { it.source.equals("CAN") }
            adapter.setItems(canSignals)
        }
    }

    private fun showOrHideSearch() {
        // An empty adapter hides search and shows the empty-state text.
        if (adapter.itemCount == 0) {
            binding.searchView.hide()
            binding.emptyStateTv.show()
        } else {
            binding.searchView.show()
            binding.emptyStateTv.hide()
        }
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(serverState: VehicleStatus) {
        binding.appHeader.setScooterStatus(serverState)
    }

    override fun onTcpServerStateChange(serverState: VehicleStatus) {
        binding.appHeader.setScooterStatus(serverState)
    }

    override fun initDrawerCallaBack() {
        // The cast throws if the host activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Drops the activity reference and tears down the header and search views before the binding
     * is released in super.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        binding.searchView.onDestroy()
        super.onDestroyView()
    }

    companion object {
        val TAG: String = LiveSignalsFragment::class.simpleName.toString()
    }

}
