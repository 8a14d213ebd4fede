/*
 * Polls four brake signals from the shared CAN snapshot map about once a second and publishes them
 * as one BrakeByWire value through LiveData. startPeriodicTimer launches a round on the IO
 * dispatcher that waits, calls update, then launches the next round. timerJob holds the pending
 * round, so stopPeriodicTimer can cancel it and end the chain. update converts the pressures to
 * Int and posts the result.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BrakeByWireStatusViewModel (
    private val foreverFlowUseCase: ForeverFlowUseCase
) : ViewModel() {

    private var scope: CoroutineScope? = null
    /**
     * Milliseconds, as delay expects: the first publish comes one second after start, and later
     * ones come one second plus update time apart.
     */
    private val postSignalInfoInterval: Long = 1000

    enum class BbwStatus{
        PRESSED,
        NOT_PRESSED
    }

    data class BrakeByWire(
        val frontBrakePress: Int?,
        val rearBrakePress: Int?,
        val rearBrakeAnalogVoltage: Double?,
        val frontBrakeAnalogVoltage: Double?,
    )


    private  val _brakeByWireStatus = MutableLiveData<BrakeByWire>()
    val brakeByWireStatus = _brakeByWireStatus


    /**
     * Holds the round that is waiting or running, and each new round replaces it, so cancelling it
     * stops the whole chain.
     */
    private var timerJob: Job? = null

    // Waits one interval, publishes the latest values, then schedules itself again.
    fun startPeriodicTimer() {
        AppLogger.d(TAG, "Started periodic update")
        // Runs in viewModelScope, so the chain stops when the ViewModel is cleared; an extra call
        // cancels the running chain before it starts another.
        timerJob?.cancel()
        timerJob = viewModelScope.launch(Dispatchers.IO) {
            delay(postSignalInfoInterval)
            update()
            startPeriodicTimer()
        }
    }

    fun stopPeriodicTimer() {
        timerJob?.cancel()
    }

    /**
     * A key missing from the map leaves its field null. Pressures are truncated toward zero, so
     * 12.9 becomes 12, while voltages keep their fraction.
     */
    fun update() {
         val frontBrakePress: Double? =
            CanSignalSnapshot.sharedVarMap["Front_Brake_Press"]
         val rearBrakePress: Double? =
            CanSignalSnapshot.sharedVarMap["Rear_Brake_Press"]
         val rearBrakeAnalogVoltage: Double? =
            CanSignalSnapshot.sharedVarMap["Rear_Brake_Analog_Voltage"]
         val frontBrakeAnalogVoltage: Double? =
            CanSignalSnapshot.sharedVarMap["Front_Brake_Analog_Voltage"]
        AppLogger.d(TAG, "frontBrakePress: $frontBrakePress")
        AppLogger.d(TAG, "rearBrakePress: $rearBrakePress")
        AppLogger.d(TAG, "rearBrakeAnalogVoltage: $rearBrakeAnalogVoltage")
        AppLogger.d(TAG, "frontBrakeAnalogVoltage: $frontBrakeAnalogVoltage")

        val brakeByWire =BrakeByWire(
            frontBrakePress = frontBrakePress?.toInt(),
            rearBrakePress =rearBrakePress?.toInt(),
            rearBrakeAnalogVoltage = rearBrakeAnalogVoltage,
            frontBrakeAnalogVoltage = frontBrakeAnalogVoltage
        )
            // postValue is needed because update runs on an IO thread, and if several values are
            // posted before the main thread runs, observers get only the last.
            _brakeByWireStatus.postValue(brakeByWire)
    }

    companion object {
        private val TAG = BrakeByWireStatusViewModel::class.simpleName.toString()
    }
}
