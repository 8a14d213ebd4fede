/*
 * Presents a bottom sheet that lists configuration parameters passed in the fragment arguments
 * under the key ItemList. onCreateView inflates the binding and wires the dismiss button.
 * onViewCreated then reads the list, stores it on the view model bound to the layout and hands it
 * to ConfigurationUpdatesBottomSheetAdapter. Both the dismiss button and cancelling the dialog
 * close the sheet.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigurationsUpdatesBottomsheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfigurationUpdatesBottomSheetFragment : BottomSheetDialogFragment() {
    private val viewModel: ConfigurationUpdatesBottomSheetViewModel by viewModel()
    private lateinit var mDataBinding: FragmentConfigurationsUpdatesBottomsheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent view; the returned root becomes the sheet's content.
        mDataBinding =
            FragmentConfigurationsUpdatesBottomsheetBinding.inflate(layoutInflater, null, false)
        mDataBinding.viewModel = viewModel
        mDataBinding.btnDissmiss.setOnClickListener {
            dismiss()
        }
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the arguments or the ItemList entry are missing; then no adapter is set and
        // the list stays empty.
        viewModel.changedValuesList =
            arguments?.getParcelableArrayList<Models.ConfigurationParameterItem>("ItemList")
        viewModel.changedValuesList?.let {
            initRecyclerView(it)
        }
    }

    private fun initRecyclerView(displayList: List<Models.ConfigurationParameterItem>) {
        val adapter = ConfigurationUpdatesBottomSheetAdapter(displayList)
        mDataBinding.rvConfigUpdateBottomSheet.adapter = adapter
    }

    /**
     * Supplies the style the bottom sheet dialog is created with.
     */
    override fun getTheme(): Int = R.style.bottomsheet_show_device_navigation_bar

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling, for example with back or a tap outside, also dismisses the fragment itself.
        this.dismiss()
    }
}
