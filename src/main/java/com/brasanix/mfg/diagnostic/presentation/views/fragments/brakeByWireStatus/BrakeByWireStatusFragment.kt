/*
 * Shows live voltage and pressed state for the front and rear brake-by-wire inputs, read from a
 * ViewModel shared with the host activity. onResume starts the ViewModel's timer and subscribes to
 * its status. onPause stops the timer and removes the observers, so each resume subscribes once.
 * On each emission where all four readings are present, the fragment fills in the text fields. It
 * then tints each button by whether the voltage falls inside the band expected for that pressed
 * state.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBrakeByWireStatusBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import kotlin.LazyThreadSafetyMode

class BrakeByWireStatusFragment :
    BaseFragment<FragmentBrakeByWireStatusBinding>() {
    companion object {
        fun newInstance(): BrakeByWireStatusFragment {
            return BrakeByWireStatusFragment()
        }
    }

    /**
     * Fetched lazily without synchronisation; it is only touched from lifecycle callbacks on the
     * main thread.
     */
    private val viewModel: BrakeByWireStatusViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<BrakeByWireStatusViewModel>()
    }

    override fun initDrawerCallaBack() {}
    override fun getDataBinding(): FragmentBrakeByWireStatusBinding {
        return FragmentBrakeByWireStatusBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.apply {
            this.viewModel = this@BrakeByWireStatusFragment.viewModel
        }
    }

    override fun onNetworkAvailable() {}
    override fun onNetworkLost() {}

    override fun onResume() {
        super.onResume()
        // Starts the timer on every resume and onPause stops it, so updates follow the visible
        // lifecycle.
        viewModel.startPeriodicTimer()
        // Subscribes again on every resume, because onPause removes the observers.
        initObserver()
    }

    private fun initObserver() {
        observe(viewModel.brakeByWireStatus) {
            // If any of the four readings is null, the whole update is skipped and the screen
            // keeps the previous values.
            if (it != null && it.rearBrakeAnalogVoltage != null && it.frontBrakeAnalogVoltage != null && it.rearBrakePress != null && it.frontBrakePress != null) {
                binding.tvRearBbwVoltageValue.text = "${it.rearBrakeAnalogVoltage}"
                binding.tvFrontBbwVoltageValue.text = "${it.frontBrakeAnalogVoltage}"
                // Only a flag of exactly 1 counts as pressed; 0 or any other value is shown as not
                // pressed.
                val rearBbwStatus = if (it.rearBrakePress == 1) {
                    BrakeByWireStatusViewModel.BbwStatus.PRESSED
                } else {
                    BrakeByWireStatusViewModel.BbwStatus.NOT_PRESSED
                }
                val frontBbwStatus = if (it.frontBrakePress == 1) {
                    BrakeByWireStatusViewModel.BbwStatus.PRESSED
                } else {
                    BrakeByWireStatusViewModel.BbwStatus.NOT_PRESSED
                }
                binding.tvRearBbwStatusValue.text = "${rearBbwStatus}"
                binding.tvFrontBbwStatusValue.text = "${frontBbwStatus}"
                // The !! cannot fail here, because the null check above already covered this
                // voltage.
                binding.btnRearBbwStatus.backgroundTintList =
                    resources.getColorStateList(
                        getBbwStatus(
                            rearBbwStatus,
                            it.rearBrakeAnalogVoltage!!
                        )
                    )
                binding.btnFrontBbwStatus.backgroundTintList =
                    resources.getColorStateList(
                        getBbwStatus(
                            frontBbwStatus,
                            it.frontBrakeAnalogVoltage!!
                        )
                    )
            }
        }
    }

    /**
     * A pressed input is expected between 3.5 and 5.1 inclusive and turns grey. A released input
     * is expected between 0.4 and 1.6 and turns dark green. Anything outside its band turns red.
     * For example, pressed at 2.0 gives red, while not pressed at 1.0 gives dark green.
     */
    private fun getBbwStatus(status: BrakeByWireStatusViewModel.BbwStatus, voltageValue: Double) =
        when (status) {
            BrakeByWireStatusViewModel.BbwStatus.PRESSED -> {
                if ((3.5 <= voltageValue && voltageValue <= 5.1)) {
                    R.color.grey_background
                } else {
                    R.color.red
                }
            }
            BrakeByWireStatusViewModel.BbwStatus.NOT_PRESSED -> {
                if(0.4 <= voltageValue && voltageValue <=1.6){
                    R.color.dark_green
                }else{
                    R.color.red
                }
            }
        }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {}

    override fun onPause() {
        super.onPause()
        viewModel.stopPeriodicTimer()
        // Removes the observers owned by this fragment, undoing the subscription made in onResume.
        viewModel.brakeByWireStatus.removeObservers(this)
    }
}
