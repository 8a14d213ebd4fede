/*
 * Shows the selected parameters in an editable list and, on proceed, hands only the items whose
 * value changed to the view model. onViewCreated reads the list from the arguments, builds the
 * adapter and wires the button. getChangedValues pairs the adapter's values with the selected
 * items by index. The header follows gRPC and TCP vehicle status, and the drawer callback is
 * released in onDestroyView.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates

import android.os.Bundle
import android.view.View

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigurationUpdatesBinding
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfigurationUpdatesFragment : BaseFragment<FragmentConfigurationUpdatesBinding>() {
    val viewModel: ConfigurationUpdatesViewModel by viewModel()
    private var drawerCallback: DrawerCallback? = null
    private var adapter: ConfigurationUpdatesAdapter? = null

    override fun getDataBinding(): FragmentConfigurationUpdatesBinding {
        return FragmentConfigurationUpdatesBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is missing; the key must match the one
        // ConfigurationParametersViewModel writes.
        val selectedList = arguments?.getParcelableArrayList<Models.ConfigurationParameterItem>("ParameterValues")

        initRecyclerView(selectedList)

        binding.btnProceedChange.setOnClickListener {
            val displayList = getChangedValues(selectedList)
            viewModel.onProceedClick(displayList)
        }
        initListeners()
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
    }

    private fun initRecyclerView(selectedList: ArrayList<Models.ConfigurationParameterItem>?) {
        // With no list the adapter stays null, the RecyclerView shows nothing and proceed sends an
        // empty list.
        adapter = selectedList?.let { ConfigurationUpdatesAdapter(it) }
        binding.rvConfigurationUpdates.adapter = adapter
    }

    private fun getChangedValues(selectedList: ArrayList<Models.ConfigurationParameterItem>?): ArrayList<Models.ConfigurationParameterItem> {
        val valuesList = adapter?.getChangedItems()
        val displayList = arrayListOf<Models.ConfigurationParameterItem>()
        selectedList?.let {
            valuesList?.let {
                // minOf bounds the loop by the shorter list. For example, selected values
                // ["1","2"] and adapter values ["1","5"] add only the second item, with value "5".
                for (i in 0 until minOf(selectedList.size, valuesList.size)) {
                    if (selectedList[i].value != valuesList[i]) {
                        // The copy is changed rather than the original, so selectedList keeps its
                        // old values and a later press compares against them again.
                        displayList.add(selectedList[i].copy())
                        displayList.last().value = valuesList[i]
                    }
                }
            }
        }
        return displayList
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
        // Throws ClassCastException if the host activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to the activity after its view is gone.
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }
}
