/*
 * Stand-in for the X5 (Tencent TBS) SslErrorHandler, which cannot be had: passed to
 * WebViewClient.onReceivedSslError and backed by the platform android.webkit.SslErrorHandler.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    /** Stops loading the page whose certificate failed. */
    void cancel();
}
