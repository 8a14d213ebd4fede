/*
 * One setup step row; mutable progress holds the adapter's status text.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

data class ProfileSetupSteps (val stepNumber:String , val stepName:String,var progress:String)
