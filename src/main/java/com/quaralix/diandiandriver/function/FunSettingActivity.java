/*
 * Settings screen for turning voice and vibration prompts on or off, opening the add-car and
 * offline-map screens, showing the installed version and starting a manual update check. The two
 * switches are stored as booleans "voice" and "vibrate" in the "user" preferences, which setMsg
 * reads back into the switches, and tipHelper gives feedback when one is turned on. initMsg must
 * run before initView, because initView uses myAppUpdate and setMsg reads preferences.
 */
package com.quaralix.diandiandriver.function;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.fragment.MyAppUpdate;
import com.quaralix.diandiandriver.menuActivity.OfflineMapActivity;
import com.quaralix.diandiandriver.update.AppInfo;
import com.quaralix.diandiandriver.utils.TipHelper;
import com.quaralix.diandiandriver.view.WiperSwitch;

public class FunSettingActivity extends BaseActivity implements View.OnClickListener,WiperSwitch.OnSlipperChangedListener{

	ImageView arrow_back;
	WiperSwitch wiper_voice,wiper_vibrate;
	RelativeLayout rl_add_car,rl_offlineMap,rl_updateApp;
	MyAppUpdate myAppUpdate;
	TipHelper tipHelper;
	SharedPreferences preferences;
	TextView tv_update_version;
	AppInfo mAppInfo;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_setting);

		initActionBar();

		initMsg();

		initView();
	}

	private void initActionBar() {
		arrow_back = (ImageView)findViewById(R.id.arrow_back);

		arrow_back.setOnClickListener(this);
	}

	public void initMsg(){
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		myAppUpdate = new MyAppUpdate(this);
		tipHelper = new TipHelper(this);
	}

	private void initView() {
		wiper_voice = (WiperSwitch) findViewById(R.id.wiper_voice);
		wiper_vibrate = (WiperSwitch) findViewById(R.id.wiper_vibrate);
		rl_add_car = (RelativeLayout) findViewById(R.id.rl_add_car);
		rl_offlineMap = (RelativeLayout) findViewById(R.id.rl_offlineMap);
		rl_updateApp = (RelativeLayout) findViewById(R.id.rl_updateApp);
		tv_update_version = (TextView)findViewById(R.id.tv_update_version);

		// Keeps only the text before the first dot, appends the version name and shows it; setMsg
		// below overwrites this label with the version name alone when the lookup succeeds.
		String appname = "server.example";
		appname = appname.split("\\.")[0];
		if (myAppUpdate!=null){
			// Each getLocalAppInfo call makes a new package lookup, so this line may query up to
			// three times.
			if (myAppUpdate.getLocalAppInfo()!=null&&myAppUpdate.getLocalAppInfo().getVersionName() != null){
				Log.i("BAIDUMAPFORTEST", "initView: "+appname);
				appname = appname+myAppUpdate.getLocalAppInfo().getVersionName();
				Log.i("BAIDUMAPFORTEST", "initView: "+appname);
				tv_update_version.setText(appname);
			}
		}

		wiper_voice.setOnSlipperChangedListener(this);
		wiper_vibrate.setOnSlipperChangedListener(this);
		rl_add_car.setOnClickListener(this);
		rl_offlineMap.setOnClickListener(this);
		rl_updateApp.setOnClickListener(this);
		setMsg();
	}

	private void setMsg() {
		// Both prompts default to on when the key is absent.
		boolean isVoice = preferences.getBoolean("voice", true);
		boolean isVibrate = preferences.getBoolean("vibrate", true);
		wiper_voice.setChecked(isVoice);
		wiper_vibrate.setChecked(isVibrate);
		mAppInfo = getLocalAppInfo();
		if (mAppInfo!=null){
			tv_update_version.setText(mAppInfo.getVersionName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.arrow_back:
				finish();
				break;
			case R.id.rl_add_car:
				startActivity(new Intent(this,AddCarInfoActivity.class));
				break;
			case R.id.rl_offlineMap:
				startActivity(new Intent(this, OfflineMapActivity.class));
				break;
			case R.id.rl_updateApp:
				// showToast is set so a manual check also reports "already latest" and fetch
				// errors.
				myAppUpdate.setShowToast(true);
				myAppUpdate.checkUpdate();
				break;
		}
	}

	@Override
	public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
		switch (wiperSwitch.getId()){
			case R.id.wiper_voice:
				// The setting is committed synchronously before the feedback; speech plays only
				// when the switch is turned on.
				preferences.edit().putBoolean("voice",checkState).commit();
				if (checkState){
					tipHelper.speak("语音已开启");
				}
				break;
			case R.id.wiper_vibrate:
				preferences.edit().putBoolean("vibrate",checkState).commit();
				if (checkState){
					tipHelper.vibrate(500);
				}
				break;
		}
	}
	/**
	 * Same lookup as MyAppUpdate.getLocalAppInfo: null when the own package is not found, which
	 * setMsg checks before using it.
	 */
	public AppInfo getLocalAppInfo(){
		AppInfo appInfo = new AppInfo();
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			appInfo.setVersionCode(info.versionCode);
			appInfo.setVersionName(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appInfo = null;
		}
		return appInfo;
	}
}
