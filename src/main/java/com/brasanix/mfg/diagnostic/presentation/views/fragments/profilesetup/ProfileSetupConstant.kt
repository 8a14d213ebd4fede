/*
 * Compile-time string constants for profile states plus a version string; FAILED equals the text
 * the adapter matches for its fail icon.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

object ProfileSetupConstant {
    const val PROFILE_CREATED = "PROFILE_CREATED"
    const val PROFILE_CREATION_IN_PROGRESS = "PROFILE_CREATION_IN_PROGRESS"
    const val DELETION_IN_PROGRESS = "DELETION_IN_PROGRESS"
    const val DONE = "DONE"
    const val FAILED = "FAILED"
    const val DELETED = "DELETED"
    const val moveOS2version = "3.0.0"
}
