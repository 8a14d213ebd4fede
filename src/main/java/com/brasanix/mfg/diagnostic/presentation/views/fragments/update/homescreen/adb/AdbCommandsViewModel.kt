/*
 * Relays ADB console output, connection status and no-response signals to observers through
 * LiveData, and pulls serial identifiers out of raw console text. fetchSomeDetails and
 * fetchTa100Details run the text through parseRawData and store the first token in the shared
 * somParentDetails. checkSomValuesExist reports whether both identifiers are filled.
 * uploadDataToServer then gets the vehicle number and sends everything in one report.
 * logHealthCheckToDb separately records a fixed batch of shell commands through
 * udsRequestDbUseCase.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendSignalDataToBackendUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.logging.AppLogger

class AdbCommandsViewModel(
    private val navigationRouter: NavigationRouter,
    private val udsRequestDbUseCase: UdsRequestDbUseCase,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val sendSignalDataToBackendUseCase: SendSignalDataToBackendUseCase
) :
    BaseViewModel() {

    companion object {
        private val TAG = AdbCommandsViewModel::class.java.simpleName
        const val PORT: Int = 5555
    }

    private val _adbStatusData = MutableLiveData<AdbStatus>()
    val adbStatusData: LiveData<AdbStatus> = _adbStatusData

    var adbActionType: Int = 0
    /**
     * The explicit JvmName values keep these functions from clashing with the getter and setter
     * the JVM already generates for the adbActionType property.
     */
    @JvmName("adbActionTypeValue") fun getAdbActionType() = adbActionType
    @JvmName("assignAdbActionType") fun setAdbActionType(type: Int) { adbActionType = type }
    private val _adbNoResponseData = MutableLiveData<Boolean>()
    val adbNoResponseData: LiveData<Boolean> = _adbNoResponseData


    private val _adbData = MutableLiveData<ConsoleBuffer>()
    val adbData: LiveData<ConsoleBuffer> = _adbData

    /**
     * Set to true once an upload attempt ends, whether it succeeded or failed, so observers learn
     * that the attempt finished but not how it went.
     */
    private val _somTrackData = SingleLiveData<Boolean>()
    val somTrackData: LiveData<Boolean> = _somTrackData
    /**
     * Starts with empty strings, so checkSomValuesExist stays false until both fetch methods have
     * stored a value. The timeStamp is fixed here, when the view model is created.
     */
    private val somParentDetails = SomParentDetails(SomDetails("", "", ""))

    // The accessor forms other screens call for adbStatusData and adbData.
    @JvmName("adbStatusDataOf") fun getAdbStatusData(): LiveData<AdbStatus> = adbStatusData
    @JvmName("adbDataOf") fun getAdbData(): LiveData<ConsoleBuffer> = adbData

    fun logHealthCheckToDb() {
        // The commands are only recorded through the use case under this label; nothing in this
        // class runs them.
        val udsRequest = Models.UdsRequestData(
            "Adb-Vehicle Health Check",
            "rm /data/ola/update.zip\n" +
                    "rm /data/ola/E2*\n" +
                    "rm /data/ola/BLE*\n" +
                    "pm clear com.brasanix.ota\n" +
                    "pm clear com.brasanix.cloudconnectivitymanager\n"
        )
        AppLogger.i(TAG, "LogHealthCheckToDb - $udsRequest")
        invoke(udsRequestDbUseCase, udsRequest)
    }

    /**
     * Null buffers are dropped so observers never receive null. postValue allows callers on
     * background threads, and LiveData may merge rapid posts into the latest one.
     */
    fun onAdbData(data: ConsoleBuffer?) {
        if (data != null) {
            _adbData.postValue(data)
        }
    }


    fun adbStatusData(adbConStatus: Int, status: String) {
        AppLogger.d(TAG, status.toString())
        _adbStatusData.postValue(AdbStatus(adbConStatus, status))
    }

    fun onBackPressed() {
        navigationRouter.backPressed()
    }

    fun onAdbNoResponseData() {
        _adbNoResponseData.postValue(true)
    }

    data class AdbStatus(val adbConStatus: Int, val status: String)

    fun fetchSomeDetails(adbBufferData: String, command: String) {
        val values = parseRawData(adbBufferData, command)
        if (values.isNotEmpty()) {
            // Only the first token of the parsed output is kept as the identifier.
            somParentDetails.somDetails?.somSerialId = values[0]
        }

        AppLogger.i(TAG, "Som Id- $values")

    }


    fun fetchTa100Details(adbBufferData: String, command: String) {
        val values = parseRawData(adbBufferData, command)
        if (values.isNotEmpty()) {
            somParentDetails.somDetails?.ta100SerialId = values[0]
        }

        AppLogger.i(TAG, "Ta100 Id- $values")

    }

    /**
     * Example: buffer "getprop x\r\nABC123\r\nshell$ >" with command "getprop x". Dropping the
     * last character and the command, then trimming, gives "ABC123\r\nshell$". Splitting on
     * newlines and removing the last line leaves "ABC123\r", which becomes ["ABC123"]. If the
     * command is absent, indexOf gives -1 and substring throws, so the result is an empty list.
     */
    fun parseRawData(bufferData: String, command: String): List<String> {
        try {
            /** extract the actual output portion and get the value from output   */
            val output =
                bufferData.substring(bufferData.indexOf(command, 0), bufferData.length - 1)
                    .replace(command.trimIndent(), "").trim()
            // Removing the last line assumes at least one line; a single-line output ends up as an
            // empty list after the filter.
            val someInfo = output.split("\n").toMutableList()
            /** removing the last line of output data which is irrelevant */
            someInfo.removeAt(someInfo.size - 1)
            /** This removal to get a actual value from entire data */
            someInfo.joinToString(" ")
                .replace("\n", " ")
                .replace("\t", " ")
                .replace("\\n", " ")
                .replace("\\t", " ")
                .replace("\r", " ")
                .replace("\\r", " ")
                .replace("\r\n", " ")
                .replace("\\r\\n", " ").split(" ").toList().run {
                    return filter { it.isNotEmpty() }
                }
        } catch (e: Exception) {
            AppLogger.i(
                TAG,
                "exception while parseRawData adb buffer---> " + bufferData + " " + command + " " + e.stackTrace
            )
            return emptyList()
        }

    }

    /**
     * Uses the same extraction as parseRawData but splits only on carriage returns, so spaces
     * inside a line survive. Example: lines ["file one\r", "file2\r"] join to "file one\r
     * file2\r", which gives ["file one", " file2"], keeping the leading space.
     */
    fun parseRawDataForProvisioningFiles(bufferData: String, command: String): List<String> {
        try {
            /** extract the actual output portion and get the value from output   */
            val output =
                bufferData.substring(bufferData.indexOf(command, 0), bufferData.length - 1)
                    .replace(command.trimIndent(), "").trim()
            val someInfo = output.split("\n").toMutableList()
            /** removing the last line of output data which is irrelevant */
            someInfo.removeAt(someInfo.size - 1)
            /** Split the joined output on carriage returns and drop empty entries */
            someInfo.joinToString(" ")
                .split("\r").toList().run {
                    return filter { it.isNotEmpty() }
                }
        } catch (e: Exception) {
            AppLogger.i(
                TAG,
                "exception while parseRawData adb buffer---> " + bufferData + " " + command + " " + e.stackTrace
            )
            return emptyList()
        }

    }

    fun checkSomValuesExist(): Boolean {
        // Both identifiers must be non-empty; a single filled identifier still returns false.
        return (somParentDetails.somDetails != null && somParentDetails.somDetails!!.somSerialId.isNotEmpty()
                && somParentDetails.somDetails!!.ta100SerialId.isNotEmpty())
    }

    fun uploadDataToServer(context: Context) {
        // This is a two-step chain: the vehicle number comes first and is written into somDetails
        // before the report is built. The report request then carries somParentDetails with both
        // serial identifiers. Each of the three outcomes posts true to somTrackData.
        invoke(getVinNoUseCase,
            Unit,
            onSuccess = {
                somParentDetails.somDetails?.vin = it
                val request =
                    SendReportRequestModel(
                        ArrayList(),
                        "1.0",
                        it,
                        context,
                        false,
                        somParentDetails
                    )
                invoke(sendSignalDataToBackendUseCase, request, {
                    _somTrackData.postValue(true)
                    AppLogger.d(TAG,"Report sent successfully")
                }, {
                    _somTrackData.postValue(true)
                    AppLogger.d(TAG,"Submit Report Unsuccessful")
                }

                )
            },
            onFailure = {
                _somTrackData.postValue(true)
                AppLogger.i(TAG, it.errorMessage)
            })
    }

    data class SomParentDetails(var somDetails: SomDetails? = null)
    /**
     * timeStamp is taken when the object is constructed and is not refreshed when the other fields
     * change.
     */
    data class SomDetails(
        var somSerialId: String,
        var ta100SerialId: String,
        var vin: String,
        val timeStamp: String = System.currentTimeMillis().toString()
    )


}
