/*
 * Runs a camera screen that scans a QR code or barcode and hands the result back by broadcast.
 * onViewCreated requests the CameraX provider asynchronously, reads the scan type from the
 * fragment arguments and, once camera permission is held, sets the workflow state to DETECTING.
 * Observers on WorkflowViewModel drive the rest: workflow states bind or unbind the preview and
 * analysis use cases and update the prompt chip, and a detected barcode is packed into a
 * VehicleQrCodeDetails extra, broadcast to this app's own package, and the screen is closed.
 * BarcodeAnalyzer receives the graphic overlay and the same view model, so its results reach these
 * observers.
 */
package com.brasanix.mfg.scanner.fragments

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.common.util.concurrent.ListenableFuture
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.R
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import com.brasanix.mfg.scanner.barcodescanner.camera.BarcodeAnalyzer
import com.brasanix.mfg.scanner.barcodescanner.camera.GraphicOverlay
import com.brasanix.mfg.scanner.barcodescanner.camera.WorkflowViewModel
import com.brasanix.mfg.scanner.databinding.FragmentQrCodeScanBinding
import com.brasanix.mfg.scanner.utils.PermissionUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements View.OnClickListener so the flash and close buttons share one onClick, dispatched by
 * view id.
 */
class QrCodeScanFragment : Fragment(), View.OnClickListener {

    /**
     * Injected through Koin; this instance is passed to every BarcodeAnalyzer, so analysis results
     * come back through its LiveData observers.
     */
    private val workflowModel: WorkflowViewModel by viewModel()

    /**
     * Single-thread executor on which the analyzer runs, so frames are analysed one at a time off
     * the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService

    private lateinit var promptChipAnimator: AnimatorSet

    /**
     * Rebuilt on every bindPreview; the orientation listener and stopCameraPreview act on
     * whichever instance was built last.
     */
    private lateinit var imageAnalysis: ImageAnalysis

    /**Instance of Camera */
    private var camera: Camera? = null

    /** Orientation listener registered by the latest bindPreview */
    private var orientationEventListener: OrientationEventListener? = null

    /*vibrator*/
    private var vibrator: Vibrator? = null

    /**Current workflow state */
    private var currentWorkflowState: String? = null

    /**instance of cameraProvider */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Its listener stores the provider in cameraProvider; until it completes, cameraProvider is
     * null and startCameraPreview binds nothing.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; binding must be set here because onViewCreated
        // and every later method read it.
        binding = FragmentQrCodeScanBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*-- VIBRATOR INitialize Start--*/
        vibrator = context?.let { ContextCompat.getSystemService(it, Vibrator::class.java) } as Vibrator
        /*--VIBRATOR Initialize End--*/

        mScanBarcodeHint = getString(R.string.prompt_point_at_a_qr_code)

        /*--CAMERA COMPONENT SETUP START--*/
        initializeCameraProvider()
        // The enter animation targets the prompt chip and is started only by
        // handleWorkflowStateChange when the chip goes from GONE to VISIBLE.
        val bottomPromptChip = (binding.overlay).bottomPromptChip
        promptChipAnimator =
            (AnimatorInflater.loadAnimator(
                requireContext(),
                R.animator.bottom_prompt_chip_enter
            ) as AnimatorSet).apply {
                setTarget(bottomPromptChip)
            }
        /*--CAMERA COMPONENT SETUP END--*/
        binding.actionBarLayout.flashButton.setOnClickListener(this)
        binding.actionBarLayout.closeButton.setOnClickListener(this)

