/*
 * Android helpers for contexts and views: they convert dp to pixels, resolve colors, drawables and
 * theme attributes, show snackbars and alert dialogs, and check scroll visibility and camera
 * support. None of them keep state, and each reads only from the context or view it is called on.
 * Snackbars are built by snack, changed by the caller's block (where action adds a button), then
 * tinted with colorPrimary and shown. showAlertDialog accepts several alternative names for each
 * of its six settings and merges them before building the dialog.
 */
package com.brasanix.mfg.diagnostic.presentation.extension

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.snackbar.Snackbar
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.logging.AppLogger

fun Context.displayMetrics(): DisplayMetrics = resources.displayMetrics

/**
 * Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 3 dp at density
 * 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
 */
fun Context.dpToPx(dp: Int): Int =
    (dp * displayMetrics().density + 0.5f).toInt()

fun Context.drawable(@DrawableRes drawableResource: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableResource)

fun Context.color(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)


/**
 * Get the color from attribute
 *
 */
fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // Resolves the attribute in the current theme, following references when resolveRefs is true,
    // and returns the raw data field, which holds the color value for color attributes. Passing in
    // a shared typedValue avoids one allocation per call.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Fetched from the system on every access and not cached.
 */
val Context.connectivityManager: ConnectivityManager
    get() = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


fun Context.getDrawableFromAttr(
    @AttrRes attrDrawable: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // Returns the resourceId, not a Drawable, so pass the result to drawable() to load it.
    // resolveRefs lets a theme reference be followed to the final resource.
    theme.resolveAttribute(attrDrawable, typedValue, resolveRefs)
    return typedValue.resourceId
}

/**
 * Loads the message from a string resource, then builds the snackbar the same way as the String
 * overload.
 */
inline fun View.snack(
    @StringRes messageRes: Int,
    length: Int = Snackbar.LENGTH_LONG,
    f: Snackbar.() -> Unit
) {
    val message = resources.getString(messageRes)
    // The caller's block runs before tinting and showing, so it can add actions with action(). The
    // colorPrimary tint comes after the block and replaces any background tint the block sets.
    Snackbar.make(this, message, length).also {
        f(it)
    }.apply {
        setBackgroundTint(ContextCompat.getColor(this@snack.context, R.color.colorPrimary))
        show()
    }
}

inline fun View.snack(
    message: String,
    length: Int = Snackbar.LENGTH_LONG,
    f: Snackbar.() -> Unit
) {
    // Same order as above: caller block, then the colorPrimary tint, then show.
    Snackbar.make(this, message, length).also {
        f(it)
    }.apply {
        setBackgroundTint(ContextCompat.getColor(this@snack.context, R.color.colorPrimary))
        show()
    }
}

fun Snackbar.action(
    @StringRes actionRes: Int,
    color: Int? = null,
    listener: (View) -> Unit
) {
    // Resolves the label with the snackbar view's resources and passes it to the String overload.
    action(view.resources.getString(actionRes), color, listener)
}

fun Snackbar.action(action: String, color: Int? = null, listener: (View) -> Unit) {
    // The listener receives the view that was clicked.
    setAction(action) {
        listener(it)
    }
    // color is a color resource id resolved through ContextCompat, not a color value. When it is
    // null, the action keeps its default text color.
    color?.let { setActionTextColor(ContextCompat.getColor(context, color)) }
}

fun NestedScrollView.isViewVisible(view: View): Boolean {
    val scrollBounds = Rect()
    // getDrawingRect includes the current scroll offset, so the rect is the visible part of the
    // content in content coordinates.
    getDrawingRect(scrollBounds)
    var top = 0f
    var current: View = view
    // Sums getY of the view and each ancestor up to the first NestedScrollView, giving the view's
    // top within that scroll view's content. The view must sit inside a NestedScrollView,
    // otherwise the walk reaches a parent that is not a View and the cast throws.
    while (current !is NestedScrollView) {
        top += current.getY()
        current = current.getParent() as View
    }
    val bottom = top + view.height
    // The strict comparisons need the whole view inside the visible area with no shared edge. With
    // bounds 100..900, a view at top 150 and height 200 (bottom 350) counts as visible, but one
    // whose top is exactly 100 does not.
    return scrollBounds.top < top && scrollBounds.bottom > bottom
}

