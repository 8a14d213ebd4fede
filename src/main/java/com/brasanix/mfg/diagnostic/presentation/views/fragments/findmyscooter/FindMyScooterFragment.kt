/*
 * Drives a two-step lookup: first a list of service centers near the user's location, then the
 * VINs at a chosen center, with a search field that filters those VINs. On view creation it picks
 * the starting step from the shared flow view model's center type and the stored center id.
 * Observers switch visibility between the center list and the VIN list plus search field. Tapping
 * a VIN builds a web view bundle from the injected URL, the session id, the VIN and the current
 * location, and hands it to the shared view model.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.CenterType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentFindMyScooterBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter.viewmodels.FindMyScooterViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.webview.WebViewFragment
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants

class FindMyScooterFragment : BaseFragment<FragmentFindMyScooterBinding>() {

    private val findScooterViewModel: FindMyScooterViewModel by viewModel()
    private val diagAppFlowsContainerViewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()
    /**
     * Only written in getServiceCenterList, as a copy of the shared view model's center type at
     * that moment.
     */
    private var userSelectedCenterType: String? = null
    /**
     * Resolved through Koin's named qualifier and passed as the first argument of the web view
     * bundle for every VIN tap.
     */
    private val cloudDataUrl: String by inject(named(PresentationConstants.CIDM_PING_SCOOTER))
    /**
     * Assigned in initListeners, so updateUI must not run before that or it throws.
     */
    private lateinit var autoCompleteAdapter: ArrayAdapter<String>

    /**
     * Stores the tapped center's business unit id, or an empty string when the addendum is
     * missing. VINs load only when the shared view model holds a center type; otherwise the tap
     * changes nothing on screen.
     */
    private val findMyScooterAdapter = FindMyScooterAdapter { findMyScooterItemModel ->
        findScooterViewModel.selectedCenterId = findMyScooterItemModel.addendum?.businessUnitId.orEmpty()
        diagAppFlowsContainerViewModel.userSelectedCenter?.let {
            findScooterViewModel.getNearByVinList(findScooterViewModel.selectedCenterId.orEmpty(), it)
        }
    }
    /**
     * When there is no session id the bundle is null, and onClickGetCloudData still receives it.
     */
    private val vinListAdapter = VinListAdapter { vinItem ->
        val bundle = diagAppFlowsContainerViewModel.sessionId.value?.let {
            WebViewFragment.getWebViewBundle(
                cloudDataUrl,
                it,
                vinItem,
                true,
                diagAppFlowsContainerViewModel.userCurrentLocation?.latitude,
                diagAppFlowsContainerViewModel.userCurrentLocation?.longitude
            )
        }
        diagAppFlowsContainerViewModel.onClickGetCloudData(bundle)
    }

    private lateinit var layoutManager: LinearLayoutManager
    override fun getDataBinding(): FragmentFindMyScooterBinding {
        return FragmentFindMyScooterBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = findScooterViewModel
    }

    override fun initDrawerCallaBack() {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI runs first so both adapters are attached before observers can push data into
        // them.
        initUI()
        initListeners()
        initObservers()
        // call based on service center ID
        if (diagAppFlowsContainerViewModel.userSelectedCenter == CenterType.FUTURE_FACTORY.typeValue) {
            // selectedCenterId may be unset here, and orEmpty then sends an empty string as the
            // center id.
            findScooterViewModel.getNearByVinList(
                findScooterViewModel.selectedCenterId.orEmpty(),
                CenterType.FUTURE_FACTORY.typeValue
            )
        } else {
            // With no center id stored, the center list is fetched; with one stored, that center's
            // VINs are reloaded directly.
            if (findScooterViewModel.selectedCenterId.isNullOrEmpty()) {
                getServiceCenterList()
            } else {
                diagAppFlowsContainerViewModel.userSelectedCenter?.let {
                    findScooterViewModel.getNearByVinList(
                        findScooterViewModel.selectedCenterId.orEmpty(),
                        it
                    )
                }
            }
        }
    }

    private fun initListeners() {
        binding.ivBackButton.setOnClickListener {
            onBackPressed()
        }
        // Set up RecyclerView scroll listener
        binding.rvEcusdcff.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Initialize the AutoCompleteTextView adapter
        autoCompleteAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            emptyList<String>()
        )
        binding.autotvSearchVin.setAdapter(autoCompleteAdapter)

        // Implement text change listener for filtering
        binding.autotvSearchVin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each keystroke filters the full list held in the LiveData rather than the adapter's
            // current list, so deleting characters widens the results again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterList(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Handle item selection from the dropdown
        binding.autotvSearchVin.setOnItemClickListener { parent, _, position, _ ->
            val selectedItem = parent.getItemAtPosition(position) as String
            // setText also fires the TextWatcher, so the list is filtered by the selected value
            // before the explicit call below.
            binding.autotvSearchVin.setText(selectedItem)
            filterList(selectedItem)
        }
    }

    /**
     * Only reveals the message; the center and VIN lists keep their current visibility.
     */
    private fun showEmptyError(errorText: String) {
        binding.tvErrorEmptyData.show()
        binding.tvErrorEmptyData.text = errorText
    }

    private fun initObservers() {
        // A null list and an empty list both end in the same "center not available" message. A
        // non-empty list shows the centers and hides the VIN list and search field.
        findScooterViewModel.predictionListLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it.isEmpty()) {
                    showEmptyError(getString(R.string.str_center_not_available))
                } else {
                    binding.rvEcusdcff.show()
                    binding.rvVinlist.hide()
                    binding.autotvSearchVin.hide()
                    findMyScooterAdapter.updateList(it)
                }
            } ?: showEmptyError(getString(R.string.str_center_not_available))
        }
        // An empty or null VIN list only shows a toast and leaves the views as they were. A
        // non-empty list swaps to the VIN list and search field.
        findScooterViewModel.nearyByVinListLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (it.vin_list.isNullOrEmpty()) {
                    Toast.makeText(
                        context,
                        getString(R.string.str_vin_not_available),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    binding.rvEcusdcff.hide()
                    binding.rvVinlist.show()
                    binding.autotvSearchVin.show()
                    it.vin_list?.let {
                            vinListAdapter.updateList(it)
                    }
                }
            }
        }

        findScooterViewModel.showErrorLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        findScooterViewModel.nextPageLoading.observe(viewLifecycleOwner) {
            // A null value counts as not loading and hides the loader.
            if (it == true) {
                binding.bottomLoader.show()
            } else {
                binding.bottomLoader.hide()
            }
        }
    }

    private fun getServiceCenterList() {
        // Nothing is requested when the shared view model has no center type.
        userSelectedCenterType = diagAppFlowsContainerViewModel.userSelectedCenter
        userSelectedCenterType?.let {
            findScooterViewModel.getServiceCenterList(
                diagAppFlowsContainerViewModel.userCurrentLocation?.latitude.toString(),
                diagAppFlowsContainerViewModel.userCurrentLocation?.longitude.toString(),
                it,
                requireContext()
            )
        }
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {}

    private fun initUI() {
        binding.rvEcusdcff.adapter = findMyScooterAdapter
        // The same field is reassigned below, so each RecyclerView gets its own manager, but the
        // field ends up holding the VIN list's manager.
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvEcusdcff.layoutManager = layoutManager
        // vin list
        binding.rvVinlist.adapter = vinListAdapter
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvVinlist.layoutManager = layoutManager
    }

    fun onBackPressed() {
        // Navigation is launched in the fragment's lifecycle scope, so it is dropped if the
        // lifecycle is already destroyed.
        lifecycleScope.launch {
            findNavController().popBackStack()
        }
    }

    /**
     * Matching is case-insensitive and by substring, so the query "ab1" keeps "XAB12", and an
     * empty query keeps every VIN. When no VIN list has loaded, the adapter is left untouched.
     */
    private fun filterList(query: String) {
        val currentList =
            findScooterViewModel.nearyByVinListLiveData.value?.vin_list?.filter { items ->
                query.let { items.contains(it, ignoreCase = true) }
            }

        currentList?.let { vinListAdapter.updateList(it) }
    }

    private fun updateUI(itemList: List<String>) {
        // The suggestions are cleared and then refilled, so they fully replace the previous
        // dropdown items.
        autoCompleteAdapter.clear()
        autoCompleteAdapter.addAll(itemList)
        autoCompleteAdapter.notifyDataSetChanged()
    }
}
