// Stand-in for the AMap search SDK's weather search (a server; answered locally): the live weather of
// a city (a name such as "合肥" or "合肥市", or its adcode) from the small data file weather.json beside
// this class. The answer reaches the listener on the main looper with error code 1000 (success), or
// 1901 (invalid parameter) and no result for a city the file does not hold.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class WeatherSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        JSONObject found = null;
        String city = query.city == null ? "" : query.city;
        for (Object item : JSON.parseArray(read())) {
            JSONObject live = (JSONObject) item;
            if (!city.isEmpty() && (live.getString("city").startsWith(city) || city.startsWith(live.getString("city"))
                    || city.equals(live.getString("adcode")))) {
                found = live;
            }
        }
        final LocalWeatherLiveResult result = found == null ? null : new LocalWeatherLiveResult(new LocalWeatherLive(found));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onWeatherLiveSearched(result, result == null ? 1901 : 1000);
            }
        });
    }

    private static String read() {
        try (InputStream in = WeatherSearch.class.getResourceAsStream("weather.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);
    }
}
