/*
 * Stand-in for the X5 (Tencent TBS) WebSettings, which cannot be had: passes each setting on to
 * the platform android.webkit.WebSettings of the wrapped WebView.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    /** The platform's mixed-content modes (0 = always allow). */
    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    /** The platform's cache modes (2 = no cache). */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
