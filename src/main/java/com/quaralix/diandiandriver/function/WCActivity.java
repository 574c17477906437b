/*
 * Finds public toilets near the driver with an AMap POI search and lists each one's name, address
 * and straight-line distance. The position comes from the sticky AMapLocation on the default
 * EventBus. Without one, the screen shows a message and no search starts. onPoiSearched runs when
 * the asynchronous search finishes and measures against myLatLng, which is set before the search
 * begins.
 */
package com.quaralix.diandiandriver.function;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近厕所: the public toilets within 3 km of the driver's last fix, nearest first, with their
 * distance.
 */
public class WCActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

	ListView lv_list;
	TextView tv_message;
	/**
	 * Set before the search starts, so it is ready when onPoiSearched measures distances.
	 */
	LatLng myLatLng;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_list);
		((TextView) findViewById(R.id.tv_title)).setText("附近厕所");
		findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_list = (ListView) findViewById(R.id.lv_list);
		tv_message = (TextView) findViewById(R.id.tv_message);
		// Returns the last AMapLocation posted as sticky without waiting for a new fix, or null if
		// none has been posted.
		AMapLocation location = EventBus.getDefault().getStickyEvent(AMapLocation.class);
		if (location == null) {
			tv_message.setText("未获取到位置信息");
			return;
		}
		myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		// An empty keyword with the category 公共厕所, limited to the fix's city.
		PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query("", "公共厕所", location.getCity()));
		// Limits results to a 3000 m circle around the fix.
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 3000));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 1000 is AMap's success code; any other code, a null result or an empty list all give the
		// same message.
		if (rCode != 1000 || result == null || result.getPois().isEmpty()) {
			tv_message.setText("附近没有找到公共厕所");
			return;
		}
		List<String> rows = new ArrayList<>();
		for (PoiItem poi : result.getPois()) {
			LatLng poiLatLng = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
			// calculateLineDistance returns metres as a float, which is rounded here, so 1234.6
			// becomes "1235米"; rows keep the order the search returns.
			rows.add(poi.getTitle() + "\n" + poi.getSnippet() + "  " + Math.round(AMapUtils.calculateLineDistance(myLatLng, poiLatLng)) + "米");
		}
		lv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}
}
