/*
 * A WebView subclass that wraps WebSettings toggles, cookie policy, JavaScript bridges and client
 * setup in setter methods. It also holds a Callback slot for page lifecycle and error events,
 * which CidmWebViewViewModel implements. Scroll changes are forwarded to an optional listener. At
 * construction the view is made focusable, and it reports itself as a text editor for keyboard
 * input.
 */
package com.brasanix.cidm.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

open class OlaWebView @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    var callback: Callback? = null

    // The callback property already compiles to a JVM setter named setCallback, so this method is
    // renamed on the JVM to avoid a signature clash.
    @JvmName("assignCallback")
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
    private var scrollListened: ScrollListener? = null

    init {
        // Runs during construction, after the superclass WebView is built.
        this.init()
    }

    fun setDomStorage(domStorageEnabled: Boolean) {
        settings.domStorageEnabled = domStorageEnabled
    }

    override fun setSaveEnabled(enabled: Boolean) {
        super.setSaveEnabled(enabled)
    }

    fun setFileAccessibility(accessible: Boolean) {
        settings.allowFileAccess = accessible
    }

    fun setZoomControls(zoomControl: Boolean) {
        settings.builtInZoomControls = zoomControl
    }

    fun setJavaScriptEnabled(javaScriptEnabled: Boolean) {
        settings.javaScriptEnabled = javaScriptEnabled
    }

    fun setJavaScriptOpenWindowsAutomatically(openWindowsAutomatically: Boolean) {
        settings.javaScriptCanOpenWindowsAutomatically = openWindowsAutomatically
    }

    fun setDomStorageEnabled(domStorageEnabled: Boolean) {
        settings.domStorageEnabled = domStorageEnabled
    }

    // Only methods annotated with @JavascriptInterface on the object are callable from page
    // script, under interfaceName.
    fun setJavaScriptInterface(olaWebViewJSInterface: WebViewJSInterface, interfaceName: String) {
        addJavascriptInterface(olaWebViewJSInterface, interfaceName)
    }

    fun setThirdPartyCookieEnabled(thirdPartyCookieEnabled: Boolean){
        // Applies to this WebView instance only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, thirdPartyCookieEnabled)
    }

    fun setTheWebViewClient(client: WebViewClient) {
        setWebViewClient(client)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after the superclass update, and only when a listener is present.
        scrollListened?.onScrollChanged(l, t, oldl, oldt)
    }

    protected fun init() {
        isFocusable = true
        // Focus in touch mode lets a tap on a page input field give the view focus.
        isFocusableInTouchMode = true
    }

    override fun onCheckIsTextEditor(): Boolean {
        // Returning true lets the input method treat this view as an editor, so the soft keyboard
        // can attach to web form fields.
        return true
    }

    interface Callback {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onPageHttpError(errorCode: Int, description: String?, failingUrl: String?)
        fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?)
    }

    interface ScrollListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
