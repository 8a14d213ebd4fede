/*
 * Backs a CIDM login WebView. It turns page callbacks into LiveData for loader visibility, page
 * state and the session id. Setting cidmUrl saves a login type chosen from the page's host, and it
 * also sets which failing URL counts as an error. At page start, and again five seconds after page
 * finish, it reads the session_id cookie. When that cookie exists the id is posted, and a URL
 * ending in index.html also moves the state to RETURN.
 */
package com.brasanix.cidm.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brasanix.cidm.domain.usecase.AnalyticCidmUseCase
import com.brasanix.cidm.logintype.usecases.SaveCidmLoginTypeUseCase
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.logging.AppLogger
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CidmWebViewViewModel(
    private val saveCidmLoginTypeUseCase: SaveCidmLoginTypeUseCase,
    private val cidmServiceBaseUrl: String,
    private val cidmPlantBaseUrl: String,
    private val analyticUseCase: AnalyticCidmUseCase
) : ViewModel(),
    OlaWebView.Callback {

    private val _webViewState = MutableLiveData<WebViewState>()
    val webViewState: LiveData<WebViewState> = _webViewState

    private val _showLoader = MutableLiveData<Boolean>()
    val showLoader: LiveData<Boolean> = _showLoader

    /**
     * Can receive the same id twice per page, once from page start and once from the delayed
     * finish check.
     */
    private val _cidmSessionId = MutableLiveData<String>()
    val cidmSessionId:LiveData<String> = _cidmSessionId

    var cidmUrl: String? = null
        set(value) {
            field = value
            try {
                val urlObj = URI(value)
                val cidmBaseUrl = urlObj.scheme + "://" + urlObj.authority + "/"

                // Login type is derived from which CIDM host (and port) the page is served from
                when (cidmBaseUrl) {
                    cidmServiceBaseUrl -> {
                        onSelectLoginType(10000)
                    }

                    cidmPlantBaseUrl -> {
                        onSelectLoginType(20000)
                    }
                }
                AppLogger.d(TAG, "cidm base url: $cidmBaseUrl")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    init {
        // The loader starts visible, so it shows before the first onPageStarted arrives.
        _showLoader.value = true
    }

    private fun onSelectLoginType(loginType: Int) {
        saveCidmLoginTypeUseCase.invoke(viewModelScope, loginType)
    }

    enum class WebViewState {
        LOADING, ERROR, SUCCESS,COMPLETE,RETURN
    }

    /**
     * The client is built with this view model, which implements OlaWebView.Callback.
     */
    fun fetchWebViewClient() = OlaWebViewClient(this)

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        AppLogger.d(TAG, "onPageStarted -> current url = $url")
        _showLoader.value = true

        val sessionCookie = getCookie(url,"session_id")
        AppLogger.d(TAG, "Session id Cookie = ${sessionCookie?.let { "***" }}")
        AppLogger.d(TAG, "Cidm Session id Cookie = ${sessionCookie?.let { "***" }}")
        sessionCookie?.let {
            // Assigning .value needs the main thread, while postValue hands the id over later from
            // any thread.
            if(url?.endsWith("index.html") == true)
                _webViewState.value = WebViewState.RETURN
            _cidmSessionId.postValue(sessionCookie)
        }
    }

    override fun onPageFinished(url: String?) {
        AppLogger.d(TAG, "onPageFinished -> url = $url")
        // Runs on Dispatchers.Main, so the .value assignments after the delay are allowed.
        CoroutineScope(Dispatchers.Main).launch {
            _showLoader.value = false
            // Give the page time to set its session cookie
            delay(5000L)
            val sessionCookie = getCookie(url,"session_id")
            AppLogger.d(TAG, "Session id Cookie = ${sessionCookie?.let { "***" }}")
            AppLogger.d(TAG, "Cidm Session id Cookie = ${sessionCookie?.let { "***" }}")
            sessionCookie?.let {
                if(url?.endsWith("index.html") == true)
                    _webViewState.value = WebViewState.RETURN
                _cidmSessionId.postValue(sessionCookie)
            }
        }
    }


    /**
     * Splits CookieManager's cookie header for siteName on semicolons. For example, "a=1;
     * session_id=ab=c" gives "ab=c" for session_id. Returns null when there is no header or no
     * entry with that name.
     */
    private fun getCookie(siteName: String?, cookieName: String) : String? {
        var cookieValue : String?= null

        val cookieManager : CookieManager = CookieManager.getInstance();
        // Acceptance is set on the process-wide CookieManager on every read.
        cookieManager.setAcceptCookie(true)
        val cookies: String? = cookieManager.getCookie(siteName)

        cookies?.let {
            AppLogger.d(TAG, " Cookie filter ==== = ${cookies.split(";").joinToString(";") { it.substringBefore("=") }}")
            val cookieEntries = cookies.split(";")
            for (cookie in cookieEntries){
                // The first entry whose name is cookieName wins. Its value is everything after the
                // first "=".
                if (cookie.trim().substringBefore("=") == cookieName){
                    cookieValue = cookie.substringAfter("=")
                    break
                }
            }
        }
        return cookieValue
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        AppLogger.d(TAG, "onPageError -> failingUrl: $failingUrl")
        _showLoader.value = false
        // Exact string match: failures for any other URL only hide the loader, even one that
        // differs by a trailing slash.
        if (failingUrl == cidmUrl) {
            AppLogger.d(TAG, "Web loading error ::: $errorCode ::: $description ::: $failingUrl")
            _webViewState.value = WebViewState.ERROR
        }
    }

    override fun onPageHttpError(errorCode: Int, description: String?, failingUrl: String?) {
        AppLogger.d(TAG, "onPageHttpError -> failingUrl: $failingUrl")
        _showLoader.value = false
        // Same rule for HTTP error responses: only the main cidmUrl switches to ERROR.
        if (failingUrl == cidmUrl) {
            AppLogger.d(TAG, "Web loading error ::: $errorCode ::: $description ::: $failingUrl")
            _webViewState.value = WebViewState.ERROR
        }
    }

    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        AppLogger.d(TAG, "onReceivedSslError -> Web loading error ::: $error")
        _showLoader.value = false
        // Unlike the other error callbacks, any SSL error moves to ERROR whatever its URL.
        _webViewState.value = WebViewState.ERROR
    }

    fun sendLoginPageViewedEvent() {
       // Builds a login_screen_viewed event with an empty property map and passes it to the use
       // case along with viewModelScope.
       viewModelScope.launch(Dispatchers.IO){
           val eventParams = EventParams().apply {
               this.eventName = "login_screen_viewed"
               this.properties = hashMapOf()
           }

           analyticUseCase.invoke(viewModelScope, eventParams)
       }
    }

    companion object {
        private val TAG = CidmWebViewViewModel::class.java.simpleName
    }
}
