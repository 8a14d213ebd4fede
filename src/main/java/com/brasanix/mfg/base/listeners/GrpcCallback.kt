package com.brasanix.mfg.base.listeners

/**
 * Callback to trigger a gRPC connection.
 */
interface GrpcCallback {
    /**
     * No parameters or result; the implementer decides what connecting means.
     */
    fun connect()
}
