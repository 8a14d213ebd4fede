package com.brasanix.mfg.base.listeners

/**
 * Callback to trigger a TCP connection.
 */
interface TcpCallBack {
    /**
     * No parameters or result; the implementer decides what connecting means.
     */
    fun connect()
}
