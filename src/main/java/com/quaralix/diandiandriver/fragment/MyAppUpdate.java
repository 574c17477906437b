/*
 * Checks a remote endpoint for a newer build of the running app, offers it in a dialog, downloads
 * the package to external storage and hands it to the system installer once its signature matches.
 * checkUpdate reads the installed version into mLocalAppInfo, then getAppInfoFromServer fetches
 * and parses the remote info into mRemoteAppInfo in an asynchronous callback. A higher remote
 * version code opens showUpdateDialog, whose positive button starts downloadApk. The download
 * callbacks share progressDialog through onLoading and dismissProgress, and showToast decides
 * whether "already latest" and fetch errors are reported.
 */
package com.quaralix.diandiandriver.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.Str;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyTextHttpResponseHandler;
import com.quaralix.diandiandriver.update.AppInfo;
import com.quaralix.diandiandriver.utils.MyApp;
import com.quaralix.diandiandriver.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Arrays;

public class MyAppUpdate {

	private static final String TAG = "BAIDUMAPFORTEST";

	private Context mContext;
	private AppInfo mRemoteAppInfo,mLocalAppInfo;
	private boolean showToast;
	Activity activity;
	/**
	 * The same object is kept twice: as an Activity for the alert dialog and the installer intent,
	 * and as a Context for preferences, the package manager and the progress dialog.
	 */
	public MyAppUpdate(Activity context) {
		this.activity = context;
		this.mContext = context;
	}

	/**
	 * true 时在已是最新版本或获取失败时也显示提示
	 * @param showToast
     */
	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	/**
	 * Must run before the server callback compares versions, because that comparison reads
	 * mLocalAppInfo.
	 */
	public void initVariables(){
		mLocalAppInfo = getLocalAppInfo();
		Log.i(TAG, "当前版本信息--->"+mLocalAppInfo.toJson());
	}
	SharedPreferences preferences;
	ProgressDialog progressDialog;
	public void checkUpdate(){
		// Counts each check under "updatetime" in the "user" preferences, starting from 3 when the
		// key is absent, so the first stored value is 4; commit writes it synchronously.
		preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		int updateCount = preferences.getInt("updatetime", 3);
		preferences.edit().putInt("updatetime", updateCount+1).commit();
		// Local info is read before the request is sent, so it is already set when the callback
		// runs.
		initVariables();
		getAppInfoFromServer();
	}
	/**
	 * Reads versionCode and versionName of the installed package; returns null when the package
	 * manager cannot find this app's own package, so callers must check for null.
	 */
	public AppInfo getLocalAppInfo(){
		AppInfo appInfo = new AppInfo();
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			appInfo.setVersionCode(info.versionCode);
			appInfo.setVersionName(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appInfo = null;
		}
		return appInfo;
	}

