/*
 * Stand-in for org.xutils.x, the entry point of the xUtils 3 library, which no registry serves.
 * Only the HTTP part that the app calls is here; it needs no initialisation.
 */
package org.xutils;

import org.xutils.http.HttpManager;

public final class x {

    private static final HttpManager HTTP_MANAGER = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP_MANAGER;
    }
}
