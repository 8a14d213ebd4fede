/*
 * Downloads a list of software files with the Fetch library, shows each file's progress in a list,
 * and then checks each downloaded file against its signature file. onViewCreated sets things up in
 * a fixed order: it creates Fetch and hands it to the view model, takes the file list from the
 * shared container view model and sets the counts, sets the download folder, attaches the adapter
 * and observers, and only then starts downloading. When the view model's count of pending
 * downloads reaches zero, the Fetch listener is removed and signature checks begin. When the count
 * of pending checks reaches zero, the loader hides and the back button appears, which navigates
 * back.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.views

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareDownloadingBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.adapter.SoftwareDownloadingAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.SoftwareDownloadingViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.utils.FileUtils
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoftwareDownloadingFragment :
    BaseFragment<FragmentSoftwareDownloadingBinding>() {

    /**
     * Holds the dialog on screen, so that a new dialog can dismiss the old one first. It is
     * cleared when the proceed button is pressed.
     */
    private var errorDialog: AlertDialog? = null

    private val viewModel: SoftwareDownloadingViewModel by viewModel()
    /**
     * Shared with other fragments of the host activity, and it is where the file list comes from.
     */
    private val diagAppFlowsContainerViewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()

    /**
     * Stays null when no context is attached, and in that case the view model is never given a
     * Fetch instance.
     */
    private var fetch: Fetch? = null

    private var adapter: SoftwareDownloadingAdapter? = null

    override fun getDataBinding(): FragmentSoftwareDownloadingBinding =
        FragmentSoftwareDownloadingBinding.inflate(
            layoutInflater
        )

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        initializeFetch()
        fetch?.let { viewModel.initializeFetch(it) }

        viewModel.softwareDownloadFileUrlList =
            diagAppFlowsContainerViewModel.softwareDownloadFileUrlList
        // Placed after the list assignment above, so the totals are set up from this fragment's
        // list.
        viewModel.initializeTotalFiles()
        // Kept hidden until the verified-files count reaches zero in initObserver.
        binding.backBtn.visibility = View.GONE

        setDownloadFileDir()

        initAdapter()
        initListener()
        initObserver()

        // Downloading starts last, once the adapter and observers are in place. If there is no
        // context or no folder, nothing starts.
        context?.let { ctx ->
            FileUtils.getFolder(ctx)?.let {
                viewModel.startFileDownloading(it)
            }
        }
    }

    private fun initializeFetch() {
        val fetchConfiguration: FetchConfiguration? =
            context?.let {
                // At most three downloads run at the same time.
                FetchConfiguration.Builder(it)
                    .setDownloadConcurrentLimit(3)
                    .build()
            }
        fetch = fetchConfiguration?.let { Fetch.getInstance(it) }
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.navigateToDownloadSoftwareFragment()
        }
    }

    private fun setDownloadFileDir() {
        context?.let { ctx ->
            val downloadedFileDir = FileUtils.getFolder(ctx, FileUtils.getFolder(ctx))
            if (downloadedFileDir != null) {
                viewModel.setDownloadedFileDirectory(downloadedFileDir)
            }
        }
    }

    override fun initDrawerCallaBack() {
        // Do nothing
    }

    private fun initAdapter() {
        // Built from the view model's list. Progress updates write percentages into these same
        // items.
        adapter = SoftwareDownloadingAdapter(viewModel.softwareDownloadFileUrlList)
        binding.rvFile.adapter = adapter
    }

    private fun initObserver() {
        viewLifecycleOwner.observe(viewModel.totalDownloadingFiles) {
            // Zero means every download has finished. The Fetch listener is removed before
            // verification so that no further progress events arrive.
            if (it == 0) {
                viewModel.displayLoader()
                viewModel.removeFetchListener()
                verifySignature()
            }
        }
        viewLifecycleOwner.observe(viewModel.totalVerifiedFiles) {
            if (it == 0) {
                viewModel.hideLoader()
                binding.backBtn.visibility = View.VISIBLE
            }
        }
        // Each update is a pair of (list index, percentage). For example, (2, 45) sets item 2 to
        // 45 and rebinds only row 2, passing the item as the payload.
        viewLifecycleOwner.observe(viewModel.progressUpdate) { it ->
            it?.let {
                val softwareDownloadFile = viewModel.softwareDownloadFileUrlList[it.first]
                softwareDownloadFile.downloadPercentage = it.second
                adapter?.notifyItemChanged(it.first, softwareDownloadFile)
            }
        }
    }

    override fun onNetworkAvailable() {
        // Do nothing
    }

    override fun onNetworkLost() {
        // Do nothing
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // Do nothing
    }

    /**
     * Shows a dialog that can't be cancelled. Its proceed button clears errorDialog and navigates
     * back to the download software screen.
     */
    private fun showDownloadSuccessDialog(msg: String) {
        errorDialog?.dismiss()
        context?.let {
            this.errorDialog =
                it.showAlertDialog(
                    msg = msg,
                    positiveBtnListener = { dialog, _ ->
                        this.errorDialog = null
                        dialog.dismiss()
                        viewModel.navigateToDownloadSoftwareFragment()
                    },
                    positiveBtnText = getString(R.string.str_proceed),
                    cancelable = false,
                )
        }
    }

    private fun verifySignature() {
        // These paths are shared by every branch below and reset after each item, so a failed
        // lookup leaves them empty instead of holding the previous file's paths.
        var filePath = ""
        var signFilePath = ""

        // Pair(Encrypted File Path, Sign File Path)
        viewModel.softwareDownloadFileUrlList.forEachIndexed { index, fileDetails ->

            val fileType = fileDetails.fileType
            // Matching uses contains, so a fileType that includes several of these tags goes
            // through each matching branch and starts one verification per match, all with the
            // same index.
            if (fileType.contains(MCU_100)) {
                // getDownloadedFilePath returns a pair whose first value is the encrypted file
                // path and whose second is its signature path.
                context?.let { FileUtils.getDownloadedFilePath(it, "MCU_100") }
                    ?.let { filePaths ->
                        filePath = filePaths.first
                        signFilePath = filePaths.second
                    }
                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)
            }
            if (fileType.contains(MCU_80)) {
                context?.let { FileUtils.getDownloadedFilePath(it, "MCU_80") }
                    ?.let { filePaths ->
                        filePath = filePaths.first
                        signFilePath = filePaths.second
                    }
                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)
            }
            if (fileType.contains(BCM)) {
                context?.let { FileUtils.getDownloadedFilePath(it, "BCM") }
                    ?.let { filePaths ->
                        filePath = filePaths.first
                        signFilePath = filePaths.second
                    }
                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)
            }
            if (fileType.contains(BMS)) {
                context?.let { FileUtils.getDownloadedFilePath(it, "BMS") }
                    ?.let { filePaths ->
                        filePath = filePaths.first
                        signFilePath = filePaths.second
                    }
                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)
            }
            if (fileType.contains(BLE)) {
                context?.let { FileUtils.getDownloadedFilePath(it, "BLE") }
                    ?.let { filePaths ->
                        filePath = filePaths.first
                        signFilePath = filePaths.second
                    }
                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)
            }
            if (fileType.contains(SOM)) {
                // A SOM item checks two file pairs, the script and the update archive, so one list
                // item starts two verifications.
                filePath = context?.let {
                    FileUtils.getFileMcuDir(
                        it,
                        "ota_command.sh.enc"
                    )
                }.toString()
                signFilePath = context?.let {
                    FileUtils.getFileMcuDir(
                        it,
                        "ota_command.sh.enc.sig"
                    )
                }.toString()

                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)

                filePath = context?.let {
                    FileUtils.getFileMcuDir(
                        it,
                        "update.zip.enc"
                    )
                }.toString()
                signFilePath = context?.let {
                    FileUtils.getFileMcuDir(
                        it,
                        "update.zip.enc.sig"
                    )
                }.toString()

                viewModel.verifyFileSignature(filePath, signFilePath, index, fileType)
            }

            // Clears the paths before the next item, as described for the declarations above.
            filePath = ""
            signFilePath = ""
        }
    }

    /**
     * Tags that are matched as substrings of each item's fileType in verifySignature.
     */
    companion object {
        private const val MCU_100 = "mcu-100-p"
        private const val MCU_80 = "mcu-80-p"
        private const val BCM = "bcm-p"
        private const val BMS = "bms-p"
        private const val BLE = "ble-p"
        private const val SOM = "som-p"
    }
}