        // The default hint is set above first so setUpWorkflowModel can replace it for scan type
        // 3000, and observers are registered before startScanning sets the first state.
        setUpWorkflowModel()
        startScanning()
    }
    private fun initializeCameraProvider() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraExecutor = Executors.newSingleThreadExecutor()
        // The listener runs on the main executor because bindToLifecycle and the view reads in
        // bindPreview must happen on the main thread; it binds as soon as the provider is ready,
        // whatever the workflow state.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
    }
    /**
     * Called from the provider listener and from startCameraPreview; unbindAll first so a rebind
     * replaces the use cases instead of adding to them, and the returned Camera is kept for torch
     * control.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider?) {
        cameraProvider?.unbindAll()

        val preview = Preview.Builder().build()

        // Set the facingMode depending on capabilities
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(
                when {
                    (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA) == true) -> CameraSelector.LENS_FACING_BACK
                    else -> CameraSelector.LENS_FACING_FRONT
                }
            )
            .build()

          // Target resolution is taken from the preview view's current size; KEEP_ONLY_LATEST
          // drops frames while the analyzer is busy, so frames never queue behind it.
          imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(
                Size(
                    binding.overlay.cameraPreview.width, binding.overlay.cameraPreview.height
                )
            )
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

       // The previous listener is disabled before a new one is made, so only one listener updates
       // targetRotation.
       orientationEventListener?.disable()
       val orientationEventListener1 =
            object : OrientationEventListener(requireContext()) {
                override fun onOrientationChanged(orientation: Int) {
                    val rotation: Int =
                        when {
                            // Maps device degrees to a rotation: 100 gives ROTATION_270, 180 gives
                            // ROTATION_180, 250 gives ROTATION_90, and 320, 10 or
                            // ORIENTATION_UNKNOWN (-1) fall to ROTATION_0.
                            orientation >= 45 && orientation < 135 -> Surface.ROTATION_270
                            orientation >= 135 && orientation < 225 -> Surface.ROTATION_180
                            orientation >= 225 && orientation < 315 -> Surface.ROTATION_90
                            else -> Surface.ROTATION_0
                        }
                    // Changes only the rotation reported with analysis frames; the preview use
                    // case is not touched.
                    imageAnalysis.targetRotation = rotation
                }
            }
        orientationEventListener = orientationEventListener1
        // Enabling is wrapped so a failure is logged and the bind still goes on.
        try {
            orientationEventListener1.enable()
        } catch (exception: Exception) {
            AppLogger.e(TAG,"Error while setting OrientationEventListener",exception)
        }

        val graphicOverlay: GraphicOverlay = binding.overlay.graphicOverlay
        // A new analyzer is made for each bind and runs on cameraExecutor.
        val barcodeScannerProcessor: BarcodeAnalyzer = BarcodeAnalyzer(graphicOverlay, workflowModel)
        imageAnalysis.setAnalyzer(cameraExecutor, barcodeScannerProcessor)

        // Attach the viewfinder's surface provider to preview use case
        preview.setSurfaceProvider(binding.overlay.cameraPreview.surfaceProvider)
       // camera stays null when the provider is null, so the flash button then does nothing.
       camera =  cameraProvider?.bindToLifecycle(this@QrCodeScanFragment, cameraSelector,imageAnalysis, preview)
    }

    override fun onResume() {
        super.onResume()
        // Puts the camera flag in the frozen state, so the next DETECTING or CONFIRMING passes the
        // isCameraLive check in startCameraPreview and rebinds.
        workflowModel.markCameraFrozen()
    }



    private fun setUpFrameProcessor() {
        // Reset so that DETECTING, set next by continueScan, is not skipped by the equal-state
        // check in handleWorkflowStateChange.
        currentWorkflowState = "NOT_STARTED"
        continueScan()
    }

    private fun startScanning() {
        // With no context nothing starts; without permission the launcher result decides whether
        // scanning opens or the screen closes.
        context?.let {
            if (PermissionUtil.hasPermissions(it, PERMISSIONS)) {
                openCameraWithScanner()
            } else {
                permReqLauncher.launch(PERMISSIONS)
            }
        }
    }
    private fun openCameraWithScanner() {
        setUpFrameProcessor()

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close_button -> {
                Intent()
                // The close button broadcasts BACK_PRESSED_CONFIRM instead of scan details;
                // setPackage limits delivery to this app's receivers before the screen is left.
                val intent = Intent(ACTION_QR_CODE)
                intent.putExtra(BACK_PRESSED, BACK_PRESSED_CONFIRM)
                context?.let {
                    intent.setPackage(it.packageName)
                    it.sendBroadcast(intent)
                }
                activity?.onBackPressed()
            }
            R.id.flash_button -> {
                // The button's selected state mirrors the torch: each tap flips both, and
                // stopCameraPreview deselects the button.
                binding.actionBarLayout.flashButton.let {
                    if (it.isSelected) {
                        it.isSelected = false
                        camera?.cameraControl?.enableTorch(false)
                    } else {
                        it.isSelected = true
                        camera?.cameraControl?.enableTorch(true)
                    }
                }
            }
        }
    }
    /**
     * Runs only when the camera is not marked live; it marks live before binding, and if the
     * provider is not ready yet the provider listener does the binding later.
     */
    private fun startCameraPreview() {
        if (!workflowModel.isCameraLive) {
            try {
                workflowModel.markCameraLive()
                cameraProvider?.let {
                    bindPreview(it)
                }
            } catch (e: IOException) {
                AppLogger.e( TAG,"Failed to start camera preview!", e, )
            }
        }
    }
    /**
     * Runs only when the camera is marked live, so repeated calls from state changes, onPause and
     * onDestroy unbind once.
     */
    private fun stopCameraPreview() {
        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            binding.actionBarLayout.flashButton.isSelected = false

            orientationEventListener?.disable()
            // Clearing the analyzer stops frames reaching BarcodeAnalyzer before the use cases are
            // unbound.
            imageAnalysis.clearAnalyzer()
            // Stop the camera and release the resources.
            cameraProvider!!.unbindAll()
        }
    }
    private fun setUpWorkflowModel() {
        // -1000 is the value when the key is absent; the result is null only when there are no
        // arguments, and then no scan type is set and no details extra is added later.
        val qrCodeScanType = arguments?.getInt(SCAN_TYPE, -1000)
        qrCodeScanType?.let {
            if (qrCodeScanType == 3000) {
                mScanBarcodeHint = getString(R.string.prompt_point_at_a_barcode)
            }
            workflowModel.setQrCodeScanType(qrCodeScanType)
        }
        // Observes the workflow state changes, if happens, update the overlay view indicators and
        // camera preview state.
        workflowModel.workflowState.observe(viewLifecycleOwner) { workflowState ->
            handleWorkflowStateChange(workflowState)
        }

        // A null value is ignored; a non-null one shows the progress bar, broadcasts the result
        // and closes the screen.
        workflowModel.detectedBarcode.observe(viewLifecycleOwner) { barcode ->
            if (barcode != null) {
                showProgressBar()
                val intent = Intent(ACTION_QR_CODE)
                qrCodeScanType?.let {
                    when(qrCodeScanType) {
                        // Type 2000 adds details only when the barcode carries Wi-Fi data;
                        // otherwise the broadcast goes out without VEHICLE_QR_CODE_DETAILS.
                        2000 -> {
                            barcode.wifi?.let { wifi ->
                                intent.putExtra(VEHICLE_QR_CODE_DETAILS,VehicleQrCodeDetails(
                                    qrCodeScanType, wifi.ssid,
                                    wifi.password, wifi.encryptionType,
                                    barcode.rawValue))
                            }
                        }
                        // Type 1000 passes the raw value through getIpPortFromRaw before packing
                        // it.
                        1000 -> {
                            intent.putExtra(VEHICLE_QR_CODE_DETAILS,VehicleQrCodeDetails(
                                qrCodeScanType,
                                rawDetails =
                                workflowModel.getIpPortFromRaw(barcode.rawValue)))
                        }
                        else -> {
                            // Any other type, including the -1000 default, sends the raw value
                            // unchanged.
                            intent.putExtra(VEHICLE_QR_CODE_DETAILS,VehicleQrCodeDetails(
                                qrCodeScanType,
                                rawDetails = barcode.rawValue))
                        }
                    }
                }
                context?.let {
                    intent.setPackage(it.packageName)
                    it.sendBroadcast(intent)
                }
                activity?.onBackPressed()
            }
        }

        // Every emission vibrates once, whatever its value.
        workflowModel.vibrateDevice.observe(viewLifecycleOwner) {
                    playVibration()
        }
    }

    /**
     * One-shot vibration of VIBRATION_DURATION (100 ms) at default amplitude; does nothing when
     * vibrator is null.
     */
    internal fun playVibration() {
        vibrator?.let {
            val effect1 = VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE)
            it.vibrate(effect1)
        }
    }

    /**
     * Null states and repeats of currentWorkflowState are ignored; SEARCHING, SEARCHED and
     * DETECTED unbind the camera, DETECTING and CONFIRMING bind it, and any other state only hides
     * the chip.
     */
    private fun handleWorkflowStateChange(workflowState: String?) {
        workflowState?.let {
            if (it == currentWorkflowState) {
                return
            }
            currentWorkflowState = it
            AppLogger.d( TAG, "Current workflow state: ${currentWorkflowState}")
            // Captured before the switch so the animation check below can see a GONE to VISIBLE
            // change.
            val wasPromptChipGone = binding.overlay.bottomPromptChip.visibility == View.GONE

            when (workflowState){
                "SEARCHING" -> {
                    binding.overlay.bottomPromptChip.visibility = View.VISIBLE
                    binding.overlay.bottomPromptChip.setText( R.string.prompt_searching)
                    stopCameraPreview()
                }
                "DETECTING" -> {
                    binding.overlay.bottomPromptChip.visibility = View.VISIBLE
                    binding.overlay.bottomPromptChip.text = mScanBarcodeHint
                    startCameraPreview()
                }
                "CONFIRMING" -> {
                    binding.overlay.bottomPromptChip.visibility = View.VISIBLE
                    binding.overlay.bottomPromptChip.setText(R.string.prompt_move_camera_closer)
                    startCameraPreview()
                }
                "SEARCHED",
                "DETECTED" -> {
                    binding.overlay.bottomPromptChip.visibility = View.GONE
                    stopCameraPreview()
                }
                else -> binding.overlay.bottomPromptChip.visibility = View.GONE
            }
            // For example, DETECTED hides the chip and a later DETECTING shows it, so the
            // animation plays; DETECTING then CONFIRMING keeps it visible, so it does not.
            val shouldPlayPromptChipEnteringAnimation =
                wasPromptChipGone && binding.overlay.bottomPromptChip.visibility == View.VISIBLE
            if (shouldPlayPromptChipEnteringAnimation &&
                !promptChipAnimator.isRunning) promptChipAnimator.start()
        }
    }

    /**
     * The only place this fragment sets a workflow state; other states come from the view model.
     */
    private fun continueScan() {
        workflowModel.setWorkflowState("DETECTING")
    }
    override fun onPause() {
        super.onPause()
        // Reset so a state equal to the one before pausing is handled after resume rather than
        // skipped.
        currentWorkflowState = "NOT_STARTED"
        stopCameraPreview()
    }
    override fun onDestroy() {
        super.onDestroy()
        // No-op if onPause already froze the camera; the listener is then disabled and dropped.
        stopCameraPreview()
        orientationEventListener?.disable()
        orientationEventListener = null
    }

    /*-Check giving camera permission to the user if not give a put up OnBackPressed*/
    private val permReqLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
            val allPermissionsGranted = grantResults.all {
                it.value
            }
            if (allPermissionsGranted) {
                openCameraWithScanner()
            } else {
                val activity = activity
                if (activity != null) {
                    val showRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, CAMERA_PERMISSION
                        )
                    // Either branch shows a toast and closes the screen: the rationale text when
                    // Android still allows asking, the allow-access text otherwise.
                    if (showRationale) {
                        Toast.makeText(
                            activity,
                            cameraPermissionString, Toast.LENGTH_LONG
                        ).show()
                        activity.onBackPressed()
                    }
                    // If the user does NOT allow CAMERA permission and clicked the 'Don't ask me again'
                    else {
                        Toast.makeText(
                            activity,
                            allowCameraInfo,
                            Toast.LENGTH_LONG
                        ).show()
                        activity.onBackPressed()
                    }
                }
            }
        }
    /**
     * Read from resources on each access, so the fragment must be attached when the getters run.
     */
    private val cameraPermissionString: String
        private get() = getString(R.string.camera_permission_rationale)
    private val allowCameraInfo: String
        private get() = getString(R.string.allow_camera_access)

    /**
     * Shown once a barcode is detected; nothing in this class hides it again.
     */
    private fun showProgressBar() {
        binding.overlay.searchProgressBar.visibility = View.VISIBLE
    }
    companion object {
        const val ACTION_QR_CODE = "com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"
        const val BACK_PRESSED = "BACK_PRESSED"
        const val BACK_PRESSED_CONFIRM = "BACK_PRESSED_CONFIRM"
        const val VEHICLE_QR_CODE_DETAILS = "VEHICLE_QR_CODE_DETAILS"
        private val TAG = QrCodeScanFragment::class.java.simpleName
        private const val SCAN_TYPE = "SCAN_TYPE"
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        private const val VIBRATION_DURATION = 100L
        /**
         * Only the camera permission is requested and checked.
         */
        private var PERMISSIONS = arrayOf(CAMERA_PERMISSION)

        /**
         * Builds the arguments read by setUpWorkflowModel; for example getScanTypeBundle(2000)
         * selects the Wi-Fi branch.
         */
        fun getScanTypeBundle(scanType: Int): Bundle {
            val args = Bundle()
            args.putInt(SCAN_TYPE, scanType)
            return args
        }
    }

    /**
     * Valid from onCreateView onward; declared lateinit because it is set only when the view is
     * inflated.
     */
    private lateinit var binding: FragmentQrCodeScanBinding

    /** Hint text to be shown to the user on the camera screen */
    private var mScanBarcodeHint: String? = null
}
