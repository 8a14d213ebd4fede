/*
 * Runs a single ECU test screen. The ECU entity and variant id from the fragment arguments go to
 * EcuTestViewModel, and the buttons send refresh, execute and return-control commands for that
 * entity's command through the view model. The view model's LiveData sends back command status,
 * progress visibility, errors and toast messages, which the observers show. A Pass/Fail radio
 * choice sets the status string that Save and View Report pass to executeResult; Save also needs a
 * non-blank VIN. Tester-present runs only between onResume and onPause.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuFirstTemplateBinding
import com.brasanix.mfg.diagnostic.presentation.extension.color
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class EcuFirstTemplateFragment : BaseFragment<FragmentEcuFirstTemplateBinding>() {

    private var drawerCallback: DrawerCallback? = null
    private var ecuEntity: EcuEntity? = null
    private var errorDialog: AlertDialog? = null
    private val viewModel: EcuTestViewModel by viewModel()
    /**
     * Sent as the result value by Save and View Report; it starts as "Fail" and only the radio
     * listener changes it.
     */
    private var status = "Fail"

    /**
     * Any check change enables and recolors Save and View Report; a checked id other than the two
     * radio buttons only enables them and leaves status as it was.
     */
    private val radioGroupListener =
        RadioGroup.OnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            context?.let {
                binding.btnSave.setTextColor(it.color(R.color.black))
                binding.btnViewReport.setBackgroundColor(it.color(R.color.black))
                binding.btnSave.isClickable = true
                binding.btnSave.isEnabled = true
                binding.btnViewReport.isClickable = true
                binding.btnViewReport.isEnabled = true
            }
            if (checkedId == R.id.radio_pass) {
                status = "Pass"
                Toast.makeText(context, getString(R.string.pass), Toast.LENGTH_SHORT).show()
            } else if (checkedId == R.id.radio_fail) {
                status = "Fail"
                Toast.makeText(context, getString(R.string.fail), Toast.LENGTH_SHORT).show()
            }
        }

    override fun getDataBinding(): FragmentEcuFirstTemplateBinding {
        return FragmentEcuFirstTemplateBinding.inflate(layoutInflater)
    }

    /**
     * Arguments are read before the listeners are attached, so the clearCheck in setEntityDetails
     * runs before the radio listener exists and does not enable the buttons.
     */
    override fun onBindView() {
        initArguments()
        initListeners()
        initObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun initObservers() = with(viewModel) {
        // Here status is the LiveData value, which shadows the field; a null or false value shows
        // the disabled text.
        viewLifecycleOwner.observe(commandStatus) { status ->
            if (status == true) {
                binding.testStatus.text = getString(R.string.str_enabled)
            } else {
                binding.testStatus.text = getString(R.string.str_disabled)
            }
        }
        viewLifecycleOwner.observe(progress) { isProgressBarVisible ->
            if (isProgressBarVisible == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
        // A null value shows nothing; false dismisses any open dialog, and true opens one or
        // dismisses one already showing.
        viewLifecycleOwner.observe(showError) { isError ->
            if (isError != null) {
                showErrorDialog(isError, getString(R.string.connection_try_again), false)
            }
        }

        viewLifecycleOwner.observe(toastMessage) { message ->
            context?.let { Toast.makeText(it, getMessage(message), Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Only "DISCONNECTED" maps to a string; any other or null message gives an empty toast text.
     */
    private fun getMessage(msg: String?): String {
        return when (msg) {
            "DISCONNECTED" -> {
                getString(R.string.str_disconnected)
            }
            else -> {
                ""
            }
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    private fun initArguments() {
        // apply runs even when arguments or the key is missing, so the view model then receives
        // null.
        arguments?.getString("ECU_VARIANT_ID").apply {
            viewModel.setSelectedEcuVariant(this)
        }
        (arguments?.getSerializable("ECU_ENTITY") as? EcuEntity).apply {
            this?.let { viewModel.setSelectedEcuEntity(it) }
            setEntityDetails(this)
        }
    }

    /**
     * Keeps the entity in both the fragment and the view model, resets the radio group and shows
     * the N/A status.
     */
    private fun setEntityDetails(ecuEntity: EcuEntity?) {
        this.ecuEntity = ecuEntity
        viewModel.ecuEntity = ecuEntity
        binding.testTitle.text = ecuEntity?.description
        binding.appHeader.setTitle(ecuEntity?.description)
        binding.radioGroupStatus.clearCheck()
        binding.testStatus.text = getString(R.string.str_n_a)
        hideProgressBar()
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
        binding.tvRefresh.setOnClickListener {
            onClickRefreshCommand()
        }
        binding.btnExecute.setOnClickListener {
            onClickExecute()
        }

        binding.btnReturnControl.setOnClickListener {
            onClickReturnControl()
        }

        // Without a VIN, pressing OK on the error dialog navigates to the commands screen;
        // otherwise the status is recorded before saving.
        binding.btnSave.setOnClickListener {
            if (viewModel.vinNo.isNullOrBlank()) {
                showErrorDialog(true, getString(R.string.vin_info_error), true)
            } else {
                viewModel.executeResult(this.status, "Status")
                viewModel.onSaveFirstTemplate()
            }
        }

        // The report opens even without a VIN; only recording the status needs one.
        binding.btnViewReport.setOnClickListener {
            if (!viewModel.vinNo.isNullOrBlank()) {
                viewModel.executeResult(this.status, "Status")
            }
            viewModel.navigateToReport()
        }

        binding.radioGroupStatus.setOnCheckedChangeListener(radioGroupListener)
    }

    private fun onClickRefreshCommand() {
        viewModel.refreshEcuCommand(ecuEntity?.command)
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun onClickExecute() {
        // Bounds come from the first parameter's min and max via toInt, defaulting to 0, so with
        // no parameters only 0 is accepted; with min 0 and max 100, input 100 is sent, while 150
        // or "abc" shows the range toast.
        if (binding.etValue.text != null && binding.etValue.text?.isNotEmpty() == true) {

            val minVal = ecuEntity?.parameters?.firstOrNull()?.min?.toInt() ?: 0
            val maxVal = ecuEntity?.parameters?.firstOrNull()?.max?.toInt() ?: 0
            val userInput = binding.etValue.text.toString().toIntOrNull()

            if (userInput != null && userInput >= minVal && userInput <= maxVal)
                viewModel.executeEcuCommand(ecuEntity?.command, userInput)
            else
                Toast.makeText(
                    context,
                    getString(
                        R.string.str_value_in_range,
                        minVal,
                        maxVal
                    ), Toast.LENGTH_SHORT
                ).show()
        } else {
            Toast.makeText(context, getString(R.string.str_enter_value_to_exe), Toast.LENGTH_SHORT)
                .show()
        }
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun onClickReturnControl() {
        viewModel.returnControlCommand(ecuEntity?.command)
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun showErrorDialog(isShow: Boolean, errorMessage: String, isNavigate: Boolean = false) {
        // A hide request, or a dialog already on screen, dismisses and clears the dialog, and no
        // new one opens in that call.
        if (!isShow || (errorDialog != null && errorDialog!!.isShowing)) {
            errorDialog?.dismiss()
            errorDialog = null
            return
        }
        // With a null context errorDialog stays null; the OK handler may navigate, then dismisses
        // and clears the reference so a later call can open a new dialog.
        context?.let {
            this.errorDialog = it.showAlertDialog(
                errorMessage,
                { dialog, _ ->
                    if (isNavigate) {
                        viewModel.navigateToCommandsFragment()
                    }
                    dialog?.dismiss()
                    errorDialog = null
                },
                getString(R.string.str_ok)
            )
        }
    }

    override fun onNetworkAvailable() {
        // Stub
    }

    override fun onNetworkLost() {
        // Stub
    }

    /**
     * On disconnect both server callbacks hide the progress bar, and every status is passed to the
     * header.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            hideProgressBar()
        }
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            hideProgressBar()
        }
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    /**
     * The host activity is cast directly, so an activity that does not implement DrawerCallback
     * throws ClassCastException.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = (activity as DrawerCallback)
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * The UDS listener is set up on every resume before tester-present starts; onPause stops
     * tester-present again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.initUdsListener()
        viewModel.startTesterPresent()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTesterPresent()
    }

    /**
     * The callback is cleared and the header torn down before the base implementation runs.
     */
    override fun onDestroyView() {
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    /**
     * Hides a visible progress bar and returns false; returns true when it is not visible.
     */
    fun onBackPressed(): Boolean {
        when {
            binding.progressBar.visibility == View.VISIBLE -> {
                hideProgressBar()
                return false
            }
            else -> return true
        }
    }
}
