/*
 * Runs the vehicle Wi-Fi setup flow and reports each step's outcome by posting true or false to
 * its own LiveData flag, which the UI observes. Wi-Fi credentials reach the vehicle either as a
 * framed string over TCP or through a use case that also carries signed data and the VIN; that use
 * case is followed by a handshake-ack request. A second chain goes from the QR string through a
 * passcode lookup to an OTP send. A third uploads the hotspot and common Wi-Fi values to the cloud
 * and keeps the signed response. For the TCP reply to be handled, setUdsListener must be called
 * before sendWifiDetailOverTcp.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.TcpRequestType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.passcode.models.PasscodeRequestData
import com.brasanix.mfg.diagnostic.domain.passcode.usecases.GetPasscodeUseCase
import com.brasanix.mfg.diagnostic.domain.update.model.CommonHotSpotData
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsToCloud
import com.brasanix.mfg.diagnostic.domain.update.model.VehicleHotSpotData
import com.brasanix.mfg.diagnostic.domain.update.model.signedVehicleData
import com.brasanix.mfg.diagnostic.domain.update.usecase.SendDetailsToCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserNameUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.vehicle.models.WifiInfo
import com.brasanix.mfg.grpc.domain.vehicle.usecases.RequestQrUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SendOtpUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SendWifiDetailsUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.sendWifiHandShakAckUseCase
import com.brasanix.mfg.grpc.managers.TcpManager
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tortatix.Tortatix

class SendWifiDetailsViewModel(private val setUserNameUseCase: SetUserNameUseCase,
                               private val setUserIdUseCase: SetUserIdUseCase,
                               private val navigationRouter: NavigationRouter,
                               private val sendWifiDetailsUseCase: SendWifiDetailsUseCase,
                               private val sendWifiHandShakeAckUseCase: sendWifiHandShakAckUseCase,
                               private val requestQrUseCase: RequestQrUseCase,
                               private val sendOtpUseCase: SendOtpUseCase,
                               private val getPasscodeUseCase: GetPasscodeUseCase,
                               private val getSessionIdUseCase: GetSessionIdUseCase,
                               private val cidmLoggedInInfoUseCase: CidmLoggedInInfoUseCase,
                               private val sendDetailsToCloudUseCase: SendDetailsToCloudUseCase): BaseViewModel() {

    /**
     * Assigned only in the success callback of sendDetailsToCloud, so reading it before that call
     * succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var sendDetailsToCloudResponse : signedVehicleData
    val wifiSsid      = MutableLiveData<String>()
    val wifiPassword  = MutableLiveData<String>()
    val hotspotSsid   = MutableLiveData<String>()
    val hotspotPassword = MutableLiveData<String>()
    /**
     * Posted false when either step of sendWifiDetailsToScooter fails. Posted true only after the
     * handshake ack returns a status other than RESP_FAIL.
     */
    val wifiHandShakeAck: MutableLiveData<Boolean> = SingleLiveData()
    /**
     * Holds the last successful requestQr result and is left unchanged when a request fails.
     */
    var qrString = ""
    val getQrSuccess: MutableLiveData<Boolean> = SingleLiveData()
    val sendOtpSuccess: MutableLiveData<Boolean> = SingleLiveData()
    val isPasscodeApiSuccess: MutableLiveData<Boolean> = SingleLiveData()
    val sendDetailsToCloudSuccess: MutableLiveData<Boolean> = SingleLiveData()
    val wifiSendOnTcpSuccess: MutableLiveData<Boolean> = SingleLiveData()
    /**
     * These plain fields, together with vehicleVin, are read when sendDetailsToCloud is called, so
     * they must be filled in before it. vehicleVin is also placed into the WifiInfo sent by
     * sendWifiDetailsToScooter.
     */
    var hotspotSsidValue = ""
    var hotspotSecret = ""
    var wifiPass = ""
    var wifiSsidValue = ""
    var wifiSecret = ""
    var vehicleVin = ""


    private val _userId = MutableLiveData<String>()
    val userId: LiveData<String> = _userId

    private val _username = MutableLiveData<String>()
    val username: LiveData<String> = _username

    fun goToS1XSetupScreen(){
        navigationRouter.goto(Destination.s1XSetUpScreen)
    }

    fun sendWifiDetailOverTcp(wifiSsid: String, wifiPassword: String){
        AppLogger.d("devTagTest","wifissid $wifiSsid")
        // Each length is String.length in UTF-16 units and is sent as a single char through
        // toChar(). For SSID "Home" and password "abc12345", the request is "$1", char 4,
        // "Home#$2", char 8, "abc12345#".
        val wifiSsidLen = wifiSsid.length
        val wifiPassLen = wifiPassword.length
        // Each field is framed as "$<id><length char><value>#"
        val request = "\$1" + wifiSsidLen.toChar() + wifiSsid + "#\$2" + wifiPassLen.toChar() + wifiPassword + "#"
        // The request type is set before the request is sent. The reply comes back through
        // onSendWifiDetails of the listener installed by setUdsListener.
        UdsParserEngine.setTcpRequestType(TcpRequestType.SEND_WIFI_DETAILS)
        TcpManager.operateVehicle(request)
    }

    fun setUdsListener(){
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    private val udsParserListener = object : UdsParserListener {
        override fun onSendWifiDetails(byteArray: ByteArray) {
            AppLogger.d("devTag","came here for tcp ${String(byteArray)}")
            val response = String(byteArray)
            val msgLen = response.length
            // The status is taken between the first "$" and the next "#", so "$OK#" gives "OK" and
            // posts true. If either marker is missing, the substring calls keep the whole
            // remaining text, and anything other than exactly "OK" posts false.
            val result = response.substringAfter("$").substringBefore('#')
            AppLogger.d("devTagTest","result of tcp wifi $result")
            if(result == "OK"){
                wifiSendOnTcpSuccess.postValue(true)
            }else{
                wifiSendOnTcpSuccess.postValue(false)
            }
            super.onSendWifiDetails(byteArray)
        }
    }


    fun sendWifiDetailsToScooter(wifiSsid: String, wifiPassword: String, signedData: String) {
        Log.d("wifi","Got in to share wifi details : $wifiSsid")
        val data = WifiInfo(wifiSsid, wifiPassword,false,0,signedData,vehicleVin)
        // Runs on the IO dispatcher, which is why every result is sent with postValue rather than
        // by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            sendWifiDetailsUseCase.invoke(
                this,
                data,
                {
                    // The use case reports failure as the strings "ERROR" or "RESP_FAIL". Any
                    // other string counts as success, but no flag is posted yet: wifiHandShakeAck
                    // is decided only by the ack request that follows.
                    if(it == "ERROR"){
                        AppLogger.d("devTag","error")
                        wifiHandShakeAck.postValue(false)
                    }else if(it == "RESP_FAIL"){
                        AppLogger.d("devTag","fail")
                        wifiHandShakeAck.postValue(false)
                    }else{
                        Log.d("wifi","success to send wifiDetails $it")
                        sendWifiHandShakeAck()
                    }
                },
                {
                    wifiHandShakeAck.postValue(false)
                    Log.d("wifi","failure from wifi Details $it")
                }
            )
        }
    }

    fun sendDetailsToCloud(){
        // The VIN, hotspot and common Wi-Fi values are read at call time, so changes made
        // afterwards do not affect a request already started.
        invoke(useCase = sendDetailsToCloudUseCase, params = SendWifiDetailsToCloud(vehicleVin, VehicleHotSpotData(hotspotSsidValue,hotspotSecret), CommonHotSpotData(wifiSsidValue,wifiSecret)),
        onSuccess = {
            AppLogger.d("devTag","success to send details to cloud")
            sendDetailsToCloudSuccess.postValue(true)
            sendDetailsToCloudResponse = it.data

        },
        onError = {
            AppLogger.d("devTag","failed to send details")
            sendDetailsToCloudSuccess.postValue(false)
        })
    }

    fun setUserId(userid: String) {
        // This uses setValue, which LiveData allows only on the main thread, so this method must
        // be called from there.
        _userId.value = userid
        AppLogger.i("", "UserId $userid")
        invoke(setUserIdUseCase, userid)
    }

    /**
     * Runs in sequence: fetch the session id, then use it to fetch the logged-in info, then store
     * the user id and name. There is no error callback, so a failure at either step leaves userId
     * and username unchanged.
     */
    fun loadUserDetails() {
        invoke(
            getSessionIdUseCase, Unit, onSuccess = { sessionId ->
                invoke(
                    cidmLoggedInInfoUseCase, sessionId, onSuccess = {
                        setUserId(it.userid)
                        setUserName(it.username)
                    }
                )
            }
        )
    }

    fun setUserName(username: String) {
        AppLogger.i("", "UserName $username")
        _username.value = username
        invoke(setUserNameUseCase, username)
    }

    fun navigateToS1XConnectionFragment(){
        navigationRouter.goto(Destination.S1XConnectionFragment)
    }

    /**
     * Called only after sendWifiDetailsToScooter gets a success string. Its result settles
     * wifiHandShakeAck for the whole flow.
     */
    private fun sendWifiHandShakeAck(){
        Log.d("send wifi","Got in here to start update")
        viewModelScope.launch(Dispatchers.IO) {
            sendWifiHandShakeAckUseCase.invoke(
                this,
                Unit,
                {
                    if(it.status == Tortatix.RespStatus.RESP_FAIL){
                        wifiHandShakeAck.postValue(false)
                    }else{
                        wifiHandShakeAck.postValue(true)
                        Log.d("send wifi","success to get Wifi Ack $it")
                    }
                },
                {
                    wifiHandShakeAck.postValue(false)
                    Log.d("send wifi","failure to get Wifi Ack $it")
                }
            )
        }
    }

    fun requestQr(){
        Log.d("request qr","Got in here to start request otp")
        viewModelScope.launch(Dispatchers.IO) {
            requestQrUseCase.invoke(
                this,
                Unit,
                {
                    // The literal "ERROR" means failure. Any other string, including an empty one,
                    // is stored as qrString and counts as success.
                    if(it == "ERROR"){
                        getQrSuccess.postValue(false)
                    }else{
                       qrString = it
                        getQrSuccess.postValue(true)
                        Log.d("request qr","get the qr string as $it")
                    }
                },
                {
                    getQrSuccess.postValue(false)
                    Log.d("request qr","fail to get the qr string $it")
                }
            )
        }
    }

    fun getPasscode(qrValue: String) {
        // The QR value is trimmed and then has its newlines removed, so " AB12\n34 " becomes
        // "AB1234". On success the OTP send is started before isPasscodeApiSuccess is posted true,
        // so that flag says nothing about whether the OTP was delivered.
        invoke(getPasscodeUseCase, PasscodeRequestData(qrValue.trim().replace("\n","")), onSuccess =
            {
                sendOtp(it.passcode)
                isPasscodeApiSuccess.postValue(true)
            }, onError =
            {
                isPasscodeApiSuccess.postValue(false)
            })
    }

    fun resetValues(){
        // Clears only the four input LiveData fields. The plain var copies such as wifiSsidValue
        // and hotspotSecret keep their values.
        wifiSsid.postValue("")
        wifiPassword.postValue("")
        hotspotSsid.postValue("")
        hotspotPassword.postValue("")
    }

    private fun sendOtp(otpString: String) {
        Log.d("send otp","Got in to send Otp String")
        viewModelScope.launch(Dispatchers.IO) {
            sendOtpUseCase.invoke(
                this,
                otpString,
                {
                    // Only RESP_FAIL counts as failure here; any other status posts true.
                    if(it.status == Tortatix.RespStatus.RESP_FAIL){
                        sendOtpSuccess.postValue(false)
                    }else{
                        sendOtpSuccess.postValue(true)
                        Log.d("send otp","success to send otp")
                    }
                },
                {
                    sendOtpSuccess.postValue(false)
                    Log.d("send otp","failure to send otp")
                }
            )
        }
    }

}
