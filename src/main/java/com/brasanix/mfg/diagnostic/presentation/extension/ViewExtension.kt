/*
 * Kotlin helpers for Android views: visibility toggles that return the view for chaining, alpha
 * fades, Glide image loading, a debounced click listener, height slide animations, a gradient
 * background, a one-shot layout callback, vector tinting and a visible-rect query. The debounced
 * listener keeps its last click time in one file-level variable shared by every view. Both slide
 * animations share one duration and drive height through layoutParams with a requestLayout on each
 * frame.
 */
package com.brasanix.mfg.diagnostic.presentation.extension

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.utils.GlideUtils
import com.brasanix.mfg.logging.AppLogger

private const val TAG = "ViewExtension"

/**
 * Visibility is only written when it differs, and the view is returned so calls can chain.
 */
fun View.show(): View {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
    return this
}

/**
 * GONE removes the view from layout, unlike invisible(), which keeps its space.
 */
fun View.hide(): View {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
    return this
}

/** The plain-function forms callers use: hide(view), show(view). */
@JvmName("hideView") fun hide(view: View): View = view.hide()
/**
 * Without the JVM names these would compile to the same signatures as the View.hide and View.show
 * extensions, which also take a View.
 */
@JvmName("showView") fun show(view: View): View = view.show()

fun View.invisible(): View {
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
    return this
}

/**
 * Only alpha is animated and visibility is left as is, so a faded-out view still takes its layout
 * space.
 */
fun View.hideSlowly(duration: Long = 100L) {
    this.animate().setDuration(duration).alpha(0.0F).start()
}

fun View.showSlowly(duration: Long = 100L) {
    this.animate().setDuration(duration).alpha(1.0F).start()
}

fun ImageView.loadImage(
    imageUrl: String?,
    errorResId: Drawable? = null,
    placeHolderResId: Drawable? = null
) {
    GlideUtils.load(this, imageUrl, errorResId, placeHolderResId)
}

/**
 * Written only after an accepted click.
 */
var lastClickTime: Long = 0

// Ignores clicks that come within debounceTime of the last accepted click on any view.
fun View.singleClickListener(debounceTime: Long = 600, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // With 600 ms and the last accepted click at 1000, a click at 1400 is dropped (400 <
            // 600) and one at 1700 runs the action.
            if ((SystemClock.elapsedRealtime() - lastClickTime) < debounceTime) return
            else action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Values may be pixel sizes or MATCH_PARENT or WRAP_CONTENT, and assigning layoutParams back makes
 * the view request a new layout.
 */
fun ViewGroup.setWidthHeight(width: Int, height: Int) {
    var params = this.layoutParams
    params.width = width
    params.height = height
    this.layoutParams = params
}

/**
 * Duration in milliseconds shared by both slide animations.
 */
private var animDuration = 300L

fun View.slideUpAnimation(targetHeight: Int) {
    this.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // The view starts one pixel tall before it is made visible, so it appears collapsed and then
    // grows.
    this.layoutParams.height = 1
    this.visibility = View.VISIBLE

    val va = ValueAnimator.ofInt(1, targetHeight)
    va.addUpdateListener { animation ->
        this.layoutParams.height = animation.animatedValue as Int
        this.requestLayout()
    }

    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // WRAP_CONTENT lets the view follow later content changes once the animation has
            // finished.
            this@slideUpAnimation.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    va.duration = animDuration
    va.interpolator = LinearInterpolator()
    va.start()
}

/**
 * The height is animated from viewHeight to targetHeight and the view is then GONE, while its
 * layout height stays at targetHeight.
 */
fun View.slideDownAnimation(viewHeight: Int, targetHeight: Int) {
    val va = ValueAnimator.ofInt(viewHeight, targetHeight)

    va.addUpdateListener { animation ->
        this.layoutParams.height = animation.animatedValue as Int
        this.requestLayout()
    }

    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            this@slideDownAnimation.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    va.duration = animDuration
    va.interpolator = DecelerateInterpolator()
    va.start()
}

fun View.setBgColorWithDropShadow(color1: String) {
    try {
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_16)

        var shadowGradientColor = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(color1),
                ContextCompat.getColor(context, R.color.white)
            )
        )
        // The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded.
        shadowGradientColor.cornerRadii = floatArrayOf(
            cornerRadius.toFloat(),
            cornerRadius.toFloat(), cornerRadius.toFloat(), cornerRadius.toFloat(), 0f, 0f, 0f, 0f
        )

        val backgroundGradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context, R.color.gray_00CC),
                ContextCompat.getColor(context, R.color.gray_10CC),
                ContextCompat.getColor(context, R.color.gray_20CC),
                ContextCompat.getColor(context, R.color.gray_30CC)
            )
        )

        val dropShadowHeight = resources.getDimensionPixelSize(R.dimen.dp_1)
        // The later layer draws on top, so the colour-to-white gradient covers the gray gradient.
        val ld = LayerDrawable(arrayOf(backgroundGradient, shadowGradientColor))

        // Padding is set only after both colours have parsed, because Color.parseColor throws
        // before this point on a bad string.
        this.setPadding(0, dropShadowHeight, 0, 0)
        this.background = ld
    } catch (e: Exception) {
        // On a bad colour string the background and padding stay unchanged.
        AppLogger.e(TAG, "Exception while parsing color $color1 to create shadow color")
        e.printStackTrace()
    }
}

/**
 * The action runs once, on the next global layout. If the observer is no longer alive, the action
 * never runs.
 */
fun View.globalLayoutListener(action: () -> Unit) {
    if (this.viewTreeObserver != null && this.viewTreeObserver.isAlive) {
        this.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (this@globalLayoutListener.viewTreeObserver != null) {
                    // The listener removes itself before the action, so layouts the action
                    // triggers do not call it again.
                    this@globalLayoutListener.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                action()
            }
        })
    }
}

fun AppCompatImageView.setVectorTintColor(color: String) {
    try {
        DrawableCompat.setTint(drawable, Color.parseColor(color))
    } catch (e: Exception) {
        AppLogger.e(TAG, "Exception while parsing color $color to apply tint")
        e.printStackTrace()
    }
}

fun AppCompatImageView.setVectorTintColor(color: Int) {
    try {
        DrawableCompat.setTint(drawable, color)
    } catch (e: Exception) {
        AppLogger.e(TAG, "Exception while parsing color $color to apply tint")
        e.printStackTrace()
    }
}

/**
 * Ids are searched from the root view, so members are found anywhere in the hierarchy, and ids
 * with no view are skipped. A null listener clears the clicks.
 */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnClickListener(listener)
    }
}

fun View.getViewVisibleRect(): Rect {
    val viewRect = Rect()
    // The boolean result is dropped, so callers can't tell from the returned Rect alone whether
    // any part of the view is visible.
    this.getGlobalVisibleRect(viewRect)
    return viewRect
}
