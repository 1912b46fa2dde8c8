/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (library not served); only
 * its HttpMethod names are used.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        POST
    }
}
