/*
 * Fetches weather JSON for a point near Changchun through Weather.getWeather and keeps the text of
 * the message delivered to a main-looper handler. It then opens WeatherActivity with that text and
 * a city name, and checks the title, the current temperature and the seven forecast rows.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.MallServerRule;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.http.Weather;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather of the nearest station, shown with its 7-day forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void showsTheFetchedWeatherOfTheNearestStation() throws Exception {
        // A one-element array lets the anonymous handler pass its result back, since an inner
        // class cannot assign to a local variable.
        final String[] json = new String[1];
        new Weather().getWeather("43.9", "125.3", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // msg.obj is turned into a string and handed on unchanged as the activity's
                // weather extra.
                json[0] = msg.obj.toString();
            }
        });
        // The fetch answers asynchronously, so the test waits until the handler has stored a
        // value.
        MallServerRule.await(() -> json[0] != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("city", "长春市").putExtra("weather", json[0]);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        assertEquals("长春市", ((TextView) activity.findViewById(R.id.title_textview)).getText().toString());
        // The expected -8° comes from the fetched reply, so this check depends on what the server
        // returns for these coordinates.
        assertEquals("-8°", ((TextView) activity.findViewById(R.id.weather_temperature_textview)).getText().toString());
        assertEquals(7, ((ListView) activity.findViewById(R.id.weather_listview)).getAdapter().getCount());
    }
}
