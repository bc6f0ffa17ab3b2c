package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

import webview.ScriptInjector;

/**
 * Each method forwards its arguments unchanged to the matching static ScriptInjector call.
 */
public class WebViewScripts {
    public void injectScript(WebView webview, String str) {
        ScriptInjector.injectScript(webview, str);
    }

    public void injectScript(WebView webview, String str, Set<String> set, ScriptInjector.Callback callback) {
        ScriptInjector.injectScript(webview, str, set, callback);
    }
}
