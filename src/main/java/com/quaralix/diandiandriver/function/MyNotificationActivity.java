/*
 * Lists the driver's notices, fetched from the server when the screen opens, with each row showing
 * title, content and creation time on three lines. The answer is read by
 * MyHttpHelper.getNoticesByJson. A failed or non-OK answer and an empty list each put a message in
 * tv_message instead of showing the list.
 */
package com.quaralix.diandiandriver.function;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.MyNoticeBean;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyProgTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 我的通知: the driver's notices from the server, newest first.
 */
public class MyNotificationActivity extends BaseActivity {

	ListView lv_list;
	TextView tv_message;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_list);
		((TextView) findViewById(R.id.tv_title)).setText("我的通知");
		findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_list = (ListView) findViewById(R.id.lv_list);
		tv_message = (TextView) findViewById(R.id.tv_message);
		// The request starts in onCreate, so the notices are fetched again each time the screen
		// opens.
		MyAsyncHttpUtils.get("http://server.example/Jfinal/api/driver/notices", new MyProgTextHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				MyNoticeBean noticeBean = new MyHttpHelper(MyNotificationActivity.this).getNoticesByJson(responseString, null);
				// null means there was no parseable OK answer; no listener is given, so NOAUTH
				// leads only to this text.
				if (noticeBean == null) {
					tv_message.setText("获取通知失败");
				} else if (noticeBean.getNotices().isEmpty()) {
					tv_message.setText("暂无通知");
				} else {
					List<String> rows = new ArrayList<>();
					for (MyNoticeBean.Notice notice : noticeBean.getNotices()) {
						rows.add(notice.getTitle() + "\n" + notice.getContent() + "\n" + notice.getCreate_time());
					}
					// simple_list_item_1 holds a single TextView, and the "\n" separators split
					// each row into lines.
					lv_list.setAdapter(new ArrayAdapter<>(MyNotificationActivity.this, android.R.layout.simple_list_item_1, rows));
				}
			}
		});
	}
}
