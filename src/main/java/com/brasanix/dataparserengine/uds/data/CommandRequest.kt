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
)
