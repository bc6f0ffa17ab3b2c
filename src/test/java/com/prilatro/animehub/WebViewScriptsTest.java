/*
 * Checks both injectScript forms of WebViewScripts against a Robolectric WebView. The plain form
 * evaluates the script. The origin-checked form evaluates it only when the loaded page's origin is
 * allowed, and otherwise hands null to the callback.
 */
package com.prilatro.animehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.iab.omid.library.applovin.utils.WebViewScripts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewScriptsTest {
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    private final ShadowWebView shadow = shadowOf(webView);
    /**
     * Collects each value handed to the callback. JUnit builds a new instance per test, so each
     * test starts with an empty list and a fresh WebView.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void plainCallRunsScript() {
        new WebViewScripts().injectScript(webView, "a()");
        assertEquals("a()", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void allowedOriginRunsScriptAndHandsOnResult() {
        webView.loadUrl("https://example.org:8443/page?q=1");
        new WebViewScripts().injectScript(webView, "b()", Set.of("https://example.org:8443"), results::add);
        assertEquals("b()", shadow.getLastEvaluatedJavascript());
        // Simulates the page returning "42"; the callback must pass it through unchanged.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("42");
        assertEquals(List.of("42"), results);
    }

    @Test
    public void otherOriginRunsNothing() {
        webView.loadUrl("https://example.org/page");
        new WebViewScripts().injectScript(webView, "c()", Set.of("https://example.org:8443", "http://example.org"), results::add);
        assertNull(shadow.getLastEvaluatedJavascript());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
