/*
 * Bottom sheet that hosts a VersionConfigurationDialogFragment inside its contentContainer view.
 * onCreateView inflates the layout, then adds the child only when the child fragment manager has
 * nothing in that container yet.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.VersionConfigurationForXplusBinding

class VersionConfigurationForS1XPlusBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: VersionConfigurationForXplusBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VersionConfigurationForXplusBinding.inflate(layoutInflater, null, false)
        // After a configuration change the child fragment manager restores the earlier child into
        // this container, so checking first keeps a second copy from being stacked on top.
        if (childFragmentManager.findFragmentById(binding.contentContainer.id) == null) attachChildfragment()
        return binding.root
    }

    private fun attachChildfragment(){
        // commitAllowingStateLoss lets the add go through even after the host state was saved, at
        // the cost that the transaction may not survive a restore.
        childFragmentManager.beginTransaction().add(binding.contentContainer.id,VersionConfigurationDialogFragment(),null).commitAllowingStateLoss()
    }
}
