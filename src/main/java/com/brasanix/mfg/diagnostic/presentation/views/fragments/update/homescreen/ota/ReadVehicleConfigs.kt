/*
 * Runs a step-by-step post-installation check that reads VCU, BMS and MCU configuration values and
 * DTC faults, shows each as a row, and records them through PostInstallationViewModel for a final
 * report. The stepCount LiveData drives the flow: its observer reveals the next section and
 * repoints the lateinit layout fields, then starts that unit's read. onReceiveValues, buttonTimer
 * and proceedClick all act on whichever section those fields point at, so step 0 must be observed
 * before any of them runs. Proceeding records a pass and advances the step, or on the MCU step
 * opens a comments dialog whose submit sends the report. Cancelling at any point records a fail
 * and navigates away.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FaultListItemBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPostInstallationBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemBmsConfigParamBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.DiagnosticsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.bms.BmsConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.mcu.McuConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadVehicleConfigs : BaseFragment<FragmentPostInstallationBinding>() {
    companion object {
        val TAG = ReadVehicleConfigs::class.java.simpleName.toString()
    }

    /**
     * These five fields always refer to the current step's section; the stepCount observer
     * reassigns them, and reading one before step 0 arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var buttonLinearLayout: LinearLayout
    private lateinit var valuesLinearLayout: LinearLayout
    private lateinit var statusLayout: FrameLayout
    private lateinit var statusIcon: AppCompatImageView
    private lateinit var tickIcon: AppCompatImageView
    val viewModel: VcuConfigParamsViewModel by viewModel()
    val bmsConfigParamsViewModel: BmsConfigParamsViewModel by viewModel()
    val mcuConfigParamsViewModel: McuConfigParamsViewModel by viewModel()
    private val postInstallationViewModel: PostInstallationViewModel by viewModel()
    private lateinit var drawerCallback: DrawerCallback
    private val diagnosticsViewModel: DiagnosticsViewModel by viewModel()
    private var diagnosticEcuVariant: String? = null
    private val diagnosticStep = MutableLiveData<Int>()
    // Restarted on every received value; shows the step's buttons once values stop arriving
    private var buttonTimer: CountDownTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Fires 5 s after the latest start; with values arriving at 0 s and 2 s, the buttons
        // appear near 7 s.
        override fun onFinish() {
            buttonLinearLayout.visibility = View.VISIBLE
            // The try catches any exception thrown while reaching the binding or scrolling,
            // printing it instead of letting it propagate.
            lifecycleScope.launch {
                try{
                    binding.parentScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Set only by the MCU proceed button; it makes proceedClick open the report dialog instead of
     * advancing the step.
     */
    private var lastStep = false
    private lateinit var dialog: AlertDialog
    /**
     * Filled from the dialog's text field just before submitReport reads it, so submitReport must
     * not run first.
     */
    private lateinit var comments: String
    override fun getDataBinding(): FragmentPostInstallationBinding {
        return FragmentPostInstallationBinding.inflate(layoutInflater)
    }
    /**
     * Hides the current section's buttons and turns its status icons green with a tick.
     * checkStatus(true) and addData run before the step changes. Incrementing the step makes the
     * stepCount observer open the next section.
     */
    fun proceedClick() {
        buttonLinearLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        statusIcon.setImageDrawable(
            ContextCompat.getDrawable(
                statusIcon.context,
                R.drawable.ic_circle_green
            )
        )
        tickIcon.setImageDrawable(
            ContextCompat.getDrawable(
                statusIcon.context,
                R.drawable.ic_tick_light_green
            )
        )
        postInstallationViewModel.checkStatus(true)
        postInstallationViewModel.addData()
        if (lastStep) {
            handleLast()
        } else {
            postInstallationViewModel.incrementStepCount()
        }
    }
    /**
     * The dialog inflates comments_layout; both findViewById results use !!, so the layout must
     * contain those ids. The dialog is closed by the report_sent observer, not here.
     */
    fun handleLast() {
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
        val customAlertDialogBuilder = LayoutInflater.from(context).inflate(R.layout.comments_layout,null, false).apply {
            this.findViewById<AppCompatButton>(R.id.comments_layout_submit)!!.setOnClickListener {
                comments = this.findViewById<AppCompatEditText>(R.id.comments_layout_edit_text)!!.text.toString()
                submitReport()
            }

        }
        dialog = materialAlertDialogBuilder.setView(customAlertDialogBuilder).setTitle("Submit report").create()
        dialog.show()
        // Non-cancelable, so back presses and outside taps don't close it; only submitting leads
        // on.
        dialog.setCancelable(false)
    }
    /**
     * Records a failed status and leaves the screen without changing the step; the DTC check
     * button uses this path as well.
     */
    fun cancelClick() {
        postInstallationViewModel.checkStatus(false)
        postInstallationViewModel.addData()
        postInstallationViewModel.navigate()
    }
    /**
     * Comments are added before sendReport so they are part of the report sent.
     */
    fun submitReport() {
        postInstallationViewModel.addComments(comments)
        postInstallationViewModel.sendReport()
    }

    /**
     * Listeners and observers are attached before initStepCount, so the stepCount observer is
     * already registered when the first step is set.
     */
    override fun onBindView() {
        initListeners()
        setObserver()
        postInstallationViewModel.initStepCount()
    }

    fun initListeners() {
        binding.appHeader.setGrpcListener(grpcCallback)
        binding.configChecksProceed.setOnClickListener {
            proceedClick()
        }
        binding.bmsConfigChecksProceed.setOnClickListener {
            proceedClick()
        }
        binding.mcuConfigChecksProceed.setOnClickListener {
            // Must be set before proceedClick, which reads it to choose between handleLast and the
            // next step.
            lastStep = true
            proceedClick()
        }
        binding.socCheckProceed.setOnClickListener {
            proceedClick()
        }

        binding.configChecksCancel.setOnClickListener {
            cancelClick()
        }

        binding.bmsConfigChecksCancel.setOnClickListener {
            cancelClick()
        }


        binding.mcuConfigChecksCancel.setOnClickListener {
            cancelClick()
        }

        binding.socCheckCancel.setOnClickListener {
            cancelClick()
        }
        binding.dtcCheck.setOnClickListener {
            cancelClick()
        }
    }

    /**
     * The three config streams share onReceiveValues, so each value lands in whichever section
     * valuesLinearLayout currently holds. Scrolling is posted so it runs after the new row is laid
     * out.
     */
    fun setObserver() {
        viewLifecycleOwner.observe(viewModel.vcuConfigParamsData) {
            onReceiveValues(it)
            binding.parentScrollView.post {
                binding.parentScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
            }
        }
        viewLifecycleOwner.observe(bmsConfigParamsViewModel.bmsConfigParamsData) {
            onReceiveValues(it)
            binding.parentScrollView.post {
                binding.parentScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
            }
        }
        viewLifecycleOwner.observe(mcuConfigParamsViewModel.mcuConfigParamsData) {
            onReceiveValues(it)
            binding.parentScrollView.post {
                binding.parentScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
            }
        }
        // A null value is ignored. True or false only changes the toast text; either way the
        // dialog is dismissed and the screen navigates away, so handleLast must have created the
        // dialog by then.
        viewLifecycleOwner.observe(postInstallationViewModel.get_report_sent()) {
            it?.let {
                if (it){
                    Toast.makeText(context,"Report submitted successfully",Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context,"Failed to submit report",Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
                postInstallationViewModel.navigate()
            }
        }
        // Each fault becomes a row and an entry in the report data through createDtcRow.
        viewLifecycleOwner.observe(diagnosticsViewModel.diagnoseFaultList) {
            it?.let {
                for (signal: FaultListItemData in it) {
                    onDtcError(signal)
                }
                binding.parentScrollView.post {
                    binding.parentScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
                }
            }
        }
        viewLifecycleOwner.observe(postInstallationViewModel.stepCount) {
            it?.let {
                // Step 1 clears the VCU view model and step 2 clears the BMS one before starting
                // the next read. Earlier sections stay visible. Any other value matches no branch
                // and changes nothing.
                when (it) {
                    0 -> {
                        buttonLinearLayout = binding.configChecksButtonLayout
                        valuesLinearLayout = binding.configChecksLl
                        binding.configChecks.visibility = View.VISIBLE
                        statusLayout = binding.configChecksStatusLayout
                        statusIcon = binding.configChecksStatusIcon
                        tickIcon = binding.configChecksTickIcon
                        // The UDS listener is set up before the read request is sent.
                        viewModel.initUdsListener()
                        viewModel.readVcuConfigConfigData()
                    }
                    1 -> {
                        viewModel.clear()
                        buttonLinearLayout = binding.bmsConfigChecksButtonLayout
                        valuesLinearLayout = binding.bmsConfigChecksLl
                        binding.bmsConfigChecks.visibility = View.VISIBLE
                        statusLayout = binding.bmsConfigChecksStatusLayout
                        statusIcon = binding.bmsConfigChecksStatusIcon
                        tickIcon = binding.bmsConfigChecksTickIcon
                        bmsConfigParamsViewModel.initUdsListener()
                        bmsConfigParamsViewModel.readBmsConfigValues()
                    }
                    2 -> {
                        bmsConfigParamsViewModel.clear()
                        buttonLinearLayout = binding.mcuConfigChecksButtonLayout
                        valuesLinearLayout = binding.mcuConfigChecksLl
                        binding.mcuConfigChecks.visibility = View.VISIBLE
                        statusLayout = binding.mcuConfigChecksStatusLayout
                        statusIcon = binding.mcuConfigChecksStatusIcon
                        tickIcon = binding.mcuConfigChecksTickIcon
                        mcuConfigParamsViewModel.initUdsListener()
                        mcuConfigParamsViewModel.readMcuConfigValue()
                    }
                }
            }
        }
    }

    /**
     * A null pair is ignored. The name must be non-null, since !! throws NullPointerException
     * otherwise. Each value restarts buttonTimer, so the buttons stay hidden while values keep
     * arriving.
     */
    private fun onReceiveValues(bmsConfigDetails: Pair<String?, String>?) {
        bmsConfigDetails?.let {
            valuesLinearLayout.addView(createRow(bmsConfigDetails))
            postInstallationViewModel.addDataMap(Pair(it.first!!, it.second))
            buttonTimer.start()
        }
    }

    private fun onDtcError(faultListItemData: FaultListItemData) {
        binding.dtcChecksLl.addView(createDtcRow(faultListItemData))
    }


    /**
     * The number column is hidden. A fault with null or empty subDetails is recorded with an empty
     * string, otherwise with its subDetails.
     */
    private fun createDtcRow(data: FaultListItemData): ConstraintLayout {
        val itemBinding = FaultListItemBinding.inflate(LayoutInflater.from(context))
        itemBinding.tvNumber.visibility = View.GONE
        itemBinding.data = data
        if (data.subDetails.isNullOrEmpty()) {
            postInstallationViewModel.addDataMap(Pair(data.faultID, ""))
        } else {
            postInstallationViewModel.addDataMap(Pair(data.faultID, data.subDetails!!))
        }
        return itemBinding.userDetailsListItem
    }

    /**
     * Builds one name/value row; a null name shows as empty text.
     */
    private fun createRow(data: Pair<String?, String>): LinearLayout {
        val itemBinding = ItemBmsConfigParamBinding.inflate(LayoutInflater.from(context))
        itemBinding.paramName.text = data.first
        itemBinding.paramValue.text = data.second
        return itemBinding.liveSignalLayout
    }

    /**
     * Network and server state changes are left without effect on this screen.
     */
    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    /**
     * The host activity must implement DrawerCallback; otherwise the cast throws
     * ClassCastException.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * readMultiFrameRequest on the VCU view model is cleared before super.onDestroy runs.
     */
    override fun onDestroy() {
        viewModel.readMultiFrameRequest = false
        super.onDestroy()
    }
}
