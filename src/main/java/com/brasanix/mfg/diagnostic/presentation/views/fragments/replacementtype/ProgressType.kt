/*
 * Progress states of a step; the view holder matches these names against progress strings.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

enum class ProgressType {
    NotStarted,Started,Completed,FAILED
}
