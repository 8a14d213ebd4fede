package com.brasanix.mfg.scanner.barcodescanner.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Lies over the camera preview and outlines the barcodes BarcodeAnalyzer finds. Boxes come in the
 * coordinates of the upright analysed image and are scaled the way the preview fills this view
 * (centre crop).
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }
    private var boxes: List<Rect> = emptyList()
    private var imageWidth = 0
    private var imageHeight = 0

    /** Replaces the outlined boxes; may be called from any thread. */
    fun setBarcodeBoxes(imageWidth: Int, imageHeight: Int, boxes: List<Rect>) {
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        this.boxes = boxes
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (imageWidth == 0 || imageHeight == 0) return
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        val dx = (width - imageWidth * scale) / 2
        val dy = (height - imageHeight * scale) / 2
        boxes.forEach {
            canvas.drawRect(it.left * scale + dx, it.top * scale + dy, it.right * scale + dx, it.bottom * scale + dy, paint)
        }
    }
}
