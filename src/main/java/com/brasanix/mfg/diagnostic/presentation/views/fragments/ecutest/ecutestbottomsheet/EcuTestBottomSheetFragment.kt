/*
 * Bottom sheet that asks the user to confirm finishing a live-signal or ECU test. onViewCreated
 * reads two argument strings: the fragment to move to, and the fragment that opened the sheet,
 * which picks the header and the report sent. Confirm sends that report, writes navigation state
 * into the shared MainViewModel, then hands the target to the sheet's view model. Dismiss only
 * sets a flag and closes.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecutestbottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestBottomSheetFragmentBinding
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EcuTestBottomSheetFragment : BottomSheetDialogFragment() {

    // Activity-scoped: the report it sends on Confirm outlives the sheet, which closes at once.
    private val ecuTestBottomSheetViewModel: EcuTestBottomSheetViewModel by sharedViewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    private var currentFragment: String? = null
    private var previousFragment: String? = null
    /**
     * Set in onCreateView, so calling setTitle before the view exists throws.
     */
    private lateinit var mDataBinding: EcuTestBottomSheetFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = EcuTestBottomSheetFragmentBinding.inflate(layoutInflater, null, false)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            getString("Fragment_name")?.run {
                currentFragment = this
            }
            getString("Previous_fragment")?.run {
                previousFragment = this
            }
        }

        // A null or unlisted name leaves the layout's default header text.
        previousFragment?.let { setTitle(it) }

        initListener()

    }

    private fun initListener() {
        mDataBinding.btnConfirm.setOnClickListener {
            // With no target, a back press is requested, but the report and state updates below
            // still run.
            if (currentFragment.isNullOrEmpty()) mainViewModel.onBackPressed()
            sendReport()
            mainViewModel.previousFragment = currentFragment
            // For example, "Ecu_Fragment" gives true, while null or any other name gives false.
            mainViewModel.ecuBottomSheetFlag = currentFragment in arrayOf("Live_Fragment", "Ecu_Fragment")
            ecuTestBottomSheetViewModel.onConfirmClick(currentFragment)
        }

        mDataBinding.btnDismiss.setOnClickListener {
            // Dismiss always sets the flag, whatever the target.
            mainViewModel.ecuBottomSheetFlag = true
            dismiss()
        }
    }

    private fun sendReport() {
        // The report is skipped silently when the fragment is detached or previousFragment is
        // null.
        context?.let { currContext ->
            previousFragment?.let { prevFragment ->
                ecuTestBottomSheetViewModel.sendReport(currContext, prevFragment)
            }
        }
    }

    fun setTitle(fragmentName: String) {
        when (fragmentName) {
            "Live_Fragment" -> {
                mDataBinding.tvHeader.setText(R.string.complete_live_signal_test)
            }
            "Ecu_Fragment" -> {
                mDataBinding.tvHeader.setText(R.string.complete_ecu_test)
            }
        }
    }

    /**
     * A back press or a tap outside closes the sheet without touching ecuBottomSheetFlag, unlike
     * the Dismiss button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }
}
