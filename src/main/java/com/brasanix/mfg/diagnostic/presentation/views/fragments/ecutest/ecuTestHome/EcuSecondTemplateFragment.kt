/*
 * Shows one ECU test command with routine Start, Stop and Result buttons, a pass/fail radio
 * choice, and Save and View Report actions. onBindView first hands the ECU_VARIANT_ID and
 * ECU_ENTITY arguments to EcuTestViewModel. It then chooses which routine buttons to show and
 * wires the listeners and the observers for progress, errors, routine parameters and toasts. The
 * radio choice sets the status string that executeResult receives on Save or View Report. onResume
 * starts tester-present through the view model and onPause stops it.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuSecondTemplateBinding
import com.brasanix.mfg.diagnostic.presentation.extension.color
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestStep.adapter.EcuTestStepRoutineAdapter
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class EcuSecondTemplateFragment : BaseFragment<FragmentEcuSecondTemplateBinding>() {

    private var drawerCallback: DrawerCallback? = null
    private val viewModel: EcuTestViewModel by viewModel<EcuTestViewModel>()
    private var ecuEntity: EcuEntity? = null
    override fun getDataBinding(): FragmentEcuSecondTemplateBinding =
        FragmentEcuSecondTemplateBinding.inflate(layoutInflater)


    /**
     * Arguments reach the view model before initTestOptions reads its selected CAN id and
     * routines. The radio listener is attached only after setEntityDetails clears the group.
     */
    override fun onBindView() {
        initArguments()
        initTestOptions()
        initListeners()
        initObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun initTestOptions() {
        // For BMS or VCU only Start is shown. For MCU each button is shown when its routine getter
        // returns non-null and otherwise keeps its layout visibility. Any other CAN id changes no
        // button.
        if((viewModel.selectedEcuCanId == EcuCanId.BMS || viewModel.selectedEcuCanId == EcuCanId.VCU)) {
            binding.btnStart.show()
            binding.btnStop.hide()
            binding.btnResult.hide()
        }else if(viewModel.selectedEcuCanId == EcuCanId.MCU) {
            if(viewModel.getRoutineStart() != null) binding.btnStart.show()
            if(viewModel.getRoutineStop() != null) binding.btnStop.show()
            if(viewModel.getRoutineResult() != null) binding.btnResult.show()
        }
    }

    private fun initObservers() {
        // Only true shows the bar; false or null hides it.
        viewLifecycleOwner.observe(viewModel.progress) {
            if (it == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        // The non-null value is passed as the show flag, so false dismisses an open dialog instead
        // of opening one.
        viewLifecycleOwner.observe(viewModel.showError) {
            if(it != null) {
                showErrorDialog(it, getString(R.string.connection_try_again))
            }
        }

        // A non-empty list gets a new adapter; null or empty only hides the group and leaves the
        // previous adapter attached.
        viewLifecycleOwner.observe(viewModel.routineParamListData) {
            if(!it.isNullOrEmpty()) {
                AppLogger.d(TAG, "listData : $it")
                binding.groupParams.show()
                binding.rvRoutineResult.adapter = EcuTestStepRoutineAdapter(it)
            } else {
                binding.groupParams.hide()
            }
        }

        viewLifecycleOwner.observe(viewModel.toastMessage) {
            // getMessage maps only "DISCONNECTED" to a string resource, so any other message still
            // shows a toast with empty text.
            context?.let { ctx ->
                Toast.makeText(ctx, getMessage(it), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getMessage(msg: String?): String {
        return if (msg == "DISCONNECTED") getString(R.string.str_disconnected) else ""
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    private fun initArguments() {
        // The variant id is passed even when null or absent. The entity is used only if the
        // serialized value is an EcuEntity; otherwise setEntityDetails does nothing.
        viewModel.setSelectedEcuVariant(arguments?.getString("ECU_VARIANT_ID"))
        var entity: EcuEntity? = null
        arguments?.let {
            val entityData = it.getSerializable("ECU_ENTITY")
            if (entityData is EcuEntity) {
                entity = entityData
            }
        }
        entity?.let {
            viewModel.setSelectedEcuEntity(it)
        }
        setEntityDetails(entity)
    }

    private fun setEntityDetails(entity: EcuEntity?) {
        entity?.let {
            this.ecuEntity = it
            viewModel.ecuEntity = it
            binding.testTitle.text = it.command
            binding.appHeader.setTitle(it.description)
            binding.tvDescriptionTxt.text = it.description
            binding.radioGroupStatus.clearCheck()
            hideProgressBar()
        }
    }

    private fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
        // Without a VIN the dialog opens with goBack set, so OK returns to the commands screen.
        // With one, the status is recorded before the save call.
        binding.btnSave.setOnClickListener {

            val vinNo = viewModel.vinNo
            if (vinNo.isNullOrBlank()) {
                showErrorDialog(true, getString(R.string.vin_info_error), true)
            } else {
                viewModel.executeResult(status, "Status")
                viewModel.onSaveFirstTemplate()
            }
        }
        binding.btnViewReport.setOnClickListener {
            val vinNo = viewModel.vinNo
            // The result is recorded only when a VIN exists, but navigation to the report happens
            // either way.
            if (vinNo.isNullOrBlank().not()) {
                viewModel.executeResult(status, "Status")
            }
            viewModel.navigateToReport()
        }
        binding.radioGroupStatus.setOnCheckedChangeListener(radioGroupListener)

        binding.btnStart.setOnClickListener {
            viewModel.startRoutine()
        }

        binding.btnStop.setOnClickListener {
            viewModel.stopRoutine()
        }

        binding.btnResult.setOnClickListener {
            viewModel.resultRoutine()
        }
    }


    /**
     * Holds at most one dialog at a time, so repeated errors don't stack dialogs.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Stays "Fail" until the radio listener runs with a pass or fail id.
     */
    private var status = "Fail"
    /**
     * Any change of selection recolors and enables both Save and View Report, even one that
     * matches neither radio id. Only the two known ids change status.
     */
    private val radioGroupListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        context?.let { ctx ->
            binding.btnSave.setTextColor(ctx.color(R.color.black))
            binding.btnViewReport.setBackgroundColor(ctx.color(R.color.black))
            binding.btnSave.isClickable = true
            binding.btnSave.isEnabled = true
            binding.btnViewReport.isClickable = true
            binding.btnViewReport.isEnabled = true
        }
        when (checkedId) {
            R.id.radio_pass -> {
                status = "Pass"
                Toast.makeText(context, getString(R.string.pass), Toast.LENGTH_SHORT).show()
            }
            R.id.radio_fail -> {
                status = "Fail"
                Toast.makeText(context, getString(R.string.fail), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * If show is false, or a dialog is already showing, the else branch dismisses the current
     * dialog and clears the field.
     */
    private fun showErrorDialog(show: Boolean, message: String, goBack: Boolean = false) {
        // A new dialog is built when show is true and none exists yet, or the existing one is no
        // longer showing
        if (show && (errorDialog == null || errorDialog?.isShowing == false)) {
            context?.let { ctx ->
                errorDialog = ctx.showAlertDialog(message = message,
                        posBtnCallBack = { dialog, _ ->
                            if (goBack) {
                                // Navigation happens before the dialog is dismissed, and only for
                                // the VIN error path that passes goBack.
                                viewModel.navigateToCommandsFragment()
                            }
                            dialog.dismiss()
                            errorDialog = null
                        },
                        posBtnText = getString(R.string.str_ok))
            }
        } else {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    /**
     * Left empty; connection changes that affect this screen come through the gRPC and TCP
     * callbacks below.
     */
    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // On disconnect the progress bar is hidden so it doesn't stay up after the link drops. The
        // header is updated for every status.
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

    override fun initDrawerCallaBack() {
        // The cast throws if the hosting activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onResume() {
        super.onResume()
        // The UDS listener is set up before tester-present starts, on every resume.
        viewModel.initUdsListener()
        viewModel.startTesterPresent()
    }

    override fun onPause() {
        super.onPause()
        // Tester-present runs only while the fragment is resumed.
        viewModel.stopTesterPresent()
    }

    override fun onDestroyView() {
        // The activity reference is dropped and the header torn down before the base class
        // releases the view.
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }


    /**
     * While progress is visible, the first back press only hides the bar and returns false.
     * Otherwise it returns true.
     */
    fun onBackPressed(): Boolean {
        if (binding.progressBar.isVisible) {
            hideProgressBar()
            return false
        }
        return true
    }
}
