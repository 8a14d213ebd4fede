/*
 * Polls a profile status for a VIN by posting itself again on a Handler until a result is reached.
 * Each run calls getProfileUseCase through the view model; the success callback stores the reply
 * in a shared Ref, then either reposts after delay milliseconds, raises the retry dialog, or
 * publishes a result to the profile-status LiveData. The attempt count lives in viewModel.counter,
 * so it persists across runs and across runnables, and nothing here resets it.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.os.Handler
import com.brasanix.mfg.logging.AppLogger
import kotlin.jvm.internal.Ref

private class RetryGetStatusRunnable(
    private val viewModel: ReplacementAutoTestViewModel,
    private val vehicleVin: String,
    private val profileStatus: Ref.ObjectRef<String>,
    private val handler: Handler,
    private val delay: Int


) :
    Runnable {


    override fun run() {
        println(("myHandler: here!"))
        viewModel.invoke(
            viewModel.getProfileUseCase,
            vehicleVin, {
                AppLogger.d(
                    ReplacementAutoTestViewModel.TAG,
                    viewModel.counter.toString() + "+" + it
                )
                // Kept in the shared Ref so the error callback of a later run can fall back on the
                // last status seen.
                profileStatus.element = it
                // Statuses not listed below match no branch and schedule nothing, which ends the
                // polling.
                when (profileStatus.element) {
                    "PROFILE_CREATION_IN_PROGRESS", "DELETION_IN_PROGRESS" -> {
                        // In-progress replies raise the shared counter. Below 24 the runnable
                        // reposts, except at exactly 12, where it stops and posts retryDialog
                        // instead; reaching 24 publishes "DONE". Starting from 0, the twelfth
                        // in-progress reply raises the dialog without reposting.
                        viewModel.counter++
                        if (viewModel.counter < 24) {
                            if (viewModel.counter == 12) {

                                viewModel.retryDialog.postValue(true)
                            } else {
                                handler.postDelayed(this, delay.toLong())
                            }
                        } else {
                            viewModel.getProfileStatusLiveData().postValue("DONE")
                        }
                    }
                    "DELETED", "PROFILE_CREATED" -> {
                        // Final states are published exactly as received.
                        viewModel.getProfileStatusLiveData().postValue(profileStatus.element)
                    }
                    "FAILED" -> {
                        // Nothing is reposted here, so a failure status ends the polling.
                        viewModel.error_occured.value=true
                    }
                }
            }, {
                // The error path never increments counter, so a run of failures keeps reposting at
                // the same count instead of moving toward 24.
                AppLogger.d(ReplacementAutoTestViewModel.TAG, "Retryfail " + it.errorMessage)
                viewModel.apply {
                    if (counter < 24) {
                        // If an earlier reply already gave a final status, that status is
                        // published instead of retrying; otherwise the same dialog-at-12 and
                        // repost rules apply.
                        if (this@RetryGetStatusRunnable.profileStatus.element == "DELETED" || this@RetryGetStatusRunnable.profileStatus.element == "PROFILE_CREATED") {
                            viewModel.getProfileStatusLiveData().postValue(this@RetryGetStatusRunnable.profileStatus.element)
                        } else {
                            if (viewModel.counter == 12) {
                                viewModel.retryDialog.postValue(true)
                            } else {
                                handler.postDelayed(this@RetryGetStatusRunnable, delay.toLong())
                            }
                        }
                    } else {
                        viewModel.getProfileStatusLiveData().postValue("DONE")
                    }
                }


            })
    }


}
