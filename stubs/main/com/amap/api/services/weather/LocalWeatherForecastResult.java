// Stand-in for the AMap search SDK's weather forecast result: named by the listener, never delivered.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
