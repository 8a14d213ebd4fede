/*
 * Shows a fixed table of module software versions in a bottom sheet that closes only through OK,
 * which reports "EcuValidated" = "Yes" to the previous navigation destination. onCreateView
 * inflates the binding and stores the first line of the gRPC software version string.
 * onViewCreated then sets a linear layout manager, fills versionList, attaches the adapter and
 * wires the button, in that order.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuVersionsDialogBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.SWVersions
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger

class ECUVersionDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentEcuVersionsDialogBinding
    private lateinit var ecuTestAdapter: ECUVersionDialogAdapter
    private val TAG = ECUVersionDialogFragment::class.java.simpleName
    /**
     * Assigned in onCreateView only when a context exists; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var softwareVersion: String
    /**
     * The adapter receives this same list object, so its rows show whatever this list holds.
     */
    val versionList = ArrayList<SWVersions>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.d(TAG, "onCreateView")
        binding = FragmentEcuVersionsDialogBinding.inflate(layoutInflater, null, false)
        context?.let { fetchSoftwareVersion(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "onViewCreated")
        binding.rvVersions.layoutManager = LinearLayoutManager(context)
        addData()
        initListener()
        isCancelable = false
    }

    private fun fetchSoftwareVersion(context: Context){
        // Keeps only the text before the first newline, trimmed, and turns a null result into a
        // single space. For example, " 3.1\nbuild 7" yields "3.1".
        softwareVersion = GrpcManager.getSwVersion()?.split("\n")?.first()?.trim() ?: " "
    }
    /**
     * The entries are hard-coded, and the adapter is created only after all of them are added, so
     * it reads the complete list.
     */
    private fun addData() {
        versionList.add(SWVersions("1", "Software_Version", "3.0.0"))
        versionList.add(SWVersions("2", "SOM(Move_OS)", "4.2.54"))
        versionList.add(SWVersions("3", "BCM", "77.08.149/77.08.147"))
        versionList.add(SWVersions("4", "BMS", "65.05.90"))
        versionList.add(SWVersions("4", "BLE", "4.3.5"))
        versionList.add(SWVersions("5", "MCU(100/80 pin)", "82.01.98/92.01.99"))
        initAdapter()
    }

    private fun initListener() {
        binding.btnOk.setOnClickListener {
            findNavController().previousBackStackEntry?.savedStateHandle?.set("EcuValidated", "Yes")
            dismiss()
        }
    }

    private fun initAdapter() {
        ecuTestAdapter = ECUVersionDialogAdapter(
            versionList
        )
        binding.rvVersions.adapter = ecuTestAdapter
    }
}
