/*
 * Step progress states; ProfileSetupViewModel stores their names as strings.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

enum class ProgressType{Started,Completed,FAILED,NOT_STARTED};
