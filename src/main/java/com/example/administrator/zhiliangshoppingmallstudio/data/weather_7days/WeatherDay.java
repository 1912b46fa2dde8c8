/*
 * Mirrors the weather reply: the top-level showapi_res_body holds a Now with current conditions
 * and a list of Forecast days. Every value, temperatures included, is a String, so numbers must be
 * parsed where they are used.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.weather_7days;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Current weather and the 7-day forecast (WeatherActivity) from the reply that http.Weather hands to the home page. The weather service
 * answers with snake_case keys, which the annotations map onto the camel-case fields.
 */
public class WeatherDay {

    @SerializedName("showapi_res_body")
    private ShowapiResBody showapiResBody;

    public ShowapiResBody getShowapiResBody() {
        return showapiResBody;
    }

    public static class ShowapiResBody {

        /**
         * now, forecast, day, temperature and weather carry no annotation, so with Gson's default
         * naming their JSON keys must equal the field names; renaming one leaves it null without
         * any error.
         */
        private Now now;
        /**
         * forecast keeps the days in reply order; it is null when the key is missing, and nothing
         * here limits its length to seven.
         */
        private List<Forecast> forecast;

        public Now getNow() {
            return now;
        }

        public List<Forecast> getForecast() {
            return forecast;
        }

        public static class Forecast {

            private String day;
            /**
             * For annotated fields the string, not the Java name, is what must match the reply
             * key; the Java field itself can be renamed freely.
             */
            @SerializedName("day_weather")
            private String dayWeather;
            @SerializedName("night_weather")
            private String nightWeather;
            @SerializedName("day_air_temperature")
            private String dayAirTemperature;
            @SerializedName("night_air_temperature")
            private String nightAirTemperature;
            /**
             * Only a day picture is mapped for each forecast day; there is no night counterpart.
             */
            @SerializedName("day_weather_pic")
            private String dayWeatherPic;

            public String getDay() {
                return day;
            }

            public String getDayWeather() {
                return dayWeather;
            }

            public String getNightWeather() {
                return nightWeather;
            }

            public String getDayAirTemperature() {
                return dayAirTemperature;
            }

            public String getNightAirTemperature() {
                return nightAirTemperature;
            }

            public String getDayWeatherPic() {
                return dayWeatherPic;
            }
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
