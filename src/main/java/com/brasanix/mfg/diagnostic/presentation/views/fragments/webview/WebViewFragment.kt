/*
 * Shows a web page by posting form-encoded session, vehicle and location data to a URL taken from
 * the fragment arguments, and registers itself with the page's JavaScript as a native bridge.
 * getWebViewBundle builds those arguments. onViewCreated then copies them into the view model,
 * sets up the web view, posts the data and starts the observers, in that order. The bridge name
 * comes from the arguments, or from the view model's defaultJSBridgeName LiveData when the
 * argument is blank. Each cidmSessionId emission is handed back to the caller as a fragment
 * result, and the fragment then triggers a back press.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.webview

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.JavascriptInterface

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.brasanix.cidm.webview.WebViewJSInterface
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentWebViewBinding
import com.brasanix.mfg.diagnostic.presentation.views.fragments.webview.WebViewConstant.OLA_CHAT_SUPPORT_JS_INTERFACE
import com.brasanix.mfg.diagnostic.presentation.views.fragments.webview.WebViewConstant.OLA_JS_INTERFACE_KEY
import com.brasanix.mfg.logging.AppLogger

import java.net.URLEncoder
import java.nio.charset.Charset

import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewFragment : Fragment(), WebViewJSInterface {

    companion object {
        val TAG: String = WebViewFragment::class.java.simpleName

        /**
         * Stores every value as a string: pingScooter becomes "true" or "false", and a coordinate
         * such as 12.5 becomes "12.5" only when it is non-null. The bridge key is always set to
         * the chat support name, so bundles built here never fall back to the view model's default
         * bridge.
         */
        fun getWebViewBundle(webViewUrl:String, cidmSessionId: String,
                             vinNumber: String,pingScooter: Boolean = false,userlat:Double?=null,userlang:Double?=null
        ) =
            Bundle().apply {
                putString(WEB_VIEW_URL, webViewUrl)
                putString(CIDM_SESSION_ID, cidmSessionId)
                putString(VIN_NUMBER, vinNumber)
                putString(PING_SCOOTER, pingScooter.toString())
                userlat?.let { putString(USER_LAT, it.toString()) }
                userlang?.let { putString(USER_LONG, it.toString()) }
                putString(OLA_JS_INTERFACE_KEY, OLA_CHAT_SUPPORT_JS_INTERFACE)
            }
        private const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val CIDM_SESSION_ID = "CIDM_SESSION_ID"
        const val PING_SCOOTER = "PING_SCOOTER"
        const val VIN_NUMBER = "VIN_NUMBER"
        /**
         * These two key strings match the parameter names posted in webViewSupportData.
         */
        const val USER_LAT = "user_lat"
        const val USER_LONG = "user_long"
        /**
         * Request key that callers listen on to receive the session id result.
         */
        const val REQ_KEY_CIDM_SESSION = "REQ_CIDM_SESSION"


    }

    private val viewModel: WebViewViewModel by viewModel()

    private lateinit var binding: FragmentWebViewBinding

    /**
     * Extension that wraps the lambda in an Observer, so body receives each emitted value,
     * possibly null.
     */
    fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T?) -> Unit) =
        liveData.observe(this, Observer(body))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d("devTest","enetered into web view fragment")
        // Arguments must reach the view model before loadWebView reads cidmUrl and the post data.
        // Settings come before loading so the bridge and client are in place when the page starts.
        initArguments()
        initWebViewSettings()
        loadWebView()
        initObservers()
    }

    private fun initObservers() {
        // Runs on every emission. The value, even null, is put in the result before the back press
        // closes this screen.
        viewLifecycleOwner.observe(viewModel.cidmSessionId) {
            val result = Bundle().apply {
                putString(CIDM_SESSION_ID, it)
            }
            setFragmentResult(REQ_KEY_CIDM_SESSION, result)
            activity?.onBackPressed()
        }
        // Emits only after setJavaScriptInterface asked the view model for a default name because
        // the argument was blank.
        viewLifecycleOwner.observe(viewModel.defaultJSBridgeName) {
            it?.let {
                binding.webView.setJavaScriptInterface(this, it)
            }
        }
    }

    private fun initArguments() {
        // A field is set only when its key is present, so missing keys leave the view model's
        // current values untouched.
        arguments?.let {
            with(viewModel) {
                if (it.containsKey(WEB_VIEW_URL)) {
                     val webViewUrl = it.getString(WEB_VIEW_URL)
                    Log.e("TEST",webViewUrl.toString())
                    cidmUrl = webViewUrl
                }
                if (it.containsKey(CIDM_SESSION_ID)) {
                    val cidmSessionId = it.getString(CIDM_SESSION_ID)
                    sessionId = cidmSessionId
                }
                if (it.containsKey(VIN_NUMBER)) {
                    val vinNumber = it.getString(VIN_NUMBER)
                    this.vinNumber = vinNumber
                }
                if (it.containsKey(USER_LAT)) {
                    val userLat = it.getString(USER_LAT)
                    this.userLat = userLat
                }
                if (it.containsKey(USER_LONG)) {
                    val userLong = it.getString(USER_LONG)
                    this.userLong = userLong
                }
                if (it.containsKey(PING_SCOOTER)) {
                    val pingScooter = it.getString(PING_SCOOTER)
                    AppLogger.d("DevTesting","${java.lang.Boolean.parseBoolean(pingScooter)}")
                    // parseBoolean gives true only for "true" in any letter case; null or any
                    // other text gives false.
                    this.pinScooter = java.lang.Boolean.parseBoolean(pingScooter)
                }

            }
        }
    }

    private fun loadWebView() {
        Log.e("TEST","2")
        // Clears the cache before each post. If cidmUrl is null, nothing is loaded.
        binding.webView.clearCache(true)
        val supportUrl = viewModel.cidmUrl
        val postData = webViewSupportData()
        val postDataBuffer = postData.toByteArray(Charset.forName("UTF-8"))
        supportUrl?.let {

            Log.e("TEST",it.toString())
            binding.webView.postUrl(it, postDataBuffer)
        }
    }

    /**
     * session_id and vin_number are always sent, as empty strings when null. Coordinates are sent
     * only when present, and locate_scooter only when pinScooter is true. For example, session "a
     * b" and VIN "V1" give "session_id=a+b&vin_number=V1", in HashMap iteration order.
     */
    private fun webViewSupportData(isUdaUuidRequired: Boolean = false): String {
        AppLogger.d("vin", "${viewModel.vinNumber}")
        // Only whether a session id is present is logged, never its value
        AppLogger.d("session id", "${viewModel.sessionId != null}")
        AppLogger.d("url", "${viewModel.cidmUrl}")
        val parameterMap: MutableMap<String, String> = HashMap()

        viewModel.sessionId.let {
            parameterMap["session_id"] = it ?: ""
        }

        viewModel.vinNumber.let {
            parameterMap["vin_number"] = it ?: ""
        }
        viewModel.userLat?.let { parameterMap["user_lat"] = it }
        viewModel.userLong?.let { parameterMap["user_long"] = it }
        AppLogger.d("DevTesting","${viewModel.pinScooter}")
        if(viewModel.pinScooter) {
            viewModel.pinScooter.let {
                parameterMap["locate_scooter"] = it.toString()
            }
        }
        var urllogs = ""
        // Values are URL-encoded but keys are not. dropLast removes the trailing "&"; the map
        // always holds at least two entries.
        for ((key, value) in parameterMap) {
            urllogs += "$key" + "=" + URLEncoder.encode(
                value, "UTF-8"
            ) + "&"
        }
        return urllogs.dropLast(1)
    }

    private fun initWebViewSettings() {
        with(binding.webView) {
            setFocusable(true)
            setJavaScriptInterface()
            setJavaScriptEnabled(true)
            setJavaScriptOpenWindowsAutomatically(true)
            setDomStorage(true)
            setWebViewClient()
            handleKeyboard()
        }
    }

    private fun handleKeyboard() {
        // From API 30, the window stops fitting system windows and the root is padded by hand.
        // With a 24px status bar and a 300px keyboard, the padding is top 24 and bottom 300,
        // keeping the page below the bar and above the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(false)
            binding.root.setOnApplyWindowInsetsListener { view, insets ->
                val statusBarHeight =
                    insets.getInsets(WindowInsets.Type.statusBars()).top
                val imeHeight =
                    insets.getInsets(WindowInsets.Type.ime()).bottom
                binding.root.setPadding(0, statusBarHeight, 0, imeHeight)
                // Returns the insets unchanged so dispatch to child views continues.
                insets
            }
        } else {
            // Older versions pan the window instead so the focused field stays visible.
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
    }


    private fun setWebViewClient() {
        // The client object comes from the view model.
        binding.webView.setTheWebViewClient(viewModel.fetchWebViewClient())
    }

    override fun onDestroyView() {
        AppLogger.d(TAG, "onDestroyView")
        // Clears the callback before destroying the web view, ahead of super.
        binding.webView.setCallback(null)
        binding.webView.destroy()
        super.onDestroyView()
    }

    /* WebViewJSInterface */
    private fun setJavaScriptInterface() {
        // A missing key yields the "" default. Missing arguments yield null, which the check below
        // treats as blank.
        val webInterface = arguments?.getString(OLA_JS_INTERFACE_KEY, ""
        )
        AppLogger.d(TAG, "interface webview  data::>> $webInterface")

        // A non-empty name is registered at once. Otherwise the defaultJSBridgeName observer
        // registers it later.
        if (webInterface?.isNotEmpty() == true) {
            binding.webView.setJavaScriptInterface(this, webInterface)
        } else {
            viewModel.getDefaultJSBridgeName()
        }
    }

    @JavascriptInterface
    override fun webToNative(actionName: String, callBackMethod: String, jsonObject: String) {
        AppLogger.d(TAG, "interface webToNative  data::>> $actionName")
        viewModel.webToNative(actionName, jsonObject, viewModel.cidmUrl ?: "")
    }

    @JavascriptInterface
    override fun getBase64FromBlobData(base64Data: String) {
        AppLogger.d(TAG, "base64 data::>> $base64Data")
    }
}
