/*
 * Holds shared string constants: one version string and status-like values for profile creation,
 * deletion, failure, skipping and completion.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

object ReplacementConstant {
    const val moveOS3version="3.0.0"
    const val PROFILE_CREATED = "PROFILE_CREATED"
    const val PROFILE_CREATION_IN_PROGRESS = "PROFILE_CREATION_IN_PROGRESS"
    const val DELETED = "DELETED"
    const val DELETION_IN_PROGRESS = "DELETION_IN_PROGRESS"
    const val FAILED = "FAILED"
    const val SKIP = "SKIP"
    const val DONE = "DONE"
}
