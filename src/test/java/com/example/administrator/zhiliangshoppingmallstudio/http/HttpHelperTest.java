/*
 * Robolectric test of HttpHelper's error path: it points the app at a port where nothing listens
 * and checks that the listener receives the error tag. Answer records the tag from either callback
 * and runs the main looper until one arrives.
 */
package com.example.administrator.zhiliangshoppingmallstudio.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests sent through the app's own Volley queue. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /** Records the one answer that HttpHelper hands to its listener. */
    static class Answer implements HttpHelper.TaskListener {
        String tag;

        @Override
        public void taskError(String tag, String message) {
            this.tag = tag;
        }

        @Override
        public void taskFinish(String tag, String response) {
            this.tag = tag;
        }

        /** Runs the main looper, where Volley delivers, until an answer arrives. */
        Answer await() throws InterruptedException {
            // Gives up after 15 seconds and returns with tag still null, so the assertion fails
            // instead of the test hanging.
            long end = System.currentTimeMillis() + 15000;
            while (tag == null && System.currentTimeMillis() < end) {
                // Volley delivers its answers on the main looper, which Robolectric only runs when
                // it is idled.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    @After
    public void tearDown() {
        // Clears the server property so later tests use the default address.
        System.clearProperty(ZhiLiangShoppingMallApp.SERVER_PROPERTY);
    }

    @Test
    public void welcomeAdWithNoServerListeningIsAnError() throws Exception {
        int port;
        // Port 0 lets the system choose a free port; closing the socket straight away leaves
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(ZhiLiangShoppingMallApp.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Answer answer = new Answer();
        // The listener is handed to getInstance before the request is made, since the answer is
        // reported to it.
        HttpHelper.getInstance(answer);
        HttpHelper.getWelcomeAd();

        assertEquals("getWelcomeAd_error", answer.await().tag);
    }
}
