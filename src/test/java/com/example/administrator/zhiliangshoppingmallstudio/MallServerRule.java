package com.example.administrator.zhiliangshoppingmallstudio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.io.IOException;
import java.util.concurrent.Callable;

import mallserver.MallServer;

import org.junit.rules.ExternalResource;

/** Starts the server stand-in in-process for each test and points the app's mall.server setting at it. */
public class MallServerRule extends ExternalResource {

    public MallServer server;

    /** Also called by a test to bring a fresh server stand-in up after stopping it. */
    @Override
    public void before() throws IOException {
        server = MallServer.start(0);
        System.setProperty(ZhiLiangShoppingMallApp.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(ZhiLiangShoppingMallApp.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper, where Volley and the xUtils stand-ins answer, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Stores a logged-in user as the login screen does. */
    public static void login(String userid) {
        ZhiLiangShoppingMallApp.editor.putBoolean("hasLogined", true).putString("userid", userid).commit();
    }
}
