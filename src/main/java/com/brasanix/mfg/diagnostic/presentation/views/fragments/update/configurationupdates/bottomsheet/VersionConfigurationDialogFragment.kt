/*
 * Shows a non-cancellable bottom sheet that lists vehicle versions from the shared configuration
 * view model and lets the user pick one to configure. Each emission of the version list rewrites
 * the matching items' type to a localized display name and builds a new adapter. Tapping a row
 * goes back through highlightItem to the view model, and the configure button stores a JSON file
 * for the chosen write type in the cache directory. The sheet then closes, or warns when nothing
 * is selected.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVersionConfigurationDialogBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.UpdateViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessAdapter
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VersionConfigurationDialogFragment : BottomSheetDialogFragment(),TerminalAccessAdapter.OnClickItem {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the version list and selection
     * are the same instance the opening screen uses.
     */
    private val viewModel: VehicleConfigurationViewModel by sharedViewModel()
    private val updateViewModel: UpdateViewModel by sharedViewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel : VehicleSecurityViewModel by viewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()

    private lateinit var binding: FragmentVersionConfigurationDialogBinding
    /**
     * Stays null until the first version list arrives, which is why highlightItem reaches it
     * through a safe call.
     */
    private var adapter: TerminalAccessAdapter? = null
    private var deviceConnection: DeviceConnection? = null
    private var adbConnector: AdbConnector? = null
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    private var errorDialog: AlertDialog? = null
    private var count: Int = 0


    companion object{
        private val TAG = VersionConfigurationDialogFragment::class.simpleName.toString()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?{
        // Inflated without a parent and not attached; the dialog attaches the returned root
        // itself.
        binding = FragmentVersionConfigurationDialogBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun getTheme(): Int {
        // Returning this style resource makes the sheet's dialog use it instead of the default
        // bottom sheet theme.
        return R.style.bottomsheet_show_device_navigation_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer close the sheet, so it leaves only through the
        // configure button or an explicit dismiss.
        isCancelable=false
        initListeners()
        initObservers()
    }

    private fun initListeners(){
        binding.btnConfigure.setOnClickListener {
            // A null write type means no version has been chosen yet, which leads to the toast
            // branch instead of writing anything.
            val writeType = viewModel.getVehicleWriteType()
            if (writeType != null){
                // The view model does the storing; this only supplies the selected write type and
                // the app's cache directory as the target location.
                viewModel.storeJsonFile(writeType,requireContext().cacheDir)
                // Allows dismissal even if state was already saved, which would otherwise throw.
                // Embedded in the S1X Plus sheet, the sheet that holds it is closed.
                ((parentFragment as? BottomSheetDialogFragment) ?: this).dismissAllowingStateLoss()
            } else {
                Toast.makeText(context,
                    getString(R.string.str_please_select_the_version_to_configure),Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initObservers(){
        observe(viewLifecycleOwner,viewModel.vehicleVersionsData){
            AppLogger.d("devTest", "vehicle version data $it")
            // Null emissions are ignored, leaving any list already on screen in place.
            it?.let {
                initRecyclerView(it)
            }
        }
    }

    private fun initRecyclerView(list: List<Models.SessionControlItem>) {
        // Items are changed in place, so the adapter built below sees the display names.
        list.forEach { item ->

            val updatedType = when (item.typeValue) {
                // For example, an item whose typeValue equals VehicleConstants.Type.OLA_S1.value
                // gets the text of str_vehicle_type_s_one as its type. Matching is on typeValue,
                // which is never rewritten, so a repeated emission of the same items maps to the
                // same names.
                VehicleConstants.Type.OLA_S1.value -> getString(R.string.str_vehicle_type_s_one)
                VehicleConstants.Type.OLA_S1_PRO.value -> getString(R.string.str_vehicle_type_s_one_pro)
                VehicleConstants.Type.OLA_S1_PRO_UPGRADE.value -> getString(R.string.str_vehicle_type_s_one_pro_upgrade)
                VehicleConstants.Type.OLA_S1_2KW.value -> getString(R.string.str_vehicle_type_s_one_2kW)
                VehicleConstants.Type.OLA_S1_AIR.value -> getString(R.string.str_vehicle_type_s_one_air)
                VehicleConstants.Type.OLA_S1_PRO_GEN2.value -> getString(R.string.str_vehicle_type_s_one_pro_gen2)
                VehicleConstants.Type.OLA_S1_X_PLUS_3KWH.value -> getString(R.string.str_ola_s1x_plus_3kwH)
                VehicleConstants.Type.OLA_S1_PRO_GEN3_3KWH.value -> getString(R.string.str_ola_s1_pro_gen3_3kWH)
                VehicleConstants.Type.OLA_S1_PRO_GEN3_4KWH.value -> getString(R.string.str_ola_s1_pro_gen3_4kWH)
                VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value -> getString(R.string.str_ola_s1_pro_plus_gen3_4kWH)
                else -> return@forEach // Keep the original type when no match is found
            }

            item.type = updatedType // Replace the type with its display name when the value matches
        }
        // A fresh adapter is built on every emission, with this fragment as its click callback so
        // row taps arrive in highlightItem.
        adapter = TerminalAccessAdapter(list, this@VersionConfigurationDialogFragment)
        binding.rvVersions.adapter = adapter
    }


    /**
     * @function - onCancel
     * @description - function to cancel the bottom sheet
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismisses explicitly after the framework's cancel handling so the sheet is removed
        // whenever a cancel is delivered.
        dismiss()
    }

    override fun highlightItem(position: Int) {
        // Selection state lives in the shared view model; a full rebind follows because a new
        // selection can change rows other than the tapped one.
        viewModel.updateList(position)
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
