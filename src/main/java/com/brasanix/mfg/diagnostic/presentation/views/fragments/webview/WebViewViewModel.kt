/*
 * Turns web view page events into LiveData that the fragment observes. The view model is the web
 * view's callback, passed into the client that fetchWebViewClient builds. Each page start, finish
 * or error updates the loader flag, and some of them also set the page state. When a page starts,
 * it reads the session_id cookie for that URL; once the cookie exists and the URL ends in
 * index.html, it emits RETURN. Load errors for cidmUrl, and any SSL error, emit ERROR, and a
 * dismissPage action from the page triggers a delayed back navigation through the router.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brasanix.cidm.webview.OlaWebView
import com.brasanix.cidm.webview.OlaWebViewClient
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.logging.AppLogger

class WebViewViewModel(
    private val mainRouter: NavigationRouter
) : ViewModel(), OlaWebView.Callback {

    companion object {
        private val TAG = WebViewViewModel::class.java.simpleName
        private const val DISMISS_PAGE = "dismissPage"
    }

    private val _webViewState = MutableLiveData<WebViewState>()
    val webViewState: LiveData<WebViewState> = _webViewState

    private val _showLoader = MutableLiveData <Boolean>()
    val showLoader: LiveData<Boolean> = _showLoader

    private val _cidmSessionId = MutableLiveData <String>()
    val cidmSessionId: LiveData<String> = _cidmSessionId

    /**
     * This has no value until getDefaultJSBridgeName posts the bridge name.
     */
    private val mDefaultJSBridgeName = SingleLiveData<String>()
    val defaultJSBridgeName: LiveData<String> = mDefaultJSBridgeName

    var cidmUrl: String? = null
    var pinScooter: Boolean = false
    var sessionId: String? = null
    var vinNumber: String? = null
    var userLat: String? = null
    var userLong: String? = null

    /**
     * The loader is shown from construction until the first onPageFinished or error callback hides
     * it.
     */
    init {
        _showLoader.value = true
    }

    fun fetchWebViewClient() = OlaWebViewClient(this)

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        AppLogger.d(TAG,"onPageStarted -> current url = $url")
        _showLoader.value = true
        // If the URL's cookies are "a=1; session_id=abc", this yields "abc"; with no such cookie
        // it is null and no state is emitted.
        val cidmSessionId = getCookie(url, "session_id")
        AppLogger.d(TAG,"Session id Cookie = $cidmSessionId")
        cidmSessionId?.let {
            if (url?.endsWith("index.html") == true){
                _webViewState.value = WebViewViewModel.WebViewState.RETURN
            }
        }
    }

    override fun onPageFinished(url: String?) {
        AppLogger.d(TAG,"onPageFinished -> url = $url")
        _showLoader.value = false
    }

   // Returns the value of the first cookie for the site with the given name
   private fun getCookie(siteName: String?, CookieName: String?): String? {
       var mCookieVal: String? = null
       val cookieManager = CookieManager.getInstance()
       val cookies = cookieManager.getCookie(siteName)
       if (cookies != null) {
           // For "a=1; session_id=x=y", the entries are "a=1" and " session_id=x=y"; the second
           // matches after trim and returns "x=y".
           val cookieEntries = cookies.split(";").toTypedArray()
           for (cookie in cookieEntries) {
               // The first entry whose name is the given name wins; the value is everything after
               // the first '='.
               if (cookie.trim().substringBefore("=") == CookieName) {
                   mCookieVal = cookie.substringAfter("=")
                   break
               }
           }
       }
       return mCookieVal
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        AppLogger.d(TAG,"onPageError -> failingUrl: $failingUrl")
        _showLoader.value = false
        // Only failures of exactly cidmUrl change the state, so failed sub-resources or redirected
        // URLs just hide the loader.
        if (failingUrl == cidmUrl) {
            AppLogger.d(TAG,"Web loading error ::: $errorCode ::: $description ::: $failingUrl")
            _webViewState.value = WebViewState.ERROR
        }
    }

    override fun onPageHttpError(errorCode: Int, description: String?, failingUrl: String?) {
        AppLogger.d(TAG,"onPageHttpError -> failingUrl: $failingUrl")
        _showLoader.value = false
        if (failingUrl == cidmUrl) {
            AppLogger.d(TAG,"Web loading error ::: $errorCode ::: $description ::: $failingUrl")
            _webViewState.value = WebViewState.ERROR
        }
    }

    /**
     * Unlike the page errors, this emits ERROR whatever URL raised it.
     */
    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        AppLogger.d(TAG,"onReceivedSslError -> Web loading error ::: $error")
        _showLoader.value = false
        _webViewState.value = WebViewState.ERROR
    }

    /**
     * Both sides are lowercased, so "DismissPage" also matches; any other action name does
     * nothing.
     */
    fun webToNative(actionName: String, jsonObject: String, configParam: String) {
        AppLogger.d("WebViewDebug","actionName:::$actionName jsonObject :::$jsonObject")
        try {
            when{
                TextUtils.equals(actionName.lowercase(), DISMISS_PAGE.lowercase()) -> {
                    handleBackPressed()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * JvmName makes Java callers see this as postDefaultJSBridgeName, and postValue lets it be
     * called off the main thread.
     */
    @JvmName("postDefaultJSBridgeName") fun getDefaultJSBridgeName() {
        mDefaultJSBridgeName.postValue("OlaEvvevelAppInterfaceAndroid")
    }

    fun handleBackPressed() {
        // The router call runs on the main looper 200 ms later, even when this is called from
        // another thread.
        Handler(Looper.getMainLooper()).postDelayed({ mainRouter.backPressed() }, 200)
    }

    /**
     * Within this class, only ERROR and RETURN are ever set.
     */
    enum class WebViewState {
        LOADING,
        ERROR,
        SUCCESS,
        COMPLETE,
        RETURN
    }

}
