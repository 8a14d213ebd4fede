/*
 * Receives parsed diagnostic outcomes through callbacks, one per kind of event: session changes,
 * seed exchange, DTC clearing, config reads, multi-frame transfers, routines and errors. Every
 * method has an empty default body, so an implementer overrides only the events it needs and the
 * rest do nothing.
 */
package com.brasanix.dataparserengine.uds.listeners

import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType

interface UdsParserListener {

    fun onDtcCleared() {

    }

    /**
     * The request may be null, so implementations must not assume the originating command is
     * known, while the byte array is non-null.
     */
    fun onReadVcuMcuConfigValue(request: CommandRequest?, byteArray: ByteArray) {

    }


    fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) {

    }

    fun onCommandError(byteArray: ByteArray) {

    }

    fun onEnteredProgrammingSession() {

    }

    fun onUdsCommandExecuted(request: CommandRequest?, byteArray: ByteArray) {

    }


    fun onEnteredDefaultSession() {

    }

    fun onCommandExecute(byteArray: ByteArray) {

    }


    fun onEnteredExtendedSession() {

    }

    fun onCommandRefresh(byteArray: ByteArray) {

    }


    fun onSentSeedToServer(ecuCanId: EcuCanId) {


    }


    fun onSentBmsDodValue(byteArray: ByteArray) {


    }

    fun onSentVcuDodValue(byteArray: ByteArray) {

    }

    fun onSentMcuDodValue(byteArray: ByteArray) {

    }


    fun onReceiveFlowControl(request: CommandRequest?, writeFrameDelay: Long) {

    }

    fun onCommandReturnControl(byteArray: ByteArray) {

    }

    /**
     * Hands over the assembled byte array together with the raw frame strings, and passes
     * responseBytes as a separate count alongside the array.
     */
    fun onCompleteReadMultiFrame(
        udsRequestType: UdsRequestType,
        responseBytes: Int,
        rawFrames: List<String>,
        byteArray: ByteArray
    ) {

    }

    fun onCompleteWriteMultiFrame(responseArray: ByteArray) {

    }

    fun onReceivedSeed(byteArray: ByteArray, ecuCanId: EcuCanId) {

    }


    fun onSendWifiDetails(byteArray: ByteArray) {

    }


    fun onRoutineSuccess(udsRequestType: UdsRequestType, byteArray: ByteArray) {

    }


    fun onReadMcuConfigValue(request: CommandRequest?, byteArray: ByteArray) {

    }


    fun onDoneHardReset(byteArray: ByteArray) {

    }


    fun onReadBmsConfigValue(request: CommandRequest?, byteArray: ByteArray) {

    }

}
