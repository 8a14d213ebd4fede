package com.brasanix.mfg.grpc.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

// This file holds the last part of the security view model: the BMS and MCU
// write and reset flows, the tester-present handling, and the routing of
// diagnostic values to the vehicle. The members below belong to other parts.
//   val vehicleActionUseCase: VehicleActionUseCase
//   var selectedEcuCanId: EcuCanId
//   val progress: MutableLiveData<Boolean>
//   private fun sendDodValuesToVehicle(requestBmsDid: String)
//   fun initUdsListener()
//   fun sendExtendedRequest(...)
class VehicleSecurityViewModel : VehicleViewModel() {

    private val _udsHardResetData = MutableLiveData<Boolean>()
    private lateinit var scope: CoroutineScope
    private var writeOnBms = false
    private lateinit var testerJob: Job
    private var securityForReset = false
    private var writeType: WriteType? = null
    private var wroteVariant: Boolean = false
    private var isMcuSecurityAccessEnabled = false
    private var isExtendedSessionWithoutSendingDodValue = false

    // Picks the next DID to write from the first two hex chars of the previous request byte
    fun writeS1ProBmsConfigs(byteArray: ByteArray) {
        // Only byte 3 of the previous request picks the next step. An array shorter than four
        // bytes throws here. A byte matching no branch ends the chain without any progress or
        // reset update.
        val requestByte = ByteHelper.toHex(byteArray[3])
        when {
            // Each branch compares only the first two hex characters of the DID it follows, and
            // the first matching branch wins. For example, both "C05001" and "C0A201" start with
            // "C0", so either leads to "5C3A02".
            requestByte.contains("BA1000".substring(0,2)) -> {
                var reqId = "C05001"
                when(writeType){
                    WriteType.VERSION_OLA_S1_PRO -> {
                          reqId = "C05001"
                    }
                    WriteType.VERSION_OLA_S1_PRO_UPGRADE -> {
                        reqId = "C0A201"
                    }
                    else -> {
                        AppLogger.d(TAG,"Invalid write type for writing BMS configs on Pro vehicle")
                    }
                }
                sendDodValuesToVehicle(
                      reqId
                )
            }
            requestByte.contains("C05001".substring(0,2)) -> {
                sendDodValuesToVehicle( "5C3A02")
            }
            requestByte.contains("5C3A02".substring(0,2)) -> {
                sendDodValuesToVehicle("5F5802")
            }
            requestByte.contains("5F5802".substring(0,2)) -> {
                sendDodValuesToVehicle("603002")
            }
            requestByte.contains("603002".substring(0,2)) -> {
                sendDodValuesToVehicle("C50410")
            }
            requestByte.contains("C50410".substring(0,2)) -> {
                sendDodValuesToVehicle( "573E03")
            }
            requestByte.contains("573E03".substring(0,2)) -> {
                sendDodValuesToVehicle( "C40410")
            }
            requestByte.contains("C40410".substring(0,2)) -> {
                sendDodValuesToVehicle( "563403")
            }
            requestByte.contains("563403".substring(0,2)) -> {
                sendDodValuesToVehicle( "693E")
            }
            requestByte.contains("693E".substring(0,2)) -> {
                sendDodValuesToVehicle("622E")
            }
            requestByte.contains("622E".substring(0,2)) -> {
                sendDodValuesToVehicle("6537")
            }
            requestByte.contains("6537".substring(0,2)) -> {
                sendDodValuesToVehicle("4955")
            }
            requestByte.contains("4955".substring(0,2)) -> {
                sendDodValuesToVehicle("6737")
            }
            requestByte.contains("6737".substring(0,2)) -> {
                sendDodValuesToVehicle("6864")
            }
            requestByte.contains("6864".substring(0,2)) -> {
                sendDodValuesToVehicle("6464")
            }
            requestByte.contains("6464".substring(0,2)) -> {
                sendDodValuesToVehicle("4014")
            }
            requestByte.contains("4014".substring(0,2)) -> {
                sendDodValuesToVehicle("4A64")
            }
            requestByte.contains("4A64".substring(0,2)) -> {
                sendDodValuesToVehicle("4D69")
            }
            requestByte.contains("4D69".substring(0,2)) -> {
                sendDodValuesToVehicle("A41E")
            }
            requestByte.contains("A41E".substring(0,2)) -> {
                sendDodValuesToVehicle("A83C")
            }
            requestByte.contains("A83C".substring(0,2)) -> {
                sendDodValuesToVehicle("A964")
            }
            requestByte.contains("A964".substring(0,2)) -> {
                sendDodValuesToVehicle("A3E803")
            }
            requestByte.contains("A3E803".substring(0,2)) -> {
                sendDodValuesToVehicle("AAD007")
            }
            requestByte.contains("AAD007".substring(0,2)) -> {
                sendDodValuesToVehicle("D0A500")
            }
            requestByte.contains("D0A500".substring(0,2)) -> {
                sendDodValuesToVehicle("D1DC00")
            }
            requestByte.contains("D1DC00".substring(0,2)) -> {
                sendDodValuesToVehicle("B84B")
            }
            requestByte.contains("B84B".substring(0,2)) -> {
                sendDodValuesToVehicle("1D2D")
            }
            requestByte.contains("1D2D".substring(0,2)) -> {
                sendDodValuesToVehicle("1F32")
            }
            requestByte.contains("1F32".substring(0,2)) -> {
                sendDodValuesToVehicle("7305")
            }
            requestByte.contains("7305".substring(0,2)) -> {
                sendDodValuesToVehicle("2205")
            }
            requestByte.contains("2205".substring(0,2)) -> {
                sendDodValuesToVehicle("360A")
            }
            requestByte.contains("360A".substring(0,2)) -> {
                sendDodValuesToVehicle("350A")
            }
            requestByte.contains("350A".substring(0,2)) -> {
                sendDodValuesToVehicle("1264")
            }
            requestByte.contains("1264".substring(0,2)) -> {
                sendDodValuesToVehicle("1343")
            }
            // This is the end of the chain. The spinner is cleared and the hard-reset step is
            // signalled.
            requestByte.contains("1343".substring(0,2)) -> { // Final one
                progress.postValue(false)
                _udsHardResetData.postValue(true)
            }
        }
    }

