/*
 * Fetches weather for a coordinate on a background thread and hands the raw JSON text to the
 * caller's Handler. Each getWeather call starts a new thread. The thread builds the query URL,
 * checks the HTTP status and then the body's own result code, and posts a message only when both
 * pass. Every other path ends silently or with a log line, so the caller must not wait for a
 * reply.
 */
package com.example.administrator.zhiliangshoppingmallstudio.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 按经纬度查询天气：当前天气和7天预报（showapi_res_body格式，见data.weather_7days.WeatherDay）。
 * 在子线程里请求，成功后向handler发送arg1为1、obj为返回字符串的消息；请求失败或没有天气数据时不发送。
 */
public class Weather {
    private static final String WEATHER_URL = "https://route.weather.example/weather/gps-to-weather.json";

    /**
     * lat and lon arrive as strings and are only URL-encoded, so any text is accepted here; bad
     * coordinates are caught only by the service's result code. The message is delivered on the
     * thread of the handler's Looper.
     */
    public void getWeather(final String lat, final String lon, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = ZhiLiangShoppingMallApp.rewriteServerUrl(WEATHER_URL
                            + "?lat=" + URLEncoder.encode(lat, "UTF-8") + "&lng=" + URLEncoder.encode(lon, "UTF-8") + "&needMoreDay=1");
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and each read wait up to 20 seconds before throwing, and the
                    // catch below logs the exception.
                    con.setConnectTimeout(20000);
                    con.setReadTimeout(20000);
                    // Any status other than 200 ends the thread with no message and no log.
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = con.getInputStream();
                    try {
                        byte[] buf = new byte[1024];
                        // Reads 1 KB at a time until read returns -1 at end of stream, so a body
                        // of any length is collected.
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    // 接口自己的结果码：非0（如坐标无效）时没有天气数据
                    if (new JSONObject(out.toString("UTF-8")).optInt("showapi_res_code", -1) != 0) {
                        return;
                    }
                    // arg1 = 1 marks success; the same body text is decoded again for obj.
                    Message msg = Message.obtain();
                    msg.arg1 = 1;
                    msg.obj = out.toString("UTF-8");
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Malformed URLs, network errors, non-JSON bodies and a null handler all end
                    // up here and are only logged.
                    Log.e("Weather", "天气请求失败: " + e.getMessage());
                }
            }
        }.start();
    }
}
