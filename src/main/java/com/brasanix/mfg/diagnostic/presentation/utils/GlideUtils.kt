package com.brasanix.mfg.diagnostic.presentation.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {
    /** Loads the image at [url] into [imageView], showing [placeholder] meanwhile and [error] if it fails. */
    fun load(imageView: ImageView, url: String?, error: Drawable?, placeholder: Drawable?) {
        Glide.with(imageView).load(url).error(error).placeholder(placeholder).into(imageView)
    }
}
