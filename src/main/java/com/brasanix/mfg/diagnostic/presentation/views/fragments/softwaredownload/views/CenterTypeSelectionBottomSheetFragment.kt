/*
 * Presents a bottom sheet that lists CenterType entries and reports the tapped entry to a callback
 * supplied by the caller. The caller must call setDataAndCallback before the view is created,
 * because initUi reads the list and the search flag only once, while the view is being built. If
 * no list has been set by then, the RecyclerView gets a null adapter and shows nothing. The dialog
 * applies a custom sheet theme in onCreate and is forced open at full height, at the bottom of a
 * transparent window.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.CenterType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCenterTypeSelectionBottomSheetBinding
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.adapter.CenterTypeListAdapter

class CenterTypeSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentCenterTypeSelectionBottomSheetBinding
    private lateinit var dialog: BottomSheetDialog
    private lateinit var layoutManager: LinearLayoutManager
    private var centerTypeAdapter: CenterTypeListAdapter? = null

    var list: MutableList<CenterType>? = null
    var title: String? = null
    var showSearchBox = false
    var btnCta: String? = null
    /**
     * The adapter callback reads this field when a row is tapped, not when the sheet is built, so
     * setting a new callback later still takes effect. While the field is null, taps do nothing.
     */
    private var listener: ((item: CenterType) -> Unit)? = null

    fun setDataAndCallback(
        sheetTitle: String,
        dataList: MutableList<CenterType>,
        showSearch: Boolean,
        callBack: ((item: CenterType) -> Unit)?
    ) {
        listener = callBack
        title = sheetTitle
        showSearchBox = showSearch
        list = dataList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog. onCreate runs first, which
        // is why the call sits here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Setting the behavior to expanded opens the sheet at full height instead of stopping at
        // the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCenterTypeSelectionBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        centerTypeAdapter = list?.let {
            // The lambda reads the listener field on each tap instead of capturing its value, so
            // the callback in use is whatever is set at the moment of the tap.
            CenterTypeListAdapter({ centerType ->
                listener?.invoke(centerType)
            }, it)
        }

        binding.rvCenterType.adapter = centerTypeAdapter
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvCenterType.layoutManager = layoutManager

        // This code only ever shows the search box and never hides it, so when the flag is false
        // its visibility comes from the layout.
        if (showSearchBox)
            binding.autotvSearchText.show()
    }
}
