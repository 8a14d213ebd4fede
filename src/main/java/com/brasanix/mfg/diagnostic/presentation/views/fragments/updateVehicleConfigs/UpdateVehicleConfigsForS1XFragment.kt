/*
 * Runs a vehicle configuration write from one screen. On view creation it registers click
 * listeners and LiveData observers, starts the UDS listener and clears the EEPROM unlock flag. It
 * also starts a timed sequence: periodic messages run for three seconds, stop, and two seconds
 * later an extended request is sent. The user must press the session button, which picks a
 * WriteType from the VIN, before the configure button starts the write. Observers then mirror
 * progress and errors, chain a finished multi-write into the VCU parameter write, and prompt for a
 * hard reset or for leaving once setup is done.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentUpdateVehicleConfigsForXBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessAdapter
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also receives item clicks from TerminalAccessAdapter through highlightItem.
 */
class UpdateVehicleConfigsForS1XFragment : BaseFragment<FragmentUpdateVehicleConfigsForXBinding>(),
    TerminalAccessAdapter.OnClickItem {

    companion object {
        private val TAG = UpdateVehicleConfigsForS1XFragment::class.simpleName.toString()
    }

    private var adapter: TerminalAccessAdapter? = null
    var drawerCallback: DrawerCallback? = null
    /**
     * Koin's sharedViewModel is scoped to the host activity, so these instances and their state
     * are shared with other fragments. The viewModel ones below belong to this fragment alone.
     */
    private val viewModel by sharedViewModel<VehicleConfigurationViewModel>()
    private val securityViewModel by sharedViewModel<VehicleSecurityViewModel>()
    private val vehicleViewModel by viewModel<VehicleViewModel>()
    private val mainViewModel by viewModel<MainViewModel>()
    private val scanPasscodeViewModel by sharedViewModel<ScanPasscodeViewModel>()
    /**
     * Stays null until the session button is pressed, and the configure button checks it before
     * writing.
     */
    var writeType: WriteType? = null

    override fun getDataBinding(): FragmentUpdateVehicleConfigsForXBinding {
        val binding =
            FragmentUpdateVehicleConfigsForXBinding.inflate(layoutInflater)
        return binding
    }

    override fun onBindView() {

    }

    override fun initDrawerCallaBack() {
        // The cast throws ClassCastException if the host activity does not implement
        // DrawerCallback.
        drawerCallback = activity as DrawerCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
        initObservers()
        // Observers are registered before the UDS listener starts and the timed message sequence
        // begins.
        securityViewModel.initUdsListener()
        startPeriodicMessage()
        // The EEPROM unlock flag is reset to false each time the view is created.
        securityViewModel.setEpromtunlock(false)
    }

    /**
     * Shows the progress bar, which stays visible until securityAccess reports true or a progress
     * observer hides it.
     */
    private fun startPeriodicMessage() {
        binding.progressBar.show()
        repeat(3) {
            viewModel.startPeriodicMessage()
        }
        // onTick fires at start and then about once a second, so the BMS version is copied from
        // the snapshot map about three times. The value is null if the key is absent.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                securityViewModel.setBmsVersion(
                    CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
                )
            }

            override fun onFinish() {
                stopPeriodicMessages()
            }

        }.start()
    }

    private fun stopPeriodicMessages() {
        repeat(3) {
            viewModel.stopPeriodicMessage()
        }
        // Ticks do nothing. With the earlier 3000 ms timer, the extended request goes out about
        // five seconds after the view is created.
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                securityViewModel.sendExtendedRequest()
            }

        }.start()
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

    private fun showErrorDialog(msg: String) {
        // Nothing is shown when the fragment has no context. The dialog can only be closed with
        // its OK button.
        context?.showAlertDialog(message = msg,
            positiveAction = { dialog, _ ->
                dialog.dismiss()
            }, positiveButtonTitle = getString(R.string.ok), isCancelable = false)?.show()
    }

    private fun initListeners() {
        // the VIN prefix decides which version gets written
        binding.btnSessionType.setOnClickListener {
            binding.btnSessionType.setBackgroundResource(R.drawable.seleceted_session_green)
            // The VIN must have at least five characters, or substring throws
            // StringIndexOutOfBoundsException.
            val vinNumber = scanPasscodeViewModel.getVehicleVin().substring(0, 5)
            // For example, a VIN beginning "P53BE" selects VERSION_OLA_S1_X_PLUS_PHASE_2, and any
            // other prefix selects the 4kWH variant.
            if (vinNumber.equals("P53BE")) {
                writeType = WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2;
            } else {
                writeType = WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2_4kWH
            }
        }
        binding.btnConfigure.setOnClickListener {
            if (writeType != null) {
                // Tester present is stopped before the write starts, and the same writeType goes
                // to both view models.
                securityViewModel.stopTesterPresent()
                securityViewModel.setWriteType(writeType!!)
                vehicleViewModel.writeVersionToVehicle(writeType!!)
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.str_please_select_the_version_to_configure),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.observe(viewModel.vehicleVersionsData) {
            AppLogger.d("milanTest", "vehicle version data $it")
        }

        viewLifecycleOwner.observe(securityViewModel.securityAccess) {
            // Null or false values are ignored.
            if (it == true) {
                binding.progressBar.hide()
                Toast.makeText(context, getString(R.string.str_access_to_vehicle_control_unit_is_allowed), Toast.LENGTH_SHORT).show()
            }
        }

        viewLifecycleOwner.observe(vehicleViewModel.progress){
            showOrHideProgress(it)
        }

        viewLifecycleOwner.observe(vehicleViewModel.showError){
            // Any non-null value shows the same generic retry message, and its content is not
            // used.
            it?.let {
                showErrorDialog(getString(R.string.connection_try_again))
            }
        }

        viewLifecycleOwner.observe(vehicleViewModel.onCompleteMultiWriteData){
            // Only a non-empty result starts the VCU parameter write. The progress bar is hidden
            // in every case, including null or empty results.
            if (it?.isNotEmpty() == true){
                securityViewModel.writeVcuConfigParams()
            }
            hideProgressBar()
        }

        viewLifecycleOwner.observe(securityViewModel.vehicleTypeSetUpDoneData){
            if (it==true){
                // Confirming dismisses the dialog and sends the app to the connection screen
                // through mainViewModel.
                context?.showAlertDialog(message = getString(R.string.str_type_setup_successfully_completed),
                    positiveAction = { dialog, _ ->
                        dialog.dismiss()
                        mainViewModel.goToConnectionScreen()
                    }, positiveButtonTitle = getString(R.string.str_ok), isCancelable = false)
            }
        }
        // Both view models drive the same progress bar, so the latest emission wins. For example,
        // vehicle true followed by security false hides the bar.
        viewLifecycleOwner.observe(securityViewModel.progress){
            showOrHideProgress(it)
        }
        viewLifecycleOwner.observe(securityViewModel.securityError) {
            if (it == true) {
                showErrorDialog(getString(R.string.str_vcu_security_error))
            }
        }
        viewLifecycleOwner.observe(securityViewModel.udsHardResetData) {
            if (it == true){
                // Confirming the dialog starts the ECU hard reset.
                context?.showAlertDialog(message = getString(R.string.str_type_hard_reset_request),
                    positiveAction = { dialog, _ ->
                        dialog.dismiss()
                        securityViewModel.startEcuHardReset()
                    }, positiveButtonTitle = getString(R.string.str_reset), isCancelable = false)
            }
        }
    }

    /**
     * Null counts as false and hides the bar.
     */
    private fun showOrHideProgress(status: Boolean?){
        if (status == true){
            showProgressBar()
        }else{
            hideProgressBar()
        }
    }

    private fun showProgressBar(){
        binding.progressBar.show()
    }

    private fun hideProgressBar(){
        binding.progressBar.hide()
    }

    /**
     * The shared viewModel updates the list for the clicked position, and then the adapter redraws
     * all rows.
     */
    override fun highlightItem(position: Int) {
        viewModel.updateList(position)
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