	private void getAppInfoFromServer() {
		MyAsyncHttpUtils.get("http://server.example/Jfinal/api/update",new MyTextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				MyHttpHelper mMyHttpHelper = new MyHttpHelper(mContext);
				// A null parse result, or missing local info, falls through to the error branch
				// below.
				mRemoteAppInfo = mMyHttpHelper.getAPPInfoByJson(responseString,null);
				if (mRemoteAppInfo!=null&&(mLocalAppInfo !=null)){
					// Only a strictly higher version code offers the update: remote 12 against
					// local 11 opens the dialog, while 11 against 11 counts as up to date.
					if (mRemoteAppInfo.getVersionCode()>mLocalAppInfo.getVersionCode()){
						showUpdateDialog();
					}
					else {
						if (showToast){
							ToastUtil.show(MyApp.getInstance(),"已是最新版本");
						}
					}
				}else {
					if (showToast){
						ToastUtil.show(MyApp.getInstance(),"获取版本信息异常");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				if (showToast){
					ToastUtil.show(MyApp.getInstance(),"获取版本信息异常");
				}
			}
		});
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		//设置标题
		builder.setTitle(R.string.app_update);
		// A null or empty description falls back to a fixed message.
		if (mRemoteAppInfo.getDescription()==null||mRemoteAppInfo.getDescription().equals("")){
			builder.setMessage("新版本更流畅，赶紧下载吧！");
		}else {
			builder.setMessage(mRemoteAppInfo.getDescription());//描述内容
		}
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty download path leaves the button doing nothing but closing the dialog;
				// otherwise the relative path is appended to the server base address.
				if (!mRemoteAppInfo.getDownloadUrl().equals("")){
					String downloadPath = mRemoteAppInfo.getDownloadUrl();
					downloadApk("http://server.example/Jfinal/"+downloadPath);
				}
			}
		});
		// Both the negative button and cancelling only close the dialog; no state changes.
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		builder.create();
		builder.show();
	}

	private void downloadApk(final String downloadUrl) {
		// The download runs only when external storage is mounted; otherwise a toast is shown and
		// nothing is fetched.
		String state = Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED)){
			//没有挂载
			Toast.makeText(MyApp.getInstance(), "没有找到sdcard", Toast.LENGTH_SHORT).show();
		}else {
			HttpUtils httpUtils = new HttpUtils();
			// The file name is fixed, so every download writes to the same path under
			// Str.FILEPATH.
			String targetPath = Str.FILEPATH + "diandiandriver.apk";
			httpUtils.download(
					downloadUrl,
					targetPath,
					new RequestCallBack<File>() {
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							Log.i(TAG, "下载成功--->"+responseInfo.result.getAbsolutePath());
							// The progress dialog is closed before the check, and the file is
							// installed only if its signature matches; a mismatched file is
							// deleted.
							dismissProgress();
							if (isSignedAsThisApp(responseInfo.result.getAbsolutePath())){
								installApk(responseInfo.result.getAbsolutePath());
							}else {
								responseInfo.result.delete();
								Toast.makeText(MyApp.getInstance(), "安装包校验失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dismissProgress();
							Toast.makeText(MyApp.getInstance(), "下载失败", Toast.LENGTH_SHORT).show();
							Log.i(TAG, "下载失败--->"+msg);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							super.onLoading(total, current, isUploading);
							Log.i(TAG, "total--->"+total+",current--->"+current);

							// Percentage of bytes received, e.g. 512 of 2048 gives 25, and 0 while
							// the server gives no length. The dialog is created on the first
							// progress callback and dropped at 100 or when the download ends, so
							// a later download builds a fresh one.
							int percent = total > 0 ? (int)(100*current/total) : 0;
							Log.i(TAG, "onLoading: "+percent);
							if (progressDialog==null){
								progressDialog = new ProgressDialog(mContext);
								progressDialog.setCancelable(false);
								//设置进度条的样式为水平的进度条
								progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								progressDialog.setMessage("正在下载更新包，请稍候...");
							}
							progressDialog.setProgress(percent);
							if (!progressDialog.isShowing()){
								progressDialog.show();
							}
							Log.i(TAG, "onLoading: "+percent);
							if (percent==100){
								dismissProgress();
							}
						}
					}
			);
		}
	}

	/**
	 * The reference is cleared only when the dialog was showing, so the next onLoading builds a
	 * new dialog.
	 */
	private void dismissProgress() {
		if (progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Returns true only when the archive declares this app's package name, carries at least one
	 * signature, and its signature array equals the installed one element by element in order. An
	 * unreadable archive or any exception gives false.
	 */
	private boolean isSignedAsThisApp(String apkPath) {
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ACTION_VIEW with a file Uri and the APK MIME type lets the system package installer open it;
	 * request code 0 comes back to the activity's onActivityResult.
	 */
	private void installApk(String absolutePath) {
		Log.d(TAG, "安装apk");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(
				Uri.fromFile(new File(
						absolutePath)),
				"application/vnd.android.package-archive");
		activity.startActivityForResult(intent, 0);
	}

}
