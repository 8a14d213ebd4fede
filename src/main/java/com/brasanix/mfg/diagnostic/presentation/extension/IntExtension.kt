/*
 * Turns color and drawable resource ids into resolved values through ContextCompat, both as Int
 * receivers and, under the JvmNames colorOf and colorStateOf, as plain functions that take the id
 * first. createColorState builds a ColorStateList with a single entry that maps state_enabled to
 * the resolved color.
 */
package com.brasanix.mfg.diagnostic.presentation.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun @receiver:ColorRes Int.createColorState(context: Context): ColorStateList {
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled)
    )
    val colors = intArrayOf(
        ContextCompat.getColor(context, this)
    )
    return ColorStateList(states, colors)
}

fun @receiver:ColorRes Int.getColor(context: Context) =  ContextCompat.getColor(context, this)
@JvmName("colorOf") fun getColor(@ColorRes color: Int, context: Context) = color.getColor(context)
@JvmName("colorStateOf") fun createColorState(@ColorRes color: Int, context: Context) = color.createColorState(context)
fun @receiver:DrawableRes Int.getDrawable(context: Context): Drawable? =  ContextCompat.getDrawable(context, this)