fun  Context.showAlertDialog(
    msg: String? = null,
    positiveClickListener: DialogInterface.OnClickListener? = null,
    positive: String? = null,
    negativeClickListener: DialogInterface.OnClickListener? = null,
    negative: String? = null,
    cancelable: Boolean = true,
    // The other names callers give the same six arguments.
    message: String? = null, text: String? = null, infoMsg: String? = null,
    onPositiveButtonClick: DialogInterface.OnClickListener? = null, positiveButtonListener: DialogInterface.OnClickListener? = null,
    positiveBtnListener: DialogInterface.OnClickListener? = null, positiveButtonClick: DialogInterface.OnClickListener? = null,
    listener: DialogInterface.OnClickListener? = null, positiveButtonAction: DialogInterface.OnClickListener? = null,
    positiveCallBack: DialogInterface.OnClickListener? = null, posBtnCallBack: DialogInterface.OnClickListener? = null,
    okCallBack: DialogInterface.OnClickListener? = null, onPositiveClick: DialogInterface.OnClickListener? = null,
    onPositiveBtnClick: DialogInterface.OnClickListener? = null, positiveBtnClicked: DialogInterface.OnClickListener? = null,
    positiveAction: DialogInterface.OnClickListener? = null, confirm: DialogInterface.OnClickListener? = null,
    positiveButtonTitle: String? = null, positiveButtonString: String? = null, positiveText: String? = null,
    positiveButtonText: String? = null, positiveBtnText: String? = null, textPositiveBtn: String? = null,
    okString: String? = null, okButtonText: String? = null, posBtnText: String? = null,
    positiveBtnLabel: String? = null, confirmString: String? = null,
    onNegativeButtonClick: DialogInterface.OnClickListener? = null, negativeClick: DialogInterface.OnClickListener? = null,
    negativeButtonListener: DialogInterface.OnClickListener? = null, negativeBtnListener: DialogInterface.OnClickListener? = null,
    negativeCallBack: DialogInterface.OnClickListener? = null, negativeButtonAction: DialogInterface.OnClickListener? = null,
    cancelListener: DialogInterface.OnClickListener? = null,
    negativeButtonTitle: String? = null, negativeButtonString: String? = null, negativeText: String? = null,
    negativeBtnText: String? = null, negativeButtonText: String? = null, cancelString: String? = null,
    isCancelable: Boolean? = null, isCancellable: Boolean? = null
): AlertDialog {
    // Each setting takes the first non-null value among its alternative names, in the order
    // listed, so msg wins over message, then text, then infoMsg.
    val msg = msg ?: message ?: text ?: infoMsg
    val positiveClickListener = positiveClickListener ?: onPositiveButtonClick ?: positiveButtonListener
        ?: positiveBtnListener ?: positiveButtonClick ?: listener ?: positiveButtonAction ?: positiveCallBack
        ?: posBtnCallBack ?: okCallBack ?: onPositiveClick ?: onPositiveBtnClick ?: positiveBtnClicked ?: positiveAction ?: confirm
    val positive = positive ?: positiveButtonTitle ?: positiveButtonString ?: positiveText ?: positiveButtonText
        ?: positiveBtnText ?: textPositiveBtn ?: okString ?: okButtonText ?: posBtnText ?: positiveBtnLabel ?: confirmString
    val negativeClickListener = negativeClickListener ?: onNegativeButtonClick ?: negativeClick ?: negativeButtonListener
        ?: negativeBtnListener ?: negativeCallBack ?: negativeButtonAction ?: cancelListener
    val negative = negative ?: negativeButtonTitle ?: negativeButtonString ?: negativeText ?: negativeBtnText
        ?: negativeButtonText ?: cancelString
    // A non-null isCancelable or isCancellable overrides cancelable, which defaults to true.
    val cancelable = isCancelable ?: isCancellable ?: cancelable
    // show() displays the dialog at once, and the dialog is returned so callers can dismiss it
    // later.
    return AlertDialog.Builder(this)
        .setMessage(msg)
        .apply {
            setCancelable(cancelable)
            // A button is added only when both its listener and a non-empty label are present;
            // otherwise the dialog has no such button.
            if (positiveClickListener != null && !positive.isNullOrEmpty()) {
                setPositiveButton(positive, positiveClickListener)
            }
            if (negativeClickListener != null && !negative.isNullOrEmpty()) {
                setNegativeButton(negative, negativeClickListener)
            }
        }
        .show()
}

/** The same dialog, called with the context as its first argument. */
@JvmName("showAlertDialogFor")
fun showAlertDialog(
    context: Context,
    msg: String? = null,
    positiveClickListener: DialogInterface.OnClickListener? = null,
    positive: String? = null,
    negativeClickListener: DialogInterface.OnClickListener? = null,
    negative: String? = null,
    cancelable: Boolean = true
) = context.showAlertDialog(msg, positiveClickListener, positive, negativeClickListener, negative, cancelable)

fun Context.isAnyCameraAvailable(): Boolean {
    // Asks the package manager whether the device reports any camera at all, then logs the answer
    // before returning it.
    val isAnyCameraAvailable = this.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    AppLogger.e("ContextExtension", "isAnyCameraAvailable $isAnyCameraAvailable")
    return isAnyCameraAvailable
}

/**
 * Same lookup as color().
 */
fun Context.getCompactColor(@ColorRes colorResource: Int): Int {
    return ContextCompat.getColor(this, colorResource)
}

private const val TAG = "ContextExtension"
