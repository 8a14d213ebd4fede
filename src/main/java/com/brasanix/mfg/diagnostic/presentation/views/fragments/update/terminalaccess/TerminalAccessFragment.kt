/*
 * A screen for sending raw hex requests to the selected ECU and showing the replies, with switches
 * for tester present, security access and a session control list. onViewCreated takes the ECU
 * variant from the arguments, starts the UDS listener, wires the input widgets, sets the title,
 * registers observers, and then asks for the session list. Replies come back through
 * vehicleViewModel's multi-frame read and completed multi-write data. Each reply is written to
 * tvResponse and the UDS listener is started again. Progress and errors from both view models
 * share one progress bar and one held error dialog.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.Toast
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentTerminalAccessBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.viewmodels.VehicleTerminalAccessViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class TerminalAccessFragment : BaseFragment<FragmentTerminalAccessBinding>(),
    TerminalAccessAdapter.OnClickItem {

    /**
     * Set in initDrawerCallaBack and cleared in onDestroyView.
     */
    private var drawerCallback: DrawerCallback? = null

    private val viewModel: TerminalAccessViewModel by viewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the keyboard does not cover
        // the request field.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun getDataBinding(): FragmentTerminalAccessBinding {
        return FragmentTerminalAccessBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewmodel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setTitle reads viewModel.selectedEcuCanId, so the variant is passed before it. The
        // session list is requested last, after every observer is in place.
        initArguments()
        viewModel.initUdsListener()
        initListeners()
        setTitle()
        initObservers()
        viewModel.loadSessionControlList()
    }

    private fun initArguments() {
        // A missing ECU_VARIANT_ID argument passes null.
        viewModel.setSelectedEcuVariant(arguments?.getString("ECU_VARIANT_ID"))
    }

    private fun initObservers() {
        // Each emission replaces the adapter with a new one rather than updating the old one.
        observe(viewLifecycleOwner, viewModel.sessionControlList) { initRecyclerView(it) }

        observe(viewLifecycleOwner, viewModel.progress) { showOrHideProgress(it) }

        // A null value is ignored. True opens the dialog and false dismisses the held one.
        observe(viewLifecycleOwner, viewModel.showError) { it?.let { showErrorDialog(it, getString(R.string.connection_try_again)) } }

        observe(viewLifecycleOwner, viewModel.terminalWriteSuccess) {
            AppLogger.d(TAG, "terminalWriteSuccess response : $it")
            binding.tvResponse.text = it
        }

        observe(viewLifecycleOwner, viewModel.securityAccess) {
            if (it == true) {
                Toast.makeText(context, getString(R.string.str_security_access_success), Toast.LENGTH_SHORT).show()
            }
        }

        observe(viewLifecycleOwner, viewModel.onTextChangeData) {
            // Any edit to the request clears the previous reply.
            binding.tvResponse.text = ""
        }

        observe(viewLifecycleOwner, viewModel.multiWriteData) {
            it?.let {
                // Bytes from the view model are turned into a hex string and sent as RAW_HEX_DATA.
                vehicleViewModel.writeToVehicle(ByteHelper.toHexString(it), WriteType.RAW_HEX_DATA)
            }
        }

        observe(viewLifecycleOwner, vehicleViewModel.multiFrameReadData) {
            binding.tvResponse.text = it
            // The listener is started again after each reply so the next one can be received.
            viewModel.initUdsListener()
        }

        observe(viewLifecycleOwner, vehicleViewModel.onCompleteMultiWriteData) {
            binding.tvResponse.text = it?.let { data -> ByteHelper.getCanInfo(data) }
            viewModel.initUdsListener()
        }

        observe(viewLifecycleOwner, viewModel.noSessionData){
            if (it == true) {
                // The listener is detached before unchecking, so this reset does not call
                // stopTesterPresent. The same instance is attached again afterwards.
                binding.testerSwitch.setOnCheckedChangeListener(null);
                binding.testerSwitch.isChecked = false;
                binding.testerSwitch.setOnCheckedChangeListener(checkedListener);
                // Every item is deselected in place and the list is rebuilt, so no row stays
                // highlighted.
                viewModel.sessionControlList.value?.forEach { item ->
                    item.isSelected = false
                }
                initRecyclerView(viewModel.sessionControlList.value)
                showErrorDialog(it,getString(R.string.please_select_the_session_control))
            }
        }

        observe(viewLifecycleOwner, vehicleViewModel.progress){
            showOrHideProgress(it)
        }

        observe(viewLifecycleOwner,vehicleViewModel.showError){
            it?.let { showErrorDialog(it,getString(R.string.connection_try_again)) }
        }
    }


    private fun showOrHideProgress(isShow: Boolean?) {
        if (isShow == true) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private var errorDialog: AlertDialog? = null
    private fun showErrorDialog(show: Boolean, info: String) {
        // A dialog is built only when show is true and none is held or the held one is no longer
        // showing; otherwise the held one is dismissed.
        if (show && (errorDialog == null || errorDialog?.isShowing == false)) {
            context?.let {
                errorDialog = it.showAlertDialog(
                    info,
                    { dialog, _ ->
                        dialog.dismiss()
                        // Clearing the reference lets a later error open a new dialog.
                        errorDialog = null
                    },
                    okString = getString(R.string.str_ok)
                )
            }
        }
        else {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }


    private fun hideProgressBar() {
        binding.progressBar.hide()
    }


    private fun setTitle() {
        // The when has no else branch, so it covers every EcuCanId value.
        val title = when (viewModel.selectedEcuCanId) {
            EcuCanId.BMS -> getString(R.string.str_bms_terminal_access)
            EcuCanId.VCU -> getString(R.string.str_vcu_terminal_access)
            EcuCanId.MCU -> getString(R.string.str_mcu_terminal_access)
        }
        binding.appHeader.setTitle(title)
        // Lets a long reply scroll inside the TextView.
        binding.tvResponse.movementMethod = ScrollingMovementMethod()
        binding.tvResponse.text = ""
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(getGrpcCallback())
        binding.btnSend.setOnClickListener { sendCommandToVehicle() }
        binding.testerSwitch.setOnCheckedChangeListener(checkedListener)
        binding.btnSecurityAccess.setOnClickListener { viewModel.startSecurityAccess() }
        binding.etRequest.addTextChangedListener(viewModel.textChangedListener)
        binding.etRequest.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                sendCommandToVehicle()
            }
            false
        }
        /**
         * set all char in caps
         */
        binding.etRequest.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
    }

    private fun sendCommandToVehicle() {
        // The trimmed text is used only for the empty check; what is sent has all whitespace
        // removed. For example, "22 F1 90" becomes "22F190" (six characters) and is sent, while
        // "10 0" becomes "100" (three characters) and is rejected as odd.
        val command = binding.etRequest.text.toString().trim()
        if (command.isNotEmpty()) {
            try {
                val sendCommand = binding.etRequest.text.toString().replace("\\s".toRegex(), "")
                if (sendCommand.length % 2 == 1) {
                    invalidInput()
                    // The throw jumps to the catch, which shows the invalid-input toast as well.
                    throw IllegalArgumentException(
                        Unit.toString()
                    )
                }
                // The request is logged before it is sent.
                viewModel.logEntryToDb(sendCommand)
                (viewModel as VehicleTerminalAccessViewModel).sendCommandToVehicle(
                    command = sendCommand,
                )
            } catch (e: Exception) {
                // Any exception from logging or sending ends in the invalid-input toast.
                invalidInput()
            }
        } else {
            Toast.makeText(
                context,
                getString(R.string.str_enter_request_value),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Runs on every path, including empty input.
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun invalidInput() {
        Toast.makeText(context, getString(R.string.str_invalid_hex_string_input), Toast.LENGTH_SHORT).show()
    }

    private fun initRecyclerView(sessionControlList: List<Models.SessionControlItem>?) {
        sessionControlList?.let {
            binding.rvSessionControl.adapter =
                TerminalAccessAdapter(sessionControlList, this)
            // The scroll view goes back to the top after each rebuild.
            binding.scrollView.fullScroll(View.FOCUS_UP);
        }

    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    /**
     * Kept as a field so the noSessionData observer can detach and reattach this same instance.
     * Property initializers run at construction, before initListeners uses it.
     */
    private val checkedListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                viewModel.startTesterPresent()
            } else {
                viewModel.stopTesterPresent()
            }

        }

    override fun highlightItem(position: Int) {
        // A tap changes the selection through the view model, not the adapter.
        viewModel.updateList(position)
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
        // Any server state change also hides the progress bar.
        hideProgressBar()
    }

    override fun initDrawerCallaBack() {
        // The cast throws if the host activity does not implement DrawerCallback.
        drawerCallback = (activity as DrawerCallback)
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        // Tester present is stopped on every view teardown, whatever the switch state.
        viewModel.stopTesterPresent()
        super.onDestroyView()
    }

    /**
     * If the progress bar is showing, it is hidden and false is returned. Otherwise
     * viewModel.clean() runs and true is returned.
     */
    fun onBackPressed(): Boolean {
        var returnValue = true
        if (binding.progressBar.visibility == View.VISIBLE) {
            hideProgressBar()
            returnValue = false
        } else {
            viewModel.clean()
        }
        return returnValue
    }
}
