/*
 * Declares the native methods that page JavaScript can call through a registered bridge.
 */
package com.brasanix.cidm.webview

import android.webkit.JavascriptInterface

interface WebViewJSInterface {

    @Suppress("unused")
    @JavascriptInterface
    fun webToNative(actionName: String, callBackMethod: String, jsonObject: String)

    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String)
}
