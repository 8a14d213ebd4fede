/*
 * Drives the software-download screen: it walks a list of file descriptors, starts, resumes or
 * skips a Fetch download for each, and reports row status strings and remaining-file counts
 * through LiveData. Each file's state is saved under its file name: a Fetch request id while
 * downloading, 0 once completed and -1 after an error. That saved value is read back on the next
 * pass. requestIdList keeps Fetch ids at the same index as softwareDownloadFileUrlList, so the
 * listener can map a download to its row. Callers set the URL list, call initializeTotalFiles, set
 * the download directory and attach Fetch before startFileDownloading, and later detach with
 * removeFetchListener.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.domain.download.usecases.GetDownloadingRequestUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.SaveDownloadingRequestUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.SignatureVerifierUseCase
import com.brasanix.mfg.grpc.utils.FileUtils
import com.brasanix.mfg.grpc.utils.PackageUnTar
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.FetchCoreUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SoftwareDownloadingViewModel(
    private val navigationRouter: NavigationRouter,
    private val saveDownloadingRequestUseCase: SaveDownloadingRequestUseCase,
    private val getDownloadingRequestUseCase: GetDownloadingRequestUseCase,
    private val signatureVerifierUseCase: SignatureVerifierUseCase
) : BaseViewModel() {

    /**
     * Navigation targets of this screen, each carrying the Bundle passed to the router.
     */
    private sealed class SoftwareDownloadingFragmentTargets(val bundle: Bundle) {
        class DownloadSoftwareFragment(bundle: Bundle) : SoftwareDownloadingFragmentTargets(bundle)
    }

    var arguments: Bundle? = null

    // progress download and verification message
    companion object {
        /**
         * Row status strings; the first two come from download outcomes, the last two from
         * verifyFileSignature.
         */
        const val DOWNLOAD_FAILURE: String = "DOWNLOAD FAILURE"
        const val DOWNLOAD_SUCCESS: String = "DOWNLOAD SUCCESS"
        const val SIGNATURE_UNVERIFIED: String = "FILE UNVERIFIED SO DELETED"
        const val SIGNATURE_VERIFIED: String = "FILE DOWNLOADED AND VERIFIED"
    }

    //downloaded dir
    private var downloadedFileDir: File? = null

    // fetch object
    private var fetch: Fetch? = null

    // for storing downloaded details
    var totalFiles: Int = 0
    /**
     * Files still awaiting signature verification; each verification outcome lowers it by one.
     */
    var mTotalFiles: Int = 0
    /**
     * Its indexes are the adapter positions sent in progressUpdate and the indexes of
     * requestIdList.
     */
    var softwareDownloadFileUrlList: List<IGetSoftwareDownloadFileUrlResponseData> = ArrayList()
    /**
     * Rows with no request recorded yet hold -1 padding, and rows found already finished hold 0.
     */
    var requestIdList: MutableList<Int> = mutableListOf()

    // live data showing
    private var mTotalDownloadingFiles = SingleLiveData<Int>()
    val totalDownloadingFiles: LiveData<Int>
        get() = mTotalDownloadingFiles
    private var mTotalVerifiedFiles = SingleLiveData<Int>()
    val totalVerifiedFiles: LiveData<Int>
        get() = mTotalVerifiedFiles
    /**
     * Pair of row index and status text, set only through updateAdapter.
     */
    private val mProgressUpdate = MutableLiveData<Pair<Int, String>>()
    val progressUpdate: LiveData<Pair<Int, String>>
        get() = mProgressUpdate
    private val mShowLoader = SingleLiveData<Boolean>()
    val showLoader: LiveData<Boolean>
        get() = mShowLoader

    // fetch listener reacting only to the downloads started by this view model
    private val fetchListener: FetchListener = object : FetchListener {
        override fun onAdded(download: Download) {
        }

        // A cancellation is shown as a failure and counted as finished, but unlike onError nothing
        // is saved, so the next pass resumes the stored request id.
        override fun onCancelled(download: Download) {
            // Downloads this view model did not start or resume are ignored because their ids are
            // not in requestIdList.
            if (requestIdList.contains(download.id))
            {
                updateAdapter(requestIdList.indexOf(download.id), DOWNLOAD_FAILURE)
                totalFiles--
                mTotalDownloadingFiles.value = totalFiles
            }
        }

        override fun onCompleted(download: Download) {
            if (requestIdList.contains(download.id)){

                // Saving 0 marks the file done, so resumeDownloadingFile later reports success
                // without touching Fetch.
                invoke(saveDownloadingRequestUseCase, Pair(FileUtils.getFileName(softwareDownloadFileUrlList[requestIdList.indexOf(download.id)].fileType), 0))
                updateAdapter(requestIdList.indexOf(download.id), DOWNLOAD_SUCCESS)
                // totalFiles is not lowered here; untarDownloadedFile lowers it after extraction
                // ends.
                untarDownloadedFile(requestIdList.indexOf(download.id))
            }

        }

        override fun onDeleted(download: Download) {
        }

        override fun onDownloadBlockUpdated(
            download: Download,
            downloadBlock: DownloadBlock,
            totalBlocks: Int
        ) {
        }

        override fun onError(
            download: Download,
            error: com.tonyodev.fetch2.Error,
            throwable: Throwable?
        ) {

            if (requestIdList.contains(download.id)){

                // Saving -1 makes resumeDownloadingFile enqueue this file afresh on the next pass.
                invoke(saveDownloadingRequestUseCase, Pair(FileUtils.getFileName(softwareDownloadFileUrlList[requestIdList.indexOf(download.id)].fileType), -1))
                updateAdapter(requestIdList.indexOf(download.id), DOWNLOAD_FAILURE)
                totalFiles--
                mTotalDownloadingFiles.value = totalFiles
            }

        }

        override fun onPaused(download: Download) {
        }

        override fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long
        ) {
            if (requestIdList.contains(download.id)){
                // For an ETA of 3,725,000 ms: 3725 s mod 60 gives 5 seconds, 62 min mod 60 gives 2
                // minutes, and 1 hour. Hours wrap at 24.
                val seconds = (etaInMilliSeconds / 1000).toInt() % 60
                val minutes = (etaInMilliSeconds / (1000 * 60) % 60).toInt()
                val hours = (etaInMilliSeconds / (1000 * 60 * 60) % 24).toInt()
                updateAdapter(requestIdList.indexOf(download.id),download.progress.toString() + "%  " + hours + " Hour " + minutes + " minutes " + seconds  + " seconds remaining")

            }

        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        }

        override fun onRemoved(download: Download) {
        }

        override fun onResumed(download: Download) {
        }

        override fun onStarted(
            download: Download,
            downloadBlocks: List<DownloadBlock>,
            totalBlocks: Int
        ) {

        }

        override fun onWaitingNetwork(download: Download) {
            Log.d("waiting_network","waiting_network")
        }
    }

    // initialize fetch
    fun initializeFetch(fetch: Fetch) {
        // The listener stays attached until removeFetchListener, so every event from this Fetch
        // instance reaches it.
        this.fetch = fetch
        this.fetch?.addListener(fetchListener)
    }

    // initializing the total files
    fun initializeTotalFiles() {
        // Clearing drops ids from an earlier pass so indexOf cannot match a stale request.
        requestIdList.clear()
        totalFiles = softwareDownloadFileUrlList.size
        // With 3 files totalFiles starts at 3 and mTotalFiles at 4, so three verifications bring
        // the latter to 1.
        mTotalFiles = softwareDownloadFileUrlList.size + 1
        mTotalDownloadingFiles.value = totalFiles
        mTotalVerifiedFiles.value = mTotalFiles
    }

    // set download file directory
    fun setDownloadedFileDirectory(fileDir: File) {
        // untarDownloadedFile and verifyFileSignature rebuild file paths from this directory, so
        // it should match the one given to startFileDownloading.
        downloadedFileDir = fileDir
    }

    // removing fetch listener
    fun removeFetchListener() {
        fetch?.removeListener(fetchListener)
    }

    fun navigateToDownloadSoftwareFragment() {
        // A missing bundle is replaced by an empty one so the destination always gets a Bundle.
        if (arguments == null) arguments = Bundle()
        arguments?.apply {
            navigateTo(SoftwareDownloadingFragmentTargets.DownloadSoftwareFragment(this))
        }
    }

    private fun navigateTo(destination: SoftwareDownloadingFragmentTargets) {
        when (destination) {
            is SoftwareDownloadingFragmentTargets.DownloadSoftwareFragment -> navigationRouter.startDestination(
                Destination.DownloadSoftwareFragment,
                destination.bundle)
        }
    }

    //start file download process
    fun startFileDownloading(fileDir: File) {

        for ((currIndex,fileDetails) in softwareDownloadFileUrlList.withIndex()) {
            // shouldDownload forces a fresh request; otherwise the saved state chooses between
            // re-enqueue, skip and resume.
            if (fileDetails.shouldDownload) {
                downloadFile(currIndex,
                    fileDetails.metaData.packageSasUrl, File(fileDir,FileUtils.getFileName(fileDetails.fileType)),
                    FileUtils.getFileName(fileDetails.fileType)
                )
            } else {
              resumeDownloadingFile(currIndex, fileDetails, fileDir)
            }
        }

    }

    // to start downloading the files
    private fun downloadFile(index: Int, fileUrl: String, fileDir: File? = null, fileName: String) {
        invoke(getDownloadingRequestUseCase, fileName, { id ->
            if (id != 0 && id != -1) {
                // A Fetch id left from an earlier attempt is removed before the new request is
                // queued.
                fetch?.remove(id)
            }
            // Without a target file no request is built, and saving and recording the id are
            // skipped too.
            val request = fileDir?.let { Request(fileUrl, it.absolutePath) }
            request?.priority = Priority.HIGH
            request?.networkType = NetworkType.ALL
            request?.addHeader("clientKey", "CLIENT_KEY_PLACEHOLDER")
            request?.let {
                fetch?.enqueue(it,
                    { updatedRequest ->
                        if (updatedRequest != null) Log.d("updated_request",updatedRequest.id.toString())
                    },
                    { error ->
                    }
                )
            }
            request?.let {
            // Saving the new id under the file name lets an interrupted download be resumed on the
            // next pass.
            invoke(saveDownloadingRequestUseCase,Pair(fileName, request.id))}
            request?.id?.let { setRequestId(index, it) }
        })
    }

    private fun resumeDownloadingFile(
        index: Int,
        fileDetails: IGetSoftwareDownloadFileUrlResponseData,
        fileDir: File
    ) {
        invoke(getDownloadingRequestUseCase,
            FileUtils.getFileName(fileDetails.fileType),
            { id ->
                when (id) {
                    -1 -> {
                        // -1 is what onError saves, so a failed file is downloaded from scratch.
                        downloadFile(index,
                            fileDetails.metaData.packageSasUrl, File(fileDir,FileUtils.getFileName(fileDetails.fileType)),
                            FileUtils.getFileName(fileDetails.fileType)
                        )
                    }
                    // 0 is what onCompleted saves, so the file counts as done at once, with no
                    // download or untar.
                    0 -> {
                        setRequestId(index, 0)
                        updateAdapter(index, DOWNLOAD_SUCCESS)
                        totalFiles--
                        mTotalDownloadingFiles.value = totalFiles
                    }
                    else -> {
                        // Recording the id before resuming lets the listener route this download's
                        // events to the row.
                        setRequestId(index, id)
                        fetch?.resume(id)
                    }
                }
            })
    }

    private fun setRequestId(index: Int, id: Int) {
        // Pads with -1 so any index can be set; with an empty list and index 2 the list becomes
        // [-1, -1, id].
        while (requestIdList.size <= index) requestIdList.add(-1)
        requestIdList[index] = id
    }

    private fun updateAdapter(
        adapterPosition: Int, downloadProgress: String
    ) {
        // Runs on Main because LiveData.value may only be set there; each update lands 250 ms
        // after the call.
        viewModelScope.launch(Dispatchers.Main) {
            delay(250L)
            mProgressUpdate.value = Pair(adapterPosition, downloadProgress)
        }
    }


    // for untaring the downloaded files
    private fun untarDownloadedFile(index: Int) {
        val fileType = softwareDownloadFileUrlList[index].fileType
        val downloadedFile = File(downloadedFileDir,FileUtils.getFileName(fileType))
        val outputDir = FileUtils.getUnTarOutputDir(downloadedFile)
        // Extraction runs on the IO dispatcher, and the counter is lowered on Main only after it
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            PackageUnTar.unTarBundle(downloadedFile.path, outputDir.path)
            withContext(Dispatchers.Main) {
                totalFiles--
                mTotalDownloadingFiles.value = totalFiles
            }
        }
    }

    // start Signature verification depend on the result value to update the view
    fun verifyFileSignature(encFile: String, sigFile: String, index: Int, fileType : String) {
        Log.d("signature",encFile + "__" + sigFile + "__" + (File(downloadedFileDir,FileUtils.getFileName(fileType))).absolutePath)

        // Both paths are required; if either is empty the files are handled as unverified without
        // calling the verifier.
        if(encFile.isNotEmpty() && sigFile.isNotEmpty()){
        invoke(signatureVerifierUseCase, Pair(encFile, sigFile), { value ->
            if (value){
                Log.d("signature",encFile + "__" + sigFile + "__verified")
                updateAdapter(index, SIGNATURE_VERIFIED)
            }
            else {
                Log.d("signature",encFile + "__" + sigFile + "__unverified")
                // A rejected file is deleted together with its signature and the downloaded
                // package at this row's path.
                FetchCoreUtils.deleteFile(File(encFile))
                FetchCoreUtils.deleteFile(File(sigFile))
                FetchCoreUtils.deleteFile(File(downloadedFileDir,FileUtils.getFileName(fileType)))
                updateAdapter(index, SIGNATURE_UNVERIFIED)
            }
            mTotalFiles--
            mTotalVerifiedFiles.value = mTotalFiles
        },{ failure ->
            Log.d("signature",encFile + "__" + sigFile + "__failure in verifying")
            // A failure in the verifier is treated exactly like a rejected signature.
            FetchCoreUtils.deleteFile(File(encFile))
            FetchCoreUtils.deleteFile(File(sigFile))
            FetchCoreUtils.deleteFile(File(downloadedFileDir,FileUtils.getFileName(fileType)))
            updateAdapter(index, SIGNATURE_UNVERIFIED)
            mTotalFiles--
            mTotalVerifiedFiles.value = mTotalFiles
        })
    }
        else {
            FetchCoreUtils.deleteFile(File(encFile))
            FetchCoreUtils.deleteFile(File(sigFile))
            FetchCoreUtils.deleteFile(File(downloadedFileDir,FileUtils.getFileName(fileType)))
            updateAdapter(index, SIGNATURE_UNVERIFIED)
            mTotalFiles--
            mTotalVerifiedFiles.value = mTotalFiles
        }

    }

    // for showing progress bar
    fun displayLoader() {
        // postValue lets the loader be toggled from any thread; observers see the change later on
        // the main thread.
        mShowLoader.postValue(true)
    }

    fun hideLoader() {
        mShowLoader.postValue(false)
    }


}
