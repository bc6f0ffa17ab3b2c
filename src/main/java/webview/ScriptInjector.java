package webview;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

/**
 * Runs scripts in the page that a WebView shows.
 */
public final class ScriptInjector {

    /** Receives a script's result. */
    public interface Callback {
        /** The script's result as JSON, or null when the script was not run. */
        void onResult(String result);
    }

    public static void injectScript(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }

    /**
     * Runs the script only when the origin (scheme://host[:port]) of the page's url is one of
     * allowedOrigins; otherwise runs nothing and hands the callback null.
     */
    public static void injectScript(WebView webView, String script, Set<String> allowedOrigins, Callback callback) {
        String origin = originOf(webView.getUrl());
        if (origin == null || !allowedOrigins.contains(origin)) {
            callback.onResult(null);
            return;
        }
        webView.evaluateJavascript(script, callback::onResult);
    }

    private static String originOf(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }
}
