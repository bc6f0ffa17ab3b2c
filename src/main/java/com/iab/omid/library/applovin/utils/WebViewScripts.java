/*
 * Forwards script injection into a WebView to ScriptInjector, either with only the script or
 * together with an origin set and a callback, passing every argument through unchanged.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

import webview.ScriptInjector;

public class WebViewScripts {
    public void injectScript(WebView webview, String script) {
        ScriptInjector.injectScript(webview, script);
    }

    public void injectScript(WebView webview, String script, Set<String> allowedOrigins, ScriptInjector.Callback callback) {
        ScriptInjector.injectScript(webview, script, allowedOrigins, callback);
    }
}
