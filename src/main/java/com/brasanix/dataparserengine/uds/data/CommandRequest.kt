package com.brasanix.dataparserengine.uds.data

/**
 * Not a data class, so equality compares references, not contents.
 */
class CommandRequest(
    var serviceId: String,
    var udsRequestType: UdsRequestType,
    var reqCommand: String,
    val startFrameDataSize: Int = 0,
    val reqByteArray: ByteArray? = null,
    val reqEcuCanId: EcuCanId
) {
    /**
     * The other names callers give the same fields (sid/reqServiceId, requestType/reqRequestType,
     * requestCommand/reqMessage, ecuCanId/selectedEcuCanId/ecuId). Calls that also pass the
     * default-arguments mask and marker (`..., ecu, 24, null`) land here too; both are ignored.
     */
    constructor(
        serviceId: String? = null,
        udsRequestType: UdsRequestType? = null,
        reqCommand: String? = null,
        startFrameDataSize: Int = 0,
        reqByteArray: ByteArray? = null,
        ecuCanId: EcuCanId? = null,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0,
        @Suppress("UNUSED_PARAMETER") marker: Any? = null,
        sid: String? = null,
        reqServiceId: String? = null,
        requestType: UdsRequestType? = null,
        reqRequestType: UdsRequestType? = null,
        requestCommand: String? = null,
        reqMessage: String? = null,
        selectedEcuCanId: EcuCanId? = null,
        ecuId: EcuCanId? = null
    ) : this(
        (serviceId ?: sid ?: reqServiceId)!!,
        (udsRequestType ?: requestType ?: reqRequestType)!!,
        (reqCommand ?: requestCommand ?: reqMessage)!!,
        startFrameDataSize,
        reqByteArray,
        (ecuCanId ?: selectedEcuCanId ?: ecuId)!!
    )
}
