/*
 * Shows the live weather for the city passed as the extra "city", using an asynchronous AMap
 * weather search started in onCreate. onWeatherLiveSearched writes either the weather lines or a
 * failure message into tv_message.
 */
package com.quaralix.diandiandriver.function;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;

/**
 * 天气预报: the live weather of the city given as extra "city".
 */
public class WeatherActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener {

	TextView tv_message;
	/**
	 * Kept in a field so the failure message can name the city; null if the extra is missing.
	 */
	String city;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_list);
		((TextView) findViewById(R.id.tv_title)).setText("天气预报");
		findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_message = (TextView) findViewById(R.id.tv_message);
		city = getIntent().getStringExtra("city");
		WeatherSearch weatherSearch = new WeatherSearch(this);
		weatherSearch.setQuery(new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE));
		weatherSearch.setOnWeatherSearchListener(this);
		weatherSearch.searchWeatherAsyn();
	}

	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
		// 1000 is the success code; any other code, or a result without a live part, shows the
		// fallback message.
		if (rCode == 1000 && result != null && result.getLiveResult() != null) {
			LocalWeatherLive live = result.getLiveResult();
			// One line each for the city, the weather with its temperature in ℃, the wind
			// direction and force, the humidity in percent, and the report time.
			tv_message.setText(live.getCity() + "\n" + live.getWeather() + "  " + live.getTemperature() + "℃\n"
					+ live.getWindDirection() + "风  " + live.getWindPower() + "级\n湿度  " + live.getHumidity()
					+ "%\n发布时间  " + live.getReportTime());
		} else {
			tv_message.setText("未获取到" + city + "的天气信息");
		}
	}
}