    /**
     * 0x3E is the UDS TesterPresent service. Sub-function 0x80 sets the suppress-positive-response
     * bit, so the ECU normally sends no reply and the callbacks mostly log errors.
     */
    internal fun executeTesterPresent(){
        val testerPresetFrame = UdsParserEngine.getCommandRequestString(
            selectedEcuCanId,
            "3E80"
        )
        AppLogger.i(TAG, "Ecu tester present req frame $testerPresetFrame")
        vehicleActionUseCase.invoke(viewModelScope,testerPresetFrame,
            {
                AppLogger.i(TAG, "Ecu testerPresetFrame " + it.response)
            },{
                AppLogger.i(TAG, "Ecu testerPresetFrame " + it.errorMessage)
            })
    }

    /**
     * Both lateinit members are checked before use, because touching them uninitialised throws. If
     * the scope is no longer active, testerJob is left untouched.
     */
    fun stopTesterPresent(){
        if (::scope.isInitialized) {
            if(scope.isActive && ::testerJob.isInitialized){
                // Cancelling the scope also cancels any jobs still running in it.
                scope.cancel()
                testerJob.cancel()
                AppLogger.i(TAG,"Tester present job stopped..")
            }
        }
    }

    /**
     * The listener is set up before the ECU is chosen and the request goes out, so the reply is
     * not missed. The flag is assigned on every call, so the default false clears a previous true.
     */
    fun sendBmsExtendedRequest(onlyExtendedSession: Boolean = false) {
        initUdsListener()
        selectedEcuCanId = EcuCanId.BMS
        this.isExtendedSessionWithoutSendingDodValue = onlyExtendedSession
        sendExtendedRequest()
    }

    fun writeVcuConfigParams(){
        initUdsListener()
        when(writeType){
            // These variants send the extended request to whatever ECU is already selected and
            // mark the variant as written. Any other type, including null, goes through the BMS
            // path.
            WriteType.VERSION_OLA_S1, WriteType.VERSION_OLA_S1_PRO,
            WriteType.VERSION_OLA_S1_PRO_UPGRADE,
            WriteType.VERSION_OLA_S1_2KW, WriteType.VERSION_OLA_S1_AIR ->{
                wroteVariant = true
                AppLogger.d(TAG,"Send extended request")
                sendExtendedRequest()
            }
            else -> sendBmsExtendedRequest()
        }
    }

    fun writeMcuConfigParams() {
        initUdsListener()
        selectedEcuCanId =EcuCanId.MCU
        sendExtendedRequest()
    }

    fun setWriteType(writeType: WriteType){
        this.writeType = writeType
    }

    /**
     * The progress spinner shown here is cleared when the config chain posts its final step.
     */
    fun initBmsHardReset() {
        initUdsListener()
        securityForReset = true
        progress.postValue(true)
        sendBmsExtendedRequest()
    }

    fun resetSocValue() {
        initUdsListener()
        writeOnBms = true
        sendBmsExtendedRequest()
    }

    fun sendMcuExtendedSession(){
        initUdsListener()
        selectedEcuCanId =EcuCanId.MCU
        isMcuSecurityAccessEnabled = true
        sendExtendedRequest()
    }

    /**
     * postValue can be called from any thread. If several posts arrive before the main thread
     * runs, only the last value is delivered.
     */
    fun updateUdsHardResetData(value : Boolean){
        _udsHardResetData.postValue(value)
    }

    companion object {
        internal val TAG = VehicleSecurityViewModel::class.simpleName.toString()
    }
}
