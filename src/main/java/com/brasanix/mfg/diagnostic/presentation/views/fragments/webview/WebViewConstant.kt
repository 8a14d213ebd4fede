/*
 * Holds the argument key and JavaScript bridge names that the web view fragment reads to register
 * its native interface.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.webview

object WebViewConstant {
    const val OLA_JS_INTERFACE_KEY: String = "OLA_JS_INTERFACE_KEY"
    const val OLA_CHAT_SUPPORT_JS_INTERFACE: String = "OlaChatSupportJSNativeBridge"
    const val OLA_HIDE_BACK_CLICK_JS_INTERFACE: String = "OlaEvvevelAppInterfaceAndroid"

}
