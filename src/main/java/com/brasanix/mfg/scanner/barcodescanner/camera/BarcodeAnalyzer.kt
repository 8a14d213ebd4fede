package com.brasanix.mfg.scanner.barcodescanner.camera

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Runs each camera frame through ML Kit's barcode scanner and outlines what it finds on the
 * overlay. The first barcode that WorkflowViewModel accepts for the scan type ends the search: the
 * device vibrates, the state becomes DETECTED (the fragment stops the camera) and the barcode is
 * handed to detectedBarcode, which the fragment broadcasts. Later frames are ignored.
 */
class BarcodeAnalyzer(
    private val graphicOverlay: GraphicOverlay,
    private val workflowModel: WorkflowViewModel
) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
    )
    private var detected = false

    @OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null || detected) {
            imageProxy.close()
            return
        }
        val rotation = imageProxy.imageInfo.rotationDegrees
        val uprightWidth = if (rotation % 180 == 0) imageProxy.width else imageProxy.height
        val uprightHeight = if (rotation % 180 == 0) imageProxy.height else imageProxy.width
        // The task's listeners run on the main thread, where the view model's values are set.
        scanner.process(InputImage.fromMediaImage(mediaImage, rotation))
            .addOnSuccessListener { barcodes ->
                graphicOverlay.setBarcodeBoxes(uprightWidth, uprightHeight, barcodes.mapNotNull { it.boundingBox })
                val barcode = barcodes.firstOrNull { workflowModel.isValidBarcode(it) }
                if (barcode == null || detected) return@addOnSuccessListener
                detected = true
                workflowModel.setVibrateDevice(true)
                workflowModel.setWorkflowState(WorkflowViewModel.WorkflowState.DETECTED)
                workflowModel.detectedBarcode.value = barcode
            }
            .addOnCompleteListener { imageProxy.close() }
    }
}
