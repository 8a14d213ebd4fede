/*
 * Turns the feedback screen's back request into a connection back press on the injected navigation
 * router.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.home.feedback

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class FeedbackSubmittedViewModel(
    private val router: NavigationRouter
) : BaseViewModel() {

    fun backPressed() {
        router.connectionBackPress()
    }
}
