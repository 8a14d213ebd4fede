package com.brasanix.mfg.base.listeners

/**
 * Callback for drawer click actions.
 */
interface DrawerCallback {

    /**
     * Invoked when the drawer is clicked.
     */
    fun onClickDrawer()
}
