/*
 * Routes screen navigation for a single-activity app, reading the NavController and NavGraph from
 * whichever MainActivity the lifecycle object reports as foreground, fresh on every access. Entry
 * points such as goto, startDestination and gotoFragmentFromDiffActivity pass into launch helpers
 * that run navigate calls as coroutines on the main dispatcher. Those calls share NavOptions with
 * fade animations and a pop-up-to rule. Back handling either pops the stack or, on top-level
 * screens, clears the saved VIN, disconnects Wi-Fi and finishes the activity. Nothing is cached,
 * so a MainActivity must be in the foreground whenever the router is used.
 */
package com.brasanix.mfg.diagnostic.presentation.router

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.brasanix.mfg.base.utils.NetWorkUtil
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class NavigationRouter(
    private val appLifecycle : IAppLifecycle,
    private val saveVinNoUseCase: SaveVinNoUseCase
) : INavigationRouter<Destination>, CoroutineScope {

    /**
     * Cast throws when the foreground activity is null or not a MainActivity.
     */
    private val navController: NavController
        get() = (appLifecycle.foregroundActivity as MainActivity).navController

    private val navGraph : NavGraph
        get() = (appLifecycle.foregroundActivity as MainActivity).navGraph

    /**
     * Navigates to the current screen while popping that same screen inclusively, so it is rebuilt
     * in place with no arguments; does nothing with no current destination.
     */
    override fun recreate() {
        navController.currentDestination?.run {
            navController.navigate(id, null, NavOptions.Builder().setPopUpTo(id, true).build())
        }
    }

    /**
     * Changes the graph's start screen, then reapplies the graph, which resets the back stack and
     * opens the new start screen with the bundle.
     */
    fun setStartDestination(destination: Destination, bundle: Bundle? = null) {
        launch {
            val navGraph = this@NavigationRouter.navGraph
            navGraph.setStartDestination(destination.layoutIdRes)
            navController.setGraph(navGraph, bundle)
        }
    }

    private fun launchFragment(destination: Destination, args: NavDirections) {
        launch {
            navController.navigate(args, getNavOptions(destination.layoutIdRes))
        }
    }

    /**
     * Pops up to layoutIdResClear rather than the target, e.g. clearing back to a list screen
     * while opening a detail screen.
     */
    private fun launchFragment(
        destination: Destination,
        layoutIdResClear: Int,
        args: Bundle
    ) {
        val argBundle = addBundle(args)
        launch {
            navController.navigate(
                destination.layoutIdRes,
                argBundle,
                getNavOptions(layoutIdResClear)
            )
        }
    }

    fun launchFragment(
        destination: Destination,
        args: Bundle?
    ) {
        val argBundle = addBundle(args)
        launch {
            navController.navigate(
                destination.layoutIdRes,
                argBundle,
                getNavOptions(destination.layoutIdRes)
            )
        }
    }

    private fun launchFragmentWhileComingFromDiffActivity(
        destination: Destination,
        args: Bundle?
    ) {
        launch {
            navController.navigate(
                destination.layoutIdRes,
                args,
                getNavOptions(destination.layoutIdRes)
            )
        }
    }

    /**
     * Pop-up-to is inclusive: navigating to a screen already on the stack first removes that entry
     * and everything above it, so stack A,B,C navigating to B leaves A,B.
     */
    private fun getNavOptions(layoutIdRes: Int): NavOptions {
        val options = NavOptions.Builder()
            .setPopUpTo(layoutIdRes, true)
            .setEnterAnim(R.anim.anim_fragment_fade_in)
            .setExitAnim(R.anim.anim_fragment_fade_out)
            .setPopEnterAnim(R.anim.anim_fragment_fade_in)
            .setPopExitAnim(R.anim.anim_fragment_fade_out)
            .build()
        return options
    }

    /**
     * Null arguments become an empty Bundle.
     */
    private fun addBundle(args: Bundle?): Bundle {
        return args ?: Bundle()
    }

    /**
     * Unlike launchFragment, arguments are passed through unchanged, including null.
     */
    override fun gotoFragmentFromDiffActivity(destination: Destination, args: Bundle?) {
        launchFragmentWhileComingFromDiffActivity(destination, args)
    }

    /**
     * Returns early when already on the requested screen, so repeated calls do not stack
     * duplicates.
     */
    override fun goto(destination: Destination, args: Bundle?, forceNav: Boolean) {
        navController.currentDestination?.let {
            if (destination.layoutIdRes==it.id){
                return
            }
        }
        if (forceNav) {
            launchFragment(destination, args)
        } else {
            launchFragment(destination, args)
        }
    }

    override fun startDestination(destination: Destination, args: Bundle?) {
        setStartDestination(destination, args)
    }


    /**
     * Each access builds a new Job, so launched coroutines run on the main thread with no shared
     * parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()


    override fun backPressed() {

        // On the top-level screens, back clears the saved VIN, drops the Wi-Fi link and closes the app
        when (navController.currentDestination?.id) {
            R.id.cidmSelectionFragment, R.id.connectionFragment, R.id.homeFragment, R.id.scanPasscodeFragment, R.id.downloadSoftwareFragment -> {
                // Blocking makes the VIN save complete before the activity is finished below.
                runBlocking {
                    saveVinNoUseCase.invoke(this, "")
                }
                NetWorkUtil.disconnectWifi((appLifecycle.foregroundActivity as MainActivity))
                (appLifecycle.foregroundActivity as MainActivity).finish()
            }
            else-> navController.popBackStack()
        }

    }

    fun connectionBackPress(){
        navController.popBackStack()
    }

    private val isBackStackNull: Boolean
        get() = navController.previousBackStackEntry == null

    /**
     * Pops back to the destination while keeping it on the stack; returns false when it is not in
     * the back stack.
     */
    override fun popToDestination(id: Destination) : Boolean{
       return navController.popBackStack(id.layoutIdRes,false)
    }


}
