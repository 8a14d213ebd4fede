/*
 * Hosts a web page whose URL arrives in the fragment arguments and reports back the session id
 * that the view model publishes. The start URL is stored on the view model first, then the web
 * view is set up, loaded and observed, in that order. When a session id is emitted, it is posted
 * as a fragment result and the fragment closes itself through a back press.
 */
package com.brasanix.cidm.webview

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.brasanix.cidm.databinding.FragmentCidmWebViewBinding
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class CidmWebViewFragment : Fragment() {

    private val viewModel by viewModel<CidmWebViewViewModel>()
    private lateinit var binding: FragmentCidmWebViewBinding

    companion object {
        val TAG = CidmWebViewFragment::class.java.simpleName
        private const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val REQ_KEY_CIDM_SESSION = "REQ_CIDM_SESSION"
        const val CIDM_SESSION_ID = "CIDM_SESSION_ID"

        /**
         * Builds the arguments that initArguments reads back under the same private key.
         */
        fun getWebViewBundle(
            webViewUrl: String
        ) = Bundle().apply {
            putString(WEB_VIEW_URL, webViewUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCidmWebViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader and error views follow the view model's LiveData while the view lives.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Must run before loadWebView, which reads viewModel.cidmUrl; without a URL argument
        // nothing is loaded, but the page-viewed event is still sent.
        initArguments()
        initWebViewSettings()
        loadWebView()
        initObservers()
    }

    fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) =
        liveData.observe(this, Observer(body))

    private fun initObservers() {
        // Every emitted id is returned to the caller under REQ_KEY_CIDM_SESSION and
        // CIDM_SESSION_ID, so the listener must be registered with that request key.
        viewLifecycleOwner.observe(viewModel.cidmSessionId) { cidmSessionId ->
                val resultBundle = Bundle()
                resultBundle.putString(CIDM_SESSION_ID, cidmSessionId)
                setFragmentResult(REQ_KEY_CIDM_SESSION, resultBundle)
                activity?.onBackPressed()
        }
    }

    private fun initArguments() {
        arguments?.let { inputData ->
            if (inputData.containsKey(WEB_VIEW_URL)) {
                val webViewUrl = inputData.getString(WEB_VIEW_URL)
                // getString can still yield null here, which leaves cidmUrl null and skips the
                // load.
                viewModel.cidmUrl = webViewUrl
            }
        }
    }


    private fun loadWebView() {
        // Drops cached content before each load, so the page is fetched fresh every time the view
        // is created.
        binding.webView.clearCache(true)
        viewModel.cidmUrl?.let {
            binding.webView.loadUrl(it)
        }
        viewModel.sendLoginPageViewedEvent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        with(binding.webView) {
            setFocusable(true)
            setJavaScriptEnabled(true)
            setJavaScriptOpenWindowsAutomatically(true)
            setDomStorage(true)
        }
        setWebViewClient()
        handleKeyboard()
    }

    // Keeps the web content clear of the status bar and the soft keyboard
    private fun handleKeyboard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(false)
            // A 24 px status bar and a 300 px keyboard give padding (0, 24, 0, 300); the insets
            // are returned unconsumed, so child views still receive them.
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                val typeMask: Int = WindowInsets.Type.statusBars()
                val statusBarHeight: Int = insets.getInsets(typeMask).top
                val imeHeight = insets.getInsets(WindowInsets.Type.ime()).bottom
                binding.root.setPadding(0, statusBarHeight, 0, imeHeight)
                return@setOnApplyWindowInsetsListener insets
            }
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    private fun setWebViewClient() {
        // The cast throws ClassCastException if the view model's client is not a WebViewClient.
        val webViewClient = viewModel.fetchWebViewClient() as WebViewClient
        binding.webView.setTheWebViewClient(webViewClient)
        binding.webView.setThirdPartyCookieEnabled(true)
    }

    override fun onDestroyView() {
        AppLogger.d(TAG, "onDestroyView")
        binding.webView.apply {
            // The callback is cleared before destroy so the released web view no longer calls into
            // this fragment.
            setCallback(null)
            destroy()
        }
        super.onDestroyView()
    }
}
