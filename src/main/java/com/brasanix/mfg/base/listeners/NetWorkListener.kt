package com.brasanix.mfg.base.listeners

/**
 * Handle network listener callback object
 */
interface NetWorkListener {

    /**
     * On connection available invoke call back
     */
    fun onConnectionAvailable()

    /**
     * On connection lost invoke call back
     */
    fun onConnectionLost()
}
