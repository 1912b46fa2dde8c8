/*
 * Shows a seven-day forecast from a JSON string passed in the intent, with the city name as the
 * title. onCreate parses the JSON with Gson into WeatherDay and takes its body. If parsing fails
 * or the current-conditions part is missing, it shows a toast and stops, leaving the screen
 * unfilled. Otherwise it fills in the current icon, temperature and wind line, then binds the
 * forecast list to an anonymous CommonAdapter whose convert formats each day's row.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.CommonAdapter;
import com.example.administrator.zhiliangshoppingmallstudio.adapter.ViewHolder;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;
import com.example.administrator.zhiliangshoppingmallstudio.data.weather_7days.WeatherDay;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 7天天气：显示首页缓存的天气（extra "weather"，showapi_res_body格式）和城市名（extra "city"）
 */
public class WeatherActivity extends ImmerseWhiteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        ((TextView) findViewById(R.id.title_textview)).setText(getIntent().getStringExtra("city"));
        findViewById(R.id.left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts as null so that a parse exception and a JSON without a body both end up in the
        // single null check below.
        WeatherDay.ShowapiResBody body = null;
        try {
            body = new Gson().fromJson(getIntent().getStringExtra("weather"), WeatherDay.class).getShowapiResBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning here skips the list setup, so the list stays empty; only the title and the
        // back button work.
        if (body == null || body.getNow() == null) {
            CustomToast.show(this, "暂无天气信息");
            return;
        }
        WeatherDay.ShowapiResBody.Now now = body.getNow();
        ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(now.getWeatherPic(),
                (ImageView) findViewById(R.id.weather_now_imageview), ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
        ((TextView) findViewById(R.id.weather_temperature_textview)).setText(now.getTemperature() + "°");
        ((TextView) findViewById(R.id.weather_now_textview)).setText(now.getWeather() + " " + now.getWindDirection() + " " + now.getWindPower());
        // A missing forecast array becomes an empty list, so the adapter always gets a non-null
        // list and simply shows no rows.
        List<WeatherDay.ShowapiResBody.Forecast> days = body.getForecast() == null
                ? new ArrayList<WeatherDay.ShowapiResBody.Forecast>() : body.getForecast();
        ((ListView) findViewById(R.id.weather_listview)).setAdapter(new CommonAdapter<WeatherDay.ShowapiResBody.Forecast>(this, days, R.layout.weather_day_item) {
            @Override
            public void convert(ViewHolder helper, WeatherDay.ShowapiResBody.Forecast item, int position) {
                String day = item.getDay();
                // 日期为yyyyMMdd，显示为M月d日
                if (day != null && day.length() == 8) {
                    // Characters 4-5 and 6-7 are parsed as integers, which drops leading zeros, so
                    // parts "03" and "05" become 3 and 5 in the displayed text.
                    day = Integer.parseInt(day.substring(4, 6)) + "月" + Integer.parseInt(day.substring(6)) + "日";
                }
                // The first row is labelled as today whatever its date; the other rows show the
                // formatted day, or the raw string when it is not eight characters long.
                helper.setText(R.id.weather_day_textview, position == 0 ? "今天" : day);
                // When day and night weather match, only one is shown; otherwise they are joined
                // with 转, so day A and night B give A转B.
                helper.setText(R.id.weather_day_weather_textview, item.getDayWeather().equals(item.getNightWeather())
                        ? item.getDayWeather() : item.getDayWeather() + "转" + item.getNightWeather());
                // Night temperature comes first because it is the low end of the range.
                helper.setText(R.id.weather_day_temperature_textview, item.getNightAirTemperature() + "° ~ " + item.getDayAirTemperature() + "°");
                ZhiLiangShoppingMallApp.getNostra13ImageLoader().displayImage(item.getDayWeatherPic(),
                        (ImageView) helper.getView(R.id.weather_day_imageview), ZhiLiangShoppingMallApp.getNostra13DisplayImageOptions());
            }
        });
    }
}
