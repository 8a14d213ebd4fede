/*
 * Backs the terminal access screen by loading ECU variants and session control items through use
 * cases and publishing them in SingleLiveData for the view to observe. It also tracks the chosen
 * ECU (selectedEcuCanId) and the current UDS session (currentSessionType). Picking a list item
 * goes through updateList, which marks that item selected and calls sendDefaultRequest,
 * sendProgrammingRequest or sendExtendedRequest according to its type. onEndSessionClick either
 * returns to the first list item or calls clean and navigates back. clean clears the session and
 * runs from onEndSessionClick and from onCleared.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models.EcuVariantItem
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuVariantListUseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetSessionControlItemUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.UdsRequestData
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.viewmodels.VehicleTerminalAccessViewModel

class TerminalAccessViewModel
constructor(
    private val getSessionControlItemUseCase: GetSessionControlItemUseCase,
    private val navigationRouter: NavigationRouter,
    override val vehicleActionUseCase: VehicleActionUseCase,
    foreverFlowUseCase: ForeverFlowUseCase,
    private val getEcuVariantListUseCase: GetEcuVariantListUseCase,

    override val getVinNoUseCase: GetVinNoUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase

) : VehicleTerminalAccessViewModel(vehicleActionUseCase, foreverFlowUseCase, getVinNoUseCase) {

    // Mutable source kept private; the view only reads it through sessionControlList.
    private val mSessionControlList = SingleLiveData<List<Models.SessionControlItem>>()
    var sessionControlList: LiveData<List<Models.SessionControlItem>> = mSessionControlList

    // Starts on BMS until setSelectedEcuVariant picks another ECU.
    override var selectedEcuCanId = EcuCanId.BMS

    override val progress: SingleLiveData<Boolean> = SingleLiveData()
    override val showError: SingleLiveData<Boolean> = SingleLiveData()

    override val terminalWriteSuccess =
        SingleLiveData<String?>()

    override val securityAccess = SingleLiveData<Boolean>()

    // Starts as the default session; clean sets it to null, which isSessionExists reads as no
    // session.
    override var currentSessionType: UdsRequestType? =
        UdsRequestType.SESSION_DEFAULT

    val onTextChangeData = SingleLiveData<String>()
    override val multiWriteData =
        SingleLiveData<ByteArray>()
    override val noSessionData =
        SingleLiveData<Boolean>()
    override val enteredExtenedSession =
        SingleLiveData<Boolean>()

    var ecuVariantListData =
        SingleLiveData<List<EcuVariantItem>>()

    val textChangedListener = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            // Nothing is reported before the edit. Observers get the new text from onTextChanged.
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // postValue lets the full current text, not just the edited span, reach observers from
            // any thread.
            onTextChangeData.postValue(s.toString())
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    // Requests the variants for the terminal access screen and publishes the returned items when
    // the call succeeds.
    fun loadEcuVariants() {
        getEcuVariantListUseCase.invoke(
            viewModelScope,
            com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen.TERMINAL_ACCESS,
            onSuccess = {
                ecuVariantListData.postValue(it.ecuVariantItem)
            })
    }

    fun setSelectedEcuVariant(ecuVariantId: String?) {
        // A null id or any string other than the three listed leaves the current ECU unchanged.
        if (null != ecuVariantId) {
            when (ecuVariantId) {
                "BMS" -> selectedEcuCanId = EcuCanId.BMS
                "VCU" -> selectedEcuCanId = EcuCanId.VCU
                "MCU" -> selectedEcuCanId = EcuCanId.MCU
            }
        }
    }

    fun onClickEcuVariant(ecuCanId: EcuCanId) {
        val bundle = Bundle()
        // The enum name is the constant name, so EcuCanId.VCU sends "VCU", which
        // setSelectedEcuVariant maps back to the same ECU.
        bundle.putString("ECU_VARIANT_ID", ecuCanId.name)
        navigationRouter.goto(Destination.TerminalAccessFragment, bundle)
    }

    fun loadSessionControlList() {
        getSessionControlItemUseCase.invoke(
            viewModelScope,
            Unit,
            onSuccess = {
                mSessionControlList.value = it
            }
        )
    }

    // Reloads the items and, on success, clears every isSelected flag before setting the one at
    // position, so exactly one item is highlighted.
    fun updateList(position: Int) {
        getSessionControlItemUseCase.invoke(
            viewModelScope,
            Unit,
            onSuccess = {
                mSessionControlList.value = it
                for (i in it.indices) {
                    it[i].isSelected = false
                }
                it[position].isSelected = true
            }
        )
        // Switch the diagnostic session according to the item at the given position
        val sessionType = sessionControlList.value?.get(position)?.type
        // Matching ignores case, so "default" and "DEFAULT" both select the default request; any
        // other type sends nothing.
        if ("Default".equals(sessionType, true)) {
            sendDefaultRequest()
        } else if ("Programming".equals(sessionType, true)) {
            sendProgrammingRequest()
        } else if ("Extended Session".equals(sessionType, true)) {
            sendExtendedRequest()
        }
    }

    private fun isSessionExists(isForceBack: Boolean = false): Boolean {
        val sessionExists = currentSessionType != null
        // With isForceBack true, nothing is posted to noSessionData and only the result is
        // returned.
        if (!isForceBack) {
            if (!sessionExists) {
                noSessionData.postValue(true)
            } else {
                noSessionData.postValue(false)
            }
        }
        return sessionExists
    }

    fun onEndSessionClick() {
        // The forced check stops this click from posting noSessionData to observers.
        if (!isSessionExists(true)) {
            navigationRouter.backPressed()
        } else if (currentSessionType == UdsRequestType.SESSION_DEFAULT) {
            clean()
            navigationRouter.backPressed()
        } else {
            // A non-default session is not left directly; the first list item is selected instead,
            // which sends that item's session request.
            updateList(0)
        }
    }

    fun logEntryToDb(command:String){
        // Logs under a label built from the ECU, e.g. VCU gives "VCU Eng Mode Uds Req".
        val udsRequest = UdsRequestData("${selectedEcuCanId.name} Eng Mode Uds Req",command)
        udsRequestDbUseCase(viewModelScope, udsRequest)
    }

    override fun onCleared() {
        super.onCleared()
        // Runs clean here as well, so stopTesterPresent is still called when the screen goes away
        // without End Session.
        clean()
    }

    fun clean() {
        stopTesterPresent()
        // Clearing the type makes a later onEndSessionClick take the no-session branch and just go
        // back.
        currentSessionType = null
    }
}
