package com.brasanix.mfg.diagnostic.presentation.router

import android.os.Bundle

/**
 * Moves between the app's screens, named by destinations of type T.
 */
interface INavigationRouter<T> {
    fun recreate()
    fun gotoFragmentFromDiffActivity(destination: T, args: Bundle?)
    fun goto(destination: T, args: Bundle? = null, forceNav: Boolean = false)
    fun goto_(destination: T, args: Bundle? = null, forceNav: Boolean = false) = goto(destination, args, forceNav)
    fun startDestination(destination: T, args: Bundle? = null)
    fun backPressed()
    fun popToDestination(id: T): Boolean
}
