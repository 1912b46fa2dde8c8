package com.example.administrator.zhiliangshoppingmallstudio.data.weather_7days;

import com.google.gson.annotations.SerializedName;

/**
 * Current weather from the reply that http.Weather hands to the home page. The weather service
 * answers with snake_case keys, which the annotations map onto the camel-case fields.
 */
public class WeatherDay {

    @SerializedName("showapi_res_body")
    private ShowapiResBody showapiResBody;

    public ShowapiResBody getShowapiResBody() {
        return showapiResBody;
    }

    public static class ShowapiResBody {

        private Now now;

        public Now getNow() {
            return now;
        }

        public static class Now {

            @SerializedName("weather_pic")
            private String weatherPic;
            private String temperature;
            private String weather;
            @SerializedName("wind_direction")
            private String windDirection;
            @SerializedName("wind_power")
            private String windPower;

            public String getWeatherPic() {
                return weatherPic;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getWeather() {
                return weather;
            }

            public String getWindDirection() {
                return windDirection;
            }

            public String getWindPower() {
                return windPower;
            }
        }
    }
}
