/*
 * Stand-in for the X5 (Tencent TBS) SslError, which cannot be had: the certificate error passed to
 * WebViewClient.onReceivedSslError. The app reads nothing from it.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
