// Stand-in for the AMap search SDK's live weather of a city: one entry of weather.json.
package com.amap.api.services.weather;

import com.alibaba.fastjson.JSONObject;

/**
 * Unlike AMap's class, this has no getProvince or getAdCode getters.
 */
public class LocalWeatherLive {

    private final JSONObject live;

    LocalWeatherLive(JSONObject live) {
        this.live = live;
    }

    public String getCity() {
        return live.getString("city");
    }

    public String getWeather() {
        return live.getString("weather");
    }

    public String getTemperature() {
        return live.getString("temperature");
    }

    public String getWindDirection() {
        return live.getString("windDirection");
    }

    public String getWindPower() {
        return live.getString("windPower");
    }

    public String getHumidity() {
        return live.getString("humidity");
    }

    public String getReportTime() {
        return live.getString("reportTime");
    }
}
