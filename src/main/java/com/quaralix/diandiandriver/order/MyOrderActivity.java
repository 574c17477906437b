/*
 * Runs a driver's screen for one in-progress order, or two pooled orders, on an AMap map. It reads
 * the orders from the launching intent, shows pickup markers and planned driving routes, and moves
 * each order through start, wait and settle by posting to the server. Clicks, dialog answers and
 * broadcasts mostly post message codes through a cached thread pool to orderHandler on the main
 * looper. The handler also runs two self-rescheduling timers: a per-minute wait counter and a
 * six-second distance accumulator fed by location fixes. Fares come from the server and show in
 * the wait panel; settling goes through ConfirmAmountActivity and ends with result code 114.
 */
package com.quaralix.diandiandriver.order;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.ChoosePosition;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.MyCompanyInfo;
import com.quaralix.diandiandriver.bean.MyOrderAmount;
import com.quaralix.diandiandriver.bean.OrderInfo;
import com.quaralix.diandiandriver.dialog.MyDialogUtils;
import com.quaralix.diandiandriver.dialog.MyOrderDialog;
import com.quaralix.diandiandriver.dialog.MyProgressDialog;
import com.quaralix.diandiandriver.dialog.MyToastDialog;
import com.quaralix.diandiandriver.http.ClientLocationInfo;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyProgTextHttpResponseHandler;
import com.quaralix.diandiandriver.http.MyTextHttpResponseHandler;
import com.quaralix.diandiandriver.listener.MyHttpDataListener;
import com.quaralix.diandiandriver.listener.MyNetListener;
import com.quaralix.diandiandriver.listener.MyOrientationListener;
import com.quaralix.diandiandriver.listener.MyRouteSearchListener;
import com.quaralix.diandiandriver.navi.NativeDialog;
import com.quaralix.diandiandriver.receiver.NetReceiver;
import com.quaralix.diandiandriver.utils.AMapUtil;
import com.quaralix.diandiandriver.utils.MD5;
import com.quaralix.diandiandriver.utils.MyApp;
import com.google.common.primitives.Longs;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the map's location source and the location client's listener, and receives callbacks
 * from the dialog helper, the network receiver, the order flow and the HTTP parsing helper, so
 * most entry points below are invoked by those collaborators rather than by this class.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener,
		MyDialogUtils.MyDialogInterface
		, MyNetListener, com.quaralix.diandiandriver.listener.MyOrderInterface, MyHttpDataListener {

	private static final String TAG = "BAIDUMAPFORTEST";
	private MyOrientationListener myOrientationListener;
	/**
	 * Latest compass heading from the orientation listener; it rotates the location icon and goes
	 * into uploaded location reports.
	 */
	private float mCurrentX;
	MyOrderActivity mActivity;
	MyHttpHelper myHttpHelper;

	MapView mMapView;
	private AMap aMap = null;
	private MyRouteSearchListener myRouteSearchListener;
	ImageButton loc, modify_end, nav;
	TextView tv_actionBar, tv_servicePhone;
	ImageView arrow_back;
	private MyLocationStyle myLocationStyle;

	TextView tv_order_time, tv_order_type, tv_order_start, tv_order_end, tv_order_nickName,
			tv_order_no, tv_remark;
	ImageView img_phone, img_phone_detail;
	LinearLayout ly_container;
	LinearLayout ly_orderInfo, ly_orderInfo_1, ly_orderInfo_1_1, ly_kuaiChe;
	LinearLayout ly_orderInfo_other;


	LinearLayout ly_orderInfo_2, ly_orderInfo_2_1, ly_orderInfo_2_2;
	TextView tv_order_start_2_1, tv_order_end_2_1, tv_order_start_2_2, tv_order_end_2_2;

	LinearLayout ly_bottom, ly_zhuanChe, ly_wait;
	TextView tv_wait_amount, tv_wait_time, tv_wait_distance;
	Button btn_confirm, btn_go, btn_cash, btn_second;
	private OnLocationChangedListener mListener;
	MyProgressDialog mProgressDialog;
	MyDialogUtils myDialog;

	/**
	 * Default city passed to ChoosePosition until a location fix reports a non-empty city name.
	 */
	String city = "合肥";
	String phone;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;

	LayoutTransition transition;
	private Context context;

	/**
	 * Endpoints of the current straight-line segment used to accumulate driven distance; pathStart
	 * is seeded from the first fix once metering starts.
	 */
	private LatLng pathStart, pathEnd;
	/**
	 * Reference points for upDateLocation(boolean); startLat is first set on the first successful
	 * fix.
	 */
	private LatLng startLat, endLat;
	/**
	 * Merged "best" fix: coordinates follow every good fix, while address, POI name and adcode
	 * keep the last non-empty values seen.
	 */
	AMapLocation mAMapLocation;
	/**
	 * Raw coordinates of the most recent good fix, read by setPathLength on each distance tick.
	 */
	LatLng updateLocLatlng;

	List<String> startResult;
	/**
	 * State flags shared by the handler and the HTTP callbacks: wait and calculateLength keep
	 * their timers rescheduling, show_cal marks that the fare panel has been shown, and
	 * startToCalLength and showRoute make first-start work run once.
	 */
	boolean startOrder, hasStarted, wait, calculateLength, startToCalLength, show_cal,
			showRoute;
	/**
	 * Controls whether a successful start is announced by voice; onOrderArrived clears it so its
	 * automatic restart stays silent, and onOrderStart sets it back.
	 */
	boolean speak = true;
	/**
	 * False after the network has dropped, so the first distance segment after reconnecting is
	 * counted without the jitter and jump limits.
	 */
	boolean isOnNetLastTime = true;
	private boolean isFirstIn = true;
	private static final int CLICKABLE_DELAYED = 120;
	/**
	 * How long a tapped button stays disabled and the progress dialog stays up after
	 * clickableDelayed.
	 */
	private static final long CLICKABLE_DELAYED_MILLIS = 3500;
	boolean onNet;
	private static final int WAIT_TIME = 110;
	private static final int CALCULATE_LENGTH = 111;
	private static final int SHOW_CALCULATOR = 112;
	/**
	 * Minutes waited, restored from the order in setmOrderInfo and incremented once per WAIT_TIME
	 * tick.
	 */
	int waitTime = 0;
	/**
	 * Accumulated driven distance in metres; setmOrderInfo restores it from the order's real
	 * distance in kilometres, multiplied by 1000.
	 */
	float pathLength;
	MyOrderAmount orderAmount;
	Bundle bundle;

	private static final int ORDER_START = 113;
	private static final int SECOND_ORDER_START = 114;
	private static final int ORDER_WAIT = 115;
	private static final int SERVICE_PHONE = 116;
	private static final int SHOW_ORDER = 117;
	private static final int ORDER_ARRIVED_SURE = 118;
	private static final int ORDER_ARRIVED_SURE_TWO = 119;


	/**
	 * Cached pool used only to post messages to orderHandler, so work requested in a click or HTTP
	 * callback runs on the main thread in a later handler turn.
	 */
	ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * Dispatches every message code on the main looper; timer cases re-post themselves while their
	 * flag stays set, so clearing the flag ends the timer at its next tick even if a message is
	 * already queued.
	 */
	public Handler orderHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				switch (msg.what) {
					case WAIT_TIME:
						// Waiting adds one minute per tick: the first tick is scheduled 59000 ms
						// after onOrderWaited succeeds, then each tick re-posts itself with the
						// same delay, refreshing the fare and uploading distance and wait time.
						if (wait) {
							waitTime++;
							mOrderInfo.setWaitMinutes(waitTime);
							setWaitViewMsg();
							upDateDistanceAndWaitTime();
							if (wait)
								sendEmptyMsgDelayToHandlerByExecutor(WAIT_TIME, 59000);
						}
						break;
					case CALCULATE_LENGTH:
						// Every 6000 ms while metering, adds the latest movement to pathLength,
						// refreshes the fare and uploads the distance.
						if (calculateLength) {
							setPathLength();
							setWaitViewMsg();
							upDateDistanceAndWaitTime();
							if (calculateLength)
								sendEmptyMsgDelayToHandlerByExecutor(CALCULATE_LENGTH, 6000);
						}
						break;
					case SHOW_CALCULATOR:
						if (show_cal)
							setWaitViewMsg();
						break;
					case ORDER_START:
						onOrderStart(true);
						break;

					case SECOND_ORDER_START:
						onSecondOrderStart(true);
						break;
					case ORDER_WAIT:
						onOrderWaited(true);
						break;
					case SERVICE_PHONE:
						getServicePhone();
						break;
					case SHOW_ORDER:
						String orderMessage = (String) msg.obj;
						showOrder(orderMessage);
						break;
					case ORDER_ARRIVED_SURE:
						orderArrivedSure();
						break;
					case ORDER_ARRIVED_SURE_TWO:
						orderArrivedSureTwo();
						break;
					// Ends the clickableDelayed window: re-enables the view carried in msg.obj and
					// hides the progress dialog, whether or not the request has returned.
					case CLICKABLE_DELAYED:
						View view = (View) msg.obj;
						view.setClickable(true);
						showProgress(false, null);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Posting through the pool and then the handler defers the action: a click handler returns
	 * before the request it triggers is built.
	 */
	private void sendEmptyMsgToHandlerByExecutor(final int what) {
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				orderHandler.sendEmptyMessage(what);
			}
		});
	}

	private void sendEmptyMsgDelayToHandlerByExecutor(final int what, final long delayMillis) {
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				orderHandler.sendEmptyMessageDelayed(what, delayMillis);
			}
		});
	}

	private void sendMsgToHandlerByExecutor(final int what, final Object object) {
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				Message message = orderHandler.obtainMessage();
				message.what = what;
				message.obj = object;
				orderHandler.sendMessage(message);
			}
		});
	}

	private void sendMsgDelayToHandlerByExecutor(final int what, final Object object, final long
			delayMillis) {
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				Message message = orderHandler.obtainMessage();
				message.what = what;
				message.obj = object;
				orderHandler.sendMessageDelayed(message, delayMillis);
			}
		});
	}

	/**
	 * The order of setup matters: aMap must exist before setUpMap() configures it, and the views
	 * from initActionBar and initView must exist before initMsg loads the orders, because
	 * setmOrderInfo writes to those views and clears the map.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		mActivity = this;
		context = this;
		myHttpHelper = new MyHttpHelper(context);
		setUpMap(savedInstanceState);
		setUpMap();

		initActionBar();
		initView();
		initMsg();
		registerMessageReceiver();
		mNetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetReceiver, mNetFilter);
	}

	/**
	 * Active orders; index 0 is the main order mirrored in mOrderInfo, and a second entry, when
	 * present, is mSecondOrderInfo.
	 */
	List<OrderInfo> mOrderInfos;// 用于接收多次拼单的返回信息
	OrderInfo mOrderInfo, mSecondOrderInfo;
	List<LatLonPoint> driverPathPoints;

	private void initMsg() {


		driverPathPoints = new ArrayList<>();

		myDialog = new MyDialogUtils(context);

		getMyOrderMsg();

	}

	/**
	 * Loads the orders from the "bundle" extra: orderInfo_0 is the main order and orderInfo_1 an
	 * optional second pooled order, which is appended after setmOrderInfo has reset the list to
	 * the main order. With no bundle, no order is loaded.
	 */
	private void getMyOrderMsg() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		if (bundle != null) {
			mOrderInfo = (OrderInfo) bundle.getSerializable("orderInfo_0");
			if (mOrderInfos == null)
				mOrderInfos = new ArrayList<>();

			if (bundle.getSerializable("orderInfo_1") != null) {
				// setmOrderInfo must run before addOrderInfo because it replaces the list;
				// appending first would lose the second order.
				setmOrderInfo(mOrderInfo);
				mSecondOrderInfo = (OrderInfo) bundle.getSerializable("orderInfo_1");
				addOrderInfo(mSecondOrderInfo);
			} else {
				setmOrderInfo(mOrderInfo);
			}
			Log.i(TAG, "getMyOrderMsg:mOrderInfo: " + mOrderInfo);
			Log.i(TAG, "getMyOrderMsg:mSecondOrderInfo: " + mSecondOrderInfo);
			setMyOrderStatus();
		}
	}


	/**
	 * Restores buttons and timers from the server status after the screen opens. Statuses above 2
	 * show the wait panel; for 代驾, 专车 and non-pooled 快车, status 3 re-sends the start request after
	 * 1 s and status 7 re-sends the wait request after 1 s, so timers resume from the restored
	 * counters.
	 */
	private void setMyOrderStatus() {

		if (mOrderInfos != null) {
			if (mOrderInfos.size() == 1) {
				switch (mOrderInfo.getServiceType()) {
					case "快车":
						// A pooled 快车 breaks out here; a non-pooled one has no break and falls
						// through into the 代驾/专车 handling below.
						if (mOrderInfo.isPdFlag()) {
							if (mOrderInfo.getStatus() > 2) {
								ly_wait.setVisibility(View.VISIBLE);
								setWaitViewMsg();
							}

							switch (mOrderInfo.getStatus()) {
								case 3:
									btn_confirm.setText("结算");
									break;
								case 4:
									btn_confirm.setText("结算");
									break;
							}
							break;
						}
						// 非拼单快车与代驾、专车相同处理
					case "代驾":
					case "专车":
						if (mOrderInfo.getStatus() > 2) {
							showKuaiCheView(false);
							ly_wait.setVisibility(View.VISIBLE);
							setWaitViewMsg();
						}

						switch (mOrderInfo.getStatus()) {
							case 3:
								btn_go.setText("点击等待");
								sendEmptyMsgDelayToHandlerByExecutor(ORDER_START, 1000);
								break;
							case 4:
								btn_go.setText("点击出发");
								break;
							case 7:
								btn_go.setText("点击出发");
								sendEmptyMsgDelayToHandlerByExecutor(ORDER_WAIT, 1000);
								break;
						}
						break;
					case "出租车":
						if (mOrderInfo.getStatus() > 2) {
							ly_wait.setVisibility(View.VISIBLE);
							setWaitViewMsg();
						}

						switch (mOrderInfo.getStatus()) {
							case 3:
								btn_confirm.setText("结算");
								break;
							case 4:
								btn_confirm.setText("结算");
								break;
						}
						break;

				}
			} else {
				// With two orders only the second order's status is checked here: at 2 or below
				// its separate start button is offered.
				if (mSecondOrderInfo.getStatus() <= 2) {
					btn_second.setVisibility(View.VISIBLE);
				} else if (mSecondOrderInfo.getStatus() == 3) {
					btn_second.setVisibility(View.GONE);
				} else if (mSecondOrderInfo.getStatus() == 4) {
					btn_second.setVisibility(View.GONE);
				}
			}
		}

	}

	private void showKuaiCheView(boolean show) {
		if (show) {
			ly_kuaiChe.setVisibility(View.VISIBLE);
			ly_zhuanChe.setVisibility(View.GONE);
		} else {
			ly_zhuanChe.setVisibility(View.VISIBLE);
			ly_kuaiChe.setVisibility(View.GONE);
		}
	}


	@Override
	public void onOrderPickUp(boolean orderPickUp) {
	}

	/**
	 * Sends the start request for the main order. On success it shows the fare panel once, plans a
	 * route to the destination once, and then either relabels the settle button (出租车, pooled 快车)
	 * or switches btn_go to its wait label, stops the wait timer and starts distance metering.
	 */
	@Override
	public void onOrderStart(boolean onStart) {
		if (onStart) {
			{
				RequestParams params = myHttpHelper.getOrderStartedParams(mOrderInfo.getId());
				MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/orderStart", params, new MyProgTextHttpResponseHandler(mActivity) {
					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						MyToastDialog.show(context, "点击开始/等待，开始计价！");
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						startResult = myHttpHelper.resultByJson(s, MyOrderActivity.this);
						if (startResult != null) {
							// The first element of the parsed result is the status, compared to
							// "OK" ignoring case; on failure the second element is shown as the
							// reason.
							if (!startResult.get(0).equalsIgnoreCase("OK")) {
								MyToastDialog.show(context, "开始失败，" + startResult.get(1));
							} else {
								if (speak)
									iflySpeak("开始服务");
								speak = true;
								hasStarted = true;

								if (!show_cal) {
									show_cal = true;
									sendEmptyMsgToHandlerByExecutor(SHOW_CALCULATOR);
									ly_wait.setVisibility(View.VISIBLE);
								}
								if (!showRoute) {
									// An end latitude of 0 is treated as "no destination", so no
									// route is planned.
									if (mOrderInfo.getEndLatitude() != 0) {
										LatLonPoint end = new LatLonPoint(mOrderInfo
												.getEndLatitude(), mOrderInfo.getEndLongitude());
										setRoute(null, end);
									}
									// Flipped even when no route was planned, so later starts do
									// not try again.
									showRoute = !showRoute;
								}
								switch (mOrderInfo.getServiceType()) {
									case "出租车":
										btn_confirm.setText("结算");
										break;
									case "快车":
										if (mOrderInfo.isPdFlag()) {
											btn_confirm.setText("结算");
											break;
										}
										// 非拼单快车与代驾、专车相同处理
									case "代驾":
									case "专车":
										btn_go.setText("点击等待");
										if (wait) {
											wait = false;
											if (orderHandler.hasMessages(WAIT_TIME))
												orderHandler.removeMessages(WAIT_TIME);
										}
										// Metering needs a first fix to seed pathStart; without
										// one a toast is shown and startToCalLength stays false,
										// so the next start tries to seed again.
										if (!startToCalLength) {
											if (mAMapLocation == null) {
												MyToastDialog.show(context, "点击开始/等待，开始计价！");
												return;
											}
											pathStart = new LatLng(mAMapLocation.getLatitude(),
													mAMapLocation.getLongitude());
											if (orderHandler != null) {
												calculateLength = true;
												sendEmptyMsgToHandlerByExecutor(CALCULATE_LENGTH);
												startToCalLength = !startToCalLength;
											}
										} else {
											// On later starts, for example after a wait, metering
											// resumes from the existing pathStart instead of being
											// re-seeded.
											if (!calculateLength) {
												calculateLength = true;
												sendEmptyMsgToHandlerByExecutor(CALCULATE_LENGTH);
											}
										}
										break;

								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Starts the second pooled order with the same endpoint as the main order; on success its
	 * start button is hidden.
	 */
	@Override
	public void onSecondOrderStart(boolean onStart) {
		RequestParams params = myHttpHelper.getOrderStartedParams(mSecondOrderInfo.getId());
		MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/orderStart", params, new MyProgTextHttpResponseHandler(mActivity) {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				startResult = myHttpHelper.resultByJson(s, MyOrderActivity.this);
				if (startResult != null) {
					if (!startResult.get(0).equalsIgnoreCase("OK")) {
						MyToastDialog.show(context, "开始失败，" + startResult.get(1));
					} else {
						btn_second.setVisibility(View.GONE);
					}
				}
			}
		});
	}


	/**
	 * Single order: re-sends the start request after 1 s with the announcement silenced and opens
	 * the arrival confirm dialog, whose answer comes back through sure(int, Object). Two orders:
	 * starts the second order and opens a dialog listing both, whose answer is the index of the
	 * order to settle.
	 */
	@Override
	public void onOrderArrived(boolean orderArrived) {

		if (orderArrived) {
			if (mOrderInfos != null) {
				if (myDialog == null)
					myDialog = new MyDialogUtils(this);
				if (mOrderInfos.size() == 1) {
					speak = false;
					sendEmptyMsgDelayToHandlerByExecutor(ORDER_START, 1000);
					myDialog.orderArrivedConfirm(ORDER_ARRIVE_CONFIRM, this);
				} else {
					sendEmptyMsgToHandlerByExecutor(SECOND_ORDER_START);
					myDialog.orderArrivedConfirmTwo(mOrderInfos, ORDER_ARRIVE_CONFIRM_TWO, this);
				}
			}
		}
	}

	@Override
	public void onOrderPayed(boolean orderPayed) {
	}

	@Override
	public void onOrderCanceled(boolean canceled) {
	}

	/**
	 * Sends the wait request for the main order; on success it switches btn_go to its depart
	 * label, starts the minute timer and stops distance metering.
	 */
	@Override
	public void onOrderWaited(boolean orderWait) {
		if (orderWait) {
			RequestParams params = myHttpHelper.getOrderStartedParams(mOrderInfo.getId());
			MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/orderWait", params, new MyProgTextHttpResponseHandler(mActivity) {
				@Override
				public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

				}

				@Override
				public void onSuccess(int i, Header[] headers, String s) {
					startResult = myHttpHelper.resultByJson(s, MyOrderActivity.this);
					if (startResult != null) {
						if (!startResult.get(0).equalsIgnoreCase("OK")) {
							MyToastDialog.show(context, "点击失败，" + startResult.get(1));
						} else {
							iflySpeak("正在等待 ");
							btn_go.setText("点击出发");
							wait = true;
							sendEmptyMsgDelayToHandlerByExecutor(WAIT_TIME, 59000);
							// Clearing calculateLength ends metering at its next tick; pathStart
							// is kept, so resuming measures from the point where metering stopped.
							calculateLength = false;
							if (!show_cal) {
								show_cal = true;
								sendEmptyMsgToHandlerByExecutor(SHOW_CALCULATOR);
								ly_wait.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			});

		}
	}

	@Override
	public void oneOfOrderEnd(boolean oneOfOrderEnd) {
		if (oneOfOrderEnd) {
			// After one pooled order is settled, the remaining order at index 0 becomes the main
			// order.
			positionFromMain(endClientPosition);
		}
	}

	@Override
	public void onOrderEnd(boolean orderEnd) {
		if (orderEnd) {
			onOrderEnd();
		}
	}

	/**
	 * Creates the progress dialog lazily and only shows or dismisses it when its visible state
	 * actually changes.
	 */
	@Override
	public void showProgress(boolean showProg, Object object) {
		if (showProg) {
			if (mProgressDialog == null)
				mProgressDialog = new MyProgressDialog(context);
			if (!mProgressDialog.isShowing())
				mProgressDialog.show();
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
	}

	/**
	 * One shared LayoutTransition animates visibility changes in every container. The order
	 * details, the wait panel, the 专车 panel and the second start button start hidden, and
	 * initListener runs last because it needs every view looked up.
	 */
	private void initView() {
		transition = new LayoutTransition();
		ly_container = findViewById(R.id.ly_container);
		ly_container.setLayoutTransition(transition);
		tv_order_time = findViewById(R.id.tv_order_time);
		tv_order_type = findViewById(R.id.tv_order_type);
		tv_order_start = findViewById(R.id.tv_order_start);
		tv_order_end = findViewById(R.id.tv_order_end);
		img_phone = findViewById(R.id.img_phone);


		// ly_orderInfo  order_time、order_type、order_start、order_end
		ly_orderInfo = findViewById(R.id.ly_orderInfo);
		ly_orderInfo.setLayoutTransition(transition);
		ly_orderInfo_1 = findViewById(R.id.ly_orderInfo_1);
		ly_orderInfo_1.setLayoutTransition(transition);
		ly_orderInfo_1_1 = findViewById(R.id.ly_orderInfo_1_1);
		ly_orderInfo_1_1.setLayoutTransition(transition);

		ly_orderInfo_other = findViewById(R.id.ly_orderInfo_other);
		ly_orderInfo_other.setVisibility(View.GONE);
		img_phone_detail = findViewById(R.id.img_phone_detail);
		img_phone_detail.setVisibility(View.GONE);
		tv_order_no = findViewById(R.id.tv_order_no);
		tv_order_nickName = findViewById(R.id.tv_order_nickName);
		tv_remark = findViewById(R.id.tv_remark);

		ly_bottom = findViewById(R.id.ly_bottom);
		ly_bottom.setLayoutTransition(transition);

		// 专车
		ly_zhuanChe = findViewById(R.id.ly_zhuanChe);
		ly_zhuanChe.setLayoutTransition(transition);
		nav = findViewById(R.id.nav);
		modify_end = findViewById(R.id.modify_end);
		loc = findViewById(R.id.loc);

		ly_wait = findViewById(R.id.ly_wait);
		ly_wait.setLayoutTransition(transition);
		ly_wait.setVisibility(View.GONE);
		tv_wait_amount = findViewById(R.id.tv_wait_amount);
		tv_wait_time = findViewById(R.id.tv_wait_time);

		tv_wait_distance = findViewById(R.id.tv_wait_distance);

		btn_go = findViewById(R.id.btn_go);
		btn_cash = findViewById(R.id.btn_cash);
		ly_zhuanChe.setVisibility(View.GONE);

		// 快车
		ly_kuaiChe = findViewById(R.id.ly_kuaiChe);
		ly_kuaiChe.setLayoutTransition(transition);
		btn_confirm = findViewById(R.id.btn_confirm);
		btn_second = findViewById(R.id.btn_second);
		btn_second.setVisibility(View.GONE);

		initListener();
	}

	/**
	 * Asks the server for the current fare and fills the wait panel. 代驾 and non-pooled 快车 use the
	 * metered pathLength converted to kilometres; every other type uses the order's planned
	 * distance.
	 */
	private void setWaitViewMsg() {
		if (mOrderInfo != null) {
			RequestParams requestParams;
			double distance;
			if (mOrderInfo.getServiceType().equals("代驾") || (mOrderInfo.getServiceType().equals
					("快车") && !mOrderInfo.isPdFlag())) {
				distance = AMapUtil.getKiloLength(pathLength);
			} else if (mOrderInfo.getServiceType().equals("专车")) {
				distance = mOrderInfo.getDistance();
			} else {
				distance = mOrderInfo.getDistance();
			}
			Log.i(TAG, "setWaitViewMsg: " + waitTime + "/" + pathLength);
			requestParams = myHttpHelper.getCalAmountParams(mOrderInfo.getId(), distance, waitTime);
			// Captured as final so the response callback shows the distance that was sent; the
			// wait time in the callback is read from the field at response time instead.
			final double finalDistance = distance;
			MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/order/totalAmount", requestParams, new
					MyTextHttpResponseHandler() {
						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable
								throwable) {

						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							orderAmount = myHttpHelper.getOrderAmountByJson(s, MyOrderActivity
									.this);

							if (orderAmount != null) {
								tv_wait_amount.setText(Html.fromHtml("<font color='#f17f22'><big><big>"
										+ orderAmount.getTotalAmount() +
										"</big></big></font>" + " " + "元"));
								tv_wait_time.setText(Html.fromHtml("<font color='#f17f22'><big><big>"
										+ waitTime +
										"</big></big></font>" + " " + "分钟"));
								tv_wait_distance.setText(Html.fromHtml
										("<font color='#f17f22'><big><big>" +
												finalDistance + "</big></big></font>" + " " + "千米"));
							}
						}
					});
		}

	}

	private void setUnfinishedLengthAndWaitTime() {
	}


	private void initListener() {
		ly_orderInfo_1_1.setOnClickListener(this);
		img_phone.setOnClickListener(this);
		img_phone_detail.setOnClickListener(this);
		nav.setOnClickListener(this);
		modify_end.setOnClickListener(this);
		loc.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		btn_cash.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_second.setOnClickListener(this);
	}

	/**
	 * Views for the two-order header are looked up only on the first call; each call then swaps
	 * the single-order header for the two-row header and shows the second start button.
	 */
	private void initSecondView() {
		if (ly_orderInfo_2 == null) {
			ly_orderInfo_2 = (LinearLayout) findViewById(R.id.ly_orderInfo_2);
			ly_orderInfo_2_1 = (LinearLayout) findViewById(R.id.ly_orderInfo_2_1);
			tv_order_start_2_1 = (TextView) findViewById(R.id.tv_order_start_2_1);
			tv_order_end_2_1 = (TextView) findViewById(R.id.tv_order_end_2_1);
			ly_orderInfo_2_2 = (LinearLayout) findViewById(R.id.ly_orderInfo_2_2);
			tv_order_start_2_2 = (TextView) findViewById(R.id.tv_order_start_2_2);
			tv_order_end_2_2 = (TextView) findViewById(R.id.tv_order_end_2_2);
		}

		ly_orderInfo_2.setLayoutTransition(transition);
		ly_orderInfo_2.setVisibility(View.VISIBLE);
		ly_orderInfo_1.setVisibility(View.GONE);
		img_phone_detail.setVisibility(View.VISIBLE);

		btn_second.setVisibility(View.VISIBLE);
		ly_orderInfo_2_1.setOnClickListener(this);
		ly_orderInfo_2_2.setOnClickListener(this);
	}

	/**
	 * Makes the given order the only active order: whenever the list already holds an entry it is
	 * replaced by a new list. The waited minutes and metered distance are restored from the order,
	 * for example a real distance of 3.2 km gives a pathLength of 3200 m.
	 */
	public void setmOrderInfo(OrderInfo mOrderInfo) {
		if (mOrderInfos == null || mOrderInfos.size() >= 1)
			mOrderInfos = new ArrayList<>();
		this.mOrderInfo = mOrderInfo;
		mOrderInfos.add(mOrderInfo);
		setOrderTimeAndType(mOrderInfo, tv_order_time, tv_order_type);
		setStartAndEnd(mOrderInfo, tv_order_start, tv_order_end);
		setOrderNoInfo(mOrderInfo);
		waitTime = mOrderInfo.getWaitMinutes();
		pathLength = (float) (mOrderInfo.getRealDistance() * 1000.0);

		// Clearing the map removes earlier markers and routes, so only this order's pickup marker
		// remains.
		aMap.clear();
		addClientMarker(mOrderInfo);
		if (ly_orderInfo_2 != null)
			ly_orderInfo_2.setVisibility(View.GONE);
		if (ly_orderInfo_1.getVisibility() == View.GONE)
			ly_orderInfo_1.setVisibility(View.VISIBLE);
		if (img_phone_detail.getVisibility() == View.VISIBLE)
			img_phone_detail.setVisibility(View.GONE);
		// Only 代驾 orders can change their destination, so the destination button is shown only for
		// them.
		if (mOrderInfo.getServiceType().equals("代驾")) {
			modify_end.setVisibility(View.VISIBLE);
		} else
			modify_end.setVisibility(View.GONE);
	}

	public void inOldOrder(boolean inOldOrder) {
		if (inOldOrder) {
			btn_go.setVisibility(View.GONE);
			btn_confirm.setVisibility(View.GONE);
		}
	}

	/**
	 * For reserved trips, a set-out time longer than 17 characters is parsed as a date string and
	 * formatted; a shorter one, such as a 13-digit string, is parsed as a number and formatted by
	 * getDateToString. If either step throws, the raw string is shown.
	 */
	private void setOrderTimeAndType(OrderInfo orderInfo, TextView tv_order_time, TextView
			tv_order_type) {
		if (orderInfo.isSet_out_flag()) {
			// 显示预约时间
			try {
				if (orderInfo.getSetouttime().length() > 17) {
					Date d = new Date(orderInfo.getSetouttime());
					SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH时mm分");
					tv_order_time.setText(sf.format(d));
				} else {
					tv_order_time.setText(getDateToString(Longs.tryParse(orderInfo.getSetouttime
							())));
				}
			} catch (Exception e) {
				e.printStackTrace();
				tv_order_time.setText(orderInfo.getSetouttime());
			}
		} else {
			// 现在出发
			tv_order_time.setText("现在");
		}
		tv_order_type.setText(orderInfo.getServiceType());
	}

	private void setStartAndEnd(OrderInfo mOrderInfo, TextView start, TextView end) {
		start.setText(mOrderInfo.getReservationAddress());
		end.setText(mOrderInfo.getDestination());
	}

	/**
	 * Besides the detail texts this sets phone, the number both phone icons dial, so tapping a row
	 * in the two-order header also picks which client is called.
	 */
	private void setOrderNoInfo(OrderInfo mOrderInfo) {
		tv_order_no.setText("订单编号： " + mOrderInfo.getNo());
		if (!TextUtils.isEmpty(mOrderInfo.getNick_name()))
			tv_order_nickName.setText("客户昵称： " + mOrderInfo.getNick_name());
		else
			tv_order_nickName.setText("客户昵称： " + "先生/女士");
		tv_remark.setText("订单备注： " + mOrderInfo.getRemark());

		phone = mOrderInfo.getPhone();
	}

	/**
	 * Places a pickup marker and attaches the order to it as the marker's object.
	 */
	private void addClientMarker(OrderInfo mOrderInfo) {
		BitmapDescriptor clientIcon = BitmapDescriptorFactory.fromResource(R.mipmap
				.icon_marker_person);
		LatLng latlng = new LatLng(mOrderInfo.getStartLatitude(), mOrderInfo.getStartLongitude());
		MarkerOptions options = new MarkerOptions().icon(clientIcon).position(latlng);
		Marker marker = aMap.addMarker(options);
		marker.setObject(mOrderInfo);
	}


	// 快车
	public void addOrderInfo(OrderInfo secondOrderInfo) {
		mSecondOrderInfo = secondOrderInfo;
		if (mOrderInfos == null)
			mOrderInfos = new ArrayList<>();
		mOrderInfos.add(mSecondOrderInfo);
		initSecondView();
		setOrderTimeAndType(mOrderInfo, tv_order_time, tv_order_type);
		setStartAndEnd(mOrderInfo, tv_order_start_2_1, tv_order_end_2_1);
		setStartAndEnd(secondOrderInfo, tv_order_start_2_2, tv_order_end_2_2);
		addClientMarker(secondOrderInfo);
		setSecondClientRoute(mOrderInfo, secondOrderInfo);
	}


	private void initActionBar() {
		arrow_back = findViewById(R.id.arrow_back);
		tv_actionBar = findViewById(R.id.tv_actionBar);
		tv_servicePhone = findViewById(R.id.tv_servicePhone);

		arrow_back.setOnClickListener(this);
		tv_servicePhone.setOnClickListener(this);
	}


	// 点击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.arrow_back:
				if (myDialog == null)
					myDialog = new MyDialogUtils(this);
				myDialog.confirmReturn(CONFIRM_RETURN, this);
				break;
			// 结算
			case R.id.btn_confirm:
				// 展示快车、专车界面
				clickableDelayed(btn_confirm);
				// Non-pooled 快车 and any type other than 快车 and 出租车 only switch to the 专车 panel
				// here; only 出租车 and pooled 快车 go on to act on the label.
				switch (mOrderInfo.getServiceType()) {
					case "快车":
						if (!mOrderInfo.isPdFlag()) {
							showKuaiCheView(false);
							return;
						}
						break;
					case "出租车":
						break;
					default:
						showKuaiCheView(false);
						return;
				}
				showKuaiCheView(true);
				switch (btn_confirm.getText().toString()) {
					case "前往预约地":
						btn_confirm.setText("点击出发");
						// When a destination is set, the route goes from the current fix through
						// the pickup point to the destination.
						if (mOrderInfo.getEndLatitude() != 0) {
							List<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();
							passedByPoints.add(new LatLonPoint(mOrderInfo.getStartLatitude(),
									mOrderInfo.getStartLongitude()));
							LatLonPoint end = new LatLonPoint(mOrderInfo.getEndLatitude(),
									mOrderInfo.getEndLongitude());
							setRoute(passedByPoints, end);
						}
						if (orderHandler != null) {
							show_cal = true;
							sendEmptyMsgToHandlerByExecutor(SHOW_CALCULATOR);
							ly_wait.setVisibility(View.VISIBLE);
						}
						break;
					case "点击出发":
						sendEmptyMsgToHandlerByExecutor(ORDER_START);
						break;
					case "结算":
						onOrderArrived(true);
						break;
				}
				break;
			// 顾客电话
			case R.id.img_phone:
				permissionCallPhone();
				callPhone(phone);
				break;
			// 回到定位点
			case R.id.loc:
				centerToMyLocation(aMap, mLocationClient, myOrientationListener, mAMapLocation);
				break;

			// 页面顶部客服热线
			case R.id.tv_servicePhone:
				permissionCallPhone();
				sendEmptyMsgToHandlerByExecutor(SERVICE_PHONE);
				break;

			// 展开订单号
			case R.id.ly_orderInfo_1_1:
				showOrderNo(false);
				break;
			case R.id.ly_orderInfo_2_1:
				showOrderNo(true);
				setOrderNoInfo(mOrderInfo);
				break;
			case R.id.ly_orderInfo_2_2:
				showOrderNo(true);
				setOrderNoInfo(mSecondOrderInfo);
				break;

			// 顾客电话
			case R.id.img_phone_detail:
				permissionCallPhone();
				callPhone(phone);
				break;

			// 调用地图导航
			case R.id.nav:
				if (mOrderInfo != null) {
					if (context != null) {
						LatLng startNav = null;
						LatLng endNav = null;

						// From status 3, or once started, navigation runs from pickup to
						// destination; before that it runs from the current fix to the pickup and
						// is skipped while no fix exists.
						if (mOrderInfo.getStatus() >= 3) {
							startNav = new LatLng(mOrderInfo.getStartLatitude(),
									mOrderInfo.getStartLongitude());
							endNav = new LatLng(mOrderInfo.getEndLatitude(),
									mOrderInfo.getEndLongitude());
						} else if (hasStarted) {
							startNav = new LatLng(mOrderInfo.getStartLatitude(),
									mOrderInfo.getStartLongitude());
							endNav = new LatLng(mOrderInfo.getEndLatitude(),
									mOrderInfo.getEndLongitude());
						} else {
							if (mAMapLocation != null) {
								startNav = new LatLng(mAMapLocation.getLatitude(), mAMapLocation
										.getLongitude());
								endNav = new LatLng(mOrderInfo.getStartLatitude(),
										mOrderInfo.getStartLongitude());
							}
						}

						if (startNav != null && endNav != null) {
							NativeDialog naviDialog = new NativeDialog(context, startNav, endNav);
							naviDialog.show();
						}
					}
				}
				break;

			// 目的地调整
			case R.id.modify_end:
				// The chosen place comes back in onActivityResult, which matches it by the result
				// code ChoosePosition.RESULT_CHOOSE rather than by this request code.
				intentActivityWithBundleForResult(this, ChoosePosition.class,
						CHOOSE_LOCATION_PLACE, getIntentBundle("destination"));
				break;


			case R.id.btn_go:
				clickableDelayed(btn_go);
				switch (btn_go.getText().toString()) {
					case "点击出发":
						sendEmptyMsgToHandlerByExecutor(ORDER_START);
						break;
					case "点击等待":
						sendEmptyMsgToHandlerByExecutor(ORDER_WAIT);
						break;
				}


				break;

			case R.id.btn_cash:
				clickableDelayed(btn_cash);
				// The cash button goes straight to the arrival flow, whatever the service type.
				onOrderArrived(true);
				break;

			case R.id.btn_second:
				clickableDelayed(btn_second);
				sendEmptyMsgToHandlerByExecutor(SECOND_ORDER_START);
				break;
		}
	}

	/**
	 * Guards against double taps: the view stays disabled and the progress dialog stays up for
	 * 3500 ms, after which the CLICKABLE_DELAYED message undoes both.
	 */
	public void clickableDelayed(View view) {
		view.setClickable(false);
		showProgress(true, null);
		sendMsgDelayToHandlerByExecutor(CLICKABLE_DELAYED, view, CLICKABLE_DELAYED_MILLIS);
	}

	/**
	 * Fetches the company's details and dials its phone when the response has a non-empty number;
	 * otherwise a toast reports that none was found.
	 */
	private void getServicePhone() {
		MyAsyncHttpUtils.get("https://admin.ride-service.example/Jfinal/api/getSelfCompany", new
				MyProgTextHttpResponseHandler(mActivity) {
					@Override
					public void onFailure(int i, Header[] headers, String s,
										  Throwable throwable) {
						MyToastDialog.show(context, "暂未获取到公司信息");
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							MyCompanyInfo myCompanyInfo = myHttpHelper
									.getCompanyInfoByJson(s, null);
							if (myCompanyInfo != null &&
									myCompanyInfo.getPhone()
											!= null && !myCompanyInfo.getPhone().equals("")) {
								callPhone(myCompanyInfo.getPhone());
							} else {
								MyToastDialog.show(context, "暂未获取到公司信息");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * adcode is null until a location fix has been received.
	 */
	private Bundle getIntentBundle(String choose) {
		Bundle bundle = new Bundle();
		bundle.putString("choose", choose);
		bundle.putString("city", city);
		bundle.putString("adcode", mAMapLocation != null ? mAMapLocation.getAdCode() : null);
		return bundle;
	}

	static final int CONFIRM_RETURN = 220;
	private static final int ORDER_ARRIVE_CONFIRM = 320;
	private static final int ORDER_ARRIVE_CONFIRM_TWO = 321;
	/**
	 * Index into mOrderInfos chosen in the two-order arrival dialog, read later by
	 * orderArrivedSureTwo and onActivityResult.
	 */
	int endClientPosition;


	/**
	 * The type of object depends on the request code: a Boolean for the confirm dialogs and an
	 * Integer index for the two-order arrival dialog, which is dismissed here, while the
	 * single-order dialog stays open until orderArrivedSure finishes.
	 */
	@Override
	public void sure(int requestCode, Object object) {
		if (requestCode == ORDER_ARRIVE_CONFIRM) {
			boolean confirm = (boolean) object;
			if (confirm) {
				sendEmptyMsgToHandlerByExecutor(ORDER_ARRIVED_SURE);
			}
		} else if (requestCode == ORDER_ARRIVE_CONFIRM_TWO) {
			endClientPosition = (int) object;
			myDialog.dismiss();
			sendEmptyMsgToHandlerByExecutor(ORDER_ARRIVED_SURE_TWO);
		} else if (requestCode == CONFIRM_RETURN) {
			boolean confirm_return = (boolean) object;
			if (confirm_return) {
				setResultNo();
			}
		}
	}

	/**
	 * Only metered types report progress: pathLength in metres becomes real distance in
	 * kilometres, for example 4500 m gives 4.5, and it is sent along with the waited minutes; the
	 * response is ignored.
	 */
	private void upDateDistanceAndWaitTime() {

		if (mOrderInfo.getServiceType().equals("代驾") || (mOrderInfo.getServiceType().equals
				("快车") && !mOrderInfo.isPdFlag())) {
			mOrderInfo.setRealDistance(pathLength / 1000);
			RequestParams params = myHttpHelper.getUpDateDistanceAndWaitTimeParams(mOrderInfo
					.getId(), mOrderInfo.getRealDistance(), mOrderInfo.getWaitMinutes());
			MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/updateDistance", params, new
					MyTextHttpResponseHandler() {
						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable
								throwable) {

						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {
						}
					});
		}
	}

	/**
	 * Metered types first upload the current fix as the end point, which needs mAMapLocation to be
	 * set, and continue to the fare only once the response parses to a non-null result; other
	 * types go straight to the fare.
	 */
	private void orderArrivedSure() {
		if (mOrderInfo.getServiceType().equals("代驾") || (mOrderInfo.getServiceType().equals
				("快车") && !mOrderInfo.isPdFlag())) {
			RequestParams params = myHttpHelper.getUpdateEndPointParams(mOrderInfo.getId(), mAMapLocation
							.getLatitude(), mAMapLocation.getLongitude(), mAMapLocation.getAddress(),
					mOrderInfo.getDistance(), mOrderInfo.getWaitMinutes());
			MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/updateEndPoint", params, new
					MyProgTextHttpResponseHandler(mActivity) {
						@Override
						public void onFailure(int i, Header[] headers, String s,
											  Throwable throwable) {

						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							List<String> updateResult = myHttpHelper.resultByJson(s, null);
							if (updateResult != null) {
								myDialog.dismiss();
								toConfirmAmountActivity();
							}
						}
					});
		} else {
			myDialog.dismiss();
			toConfirmAmountActivity();
		}
	}

	/**
	 * Fetches the fare for the order chosen in the two-order dialog, using its planned distance
	 * and the shared wait time, then opens ConfirmAmountActivity with request code 20 and its list
	 * position.
	 */
	private void orderArrivedSureTwo() {
		RequestParams params = myHttpHelper.getCalAmountParams(mOrderInfos.get(endClientPosition).getId(),
				mOrderInfos.get(endClientPosition).getDistance(), waitTime);
		MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/order/totalAmount", params, new MyTextHttpResponseHandler() {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				orderAmount = myHttpHelper.getOrderAmountByJson(s, MyOrderActivity.this);

				if (orderAmount != null) {
					bundle = new Bundle();
					bundle.putSerializable("orderInfo", mOrderInfos.get(endClientPosition));
					bundle.putSerializable("orderAmount", orderAmount);
					bundle.putInt("position", endClientPosition);
					bundle.putBoolean("oneClient", false);
					intentActivityWithBundleForResult(context, ConfirmAmountActivity.class, 20,
							bundle);
				}
			}
		});
	}

	/**
	 * Fetches the final fare from the real distance and wait time. On success it hides the wait
	 * panel and stops all three timers before leaving, so nothing keeps ticking behind the
	 * confirmation screen.
	 */
	private void toConfirmAmountActivity() {
		RequestParams params = myHttpHelper.getCalAmountParams(mOrderInfo.getId(), mOrderInfo.getRealDistance(),
				waitTime);
		MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/order/totalAmount", params, new MyTextHttpResponseHandler() {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				orderAmount = myHttpHelper.getOrderAmountByJson(s, MyOrderActivity.this);

				if (orderAmount != null) {
					ly_wait.setVisibility(View.GONE);
					removeShowCalMsg();
					removeWaitMsg();
					removeCalLengthMsg();
					bundle = new Bundle();
					// Writes the latest wait time back into the order passed on, since the timer
					// only updated the order held in mOrderInfo.
					mOrderInfos.get(0).setWaitMinutes(waitTime);
					bundle.putSerializable("orderInfo", mOrderInfos.get(0));
					bundle.putSerializable("orderAmount", orderAmount);
					bundle.putBoolean("oneClient", true);
					intentActivityWithBundleForResult(context, ConfirmAmountActivity.class, 20,
							bundle);
				}
			}
		});
	}


	/**
	 * Request code 110 is the login dialog, whose text is "phone;password"; anything that does not
	 * split into exactly two parts, such as "a;b;c", is ignored.
	 */
	@Override
	public void sure(int requestCode, String info) {
		// 司机登录
		if (requestCode == 110) {
			if (info != null) {
				String[] loginInfo = info.split(";");
				if (loginInfo.length == 2) {
					String phone = loginInfo[0];
					String password = loginInfo[1];
					String md5Password = MD5.getMD5Str(password);
					login(phone, password, md5Password);
				}
			}
		}
	}


	// 规划路线
	private RouteSearch mRouteSearch;

	// 使用广播接收消息
	OrderMessageReceiver orderMessageReceiver;

	/**
	 * Handles order push broadcasts: title "1" offers a new pooled order while exactly one 快车
	 * order is active; title "4" removes a cancelled order by id, promotes the first remaining
	 * order or closes the screen when none is left.
	 */
	public class OrderMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.quaralix.diandiandriver.ORDER_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String orderTitle = intent.getStringExtra("order_title");
				String orderMessage = intent.getStringExtra("order_message");
				Log.i(TAG, "MyOrderActivity:onReceive:orderTitle: " + orderTitle);
				Log.i(TAG, "MyOrderActivity:onReceive:orderMessage: " + orderMessage);
				if (orderTitle.equals("1")) {// 接收新的快车订单
					if (mOrderInfos != null) {
						if (mOrderInfos.size() == 1 && mOrderInfos.get(0).getServiceType().equalsIgnoreCase
								("快车")) {
							sendMsgToHandlerByExecutor(SHOW_ORDER, orderMessage);
						}
					}
				} else if (orderTitle.equals("4")) {// 接收订单取消
					if (orderMessage != null) {
						OrderInfo canceledOrderInfo = getOrderInfoFromReceiver(orderMessage);
						if (!isNull(mOrderInfos, canceledOrderInfo)) {
							if (mOrderInfos.size() > 1) {
								for (int index = 0; index < mOrderInfos.size(); index++) {
									OrderInfo orderInfo = mOrderInfos.get(index);
									if (orderInfo.getId() == canceledOrderInfo.getId()) {
										mOrderInfos.remove(index);
									}
								}
								// The first remaining order is promoted with setmOrderInfo, which
								// also resets the list to that one order and restores its
								// counters.
								if (notNull(mOrderInfos)) {
									if (mOrderInfos.size() > 0) {
										mOrderInfo = mOrderInfos.get(0);
										setmOrderInfo(mOrderInfo);
									} else
										finish();
								} else {
									finish();
								}
							} else if (mOrderInfos.size() == 1 && mOrderInfos.get(0).getId() == canceledOrderInfo.getId()) {
								finish();
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Priority 1000 lets this receiver run before lower-priority receivers of an ordered
	 * broadcast, and only senders holding the given permission reach it; it is unregistered in
	 * onDestroy.
	 */
	public void registerMessageReceiver() {
		orderMessageReceiver = new OrderMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.quaralix.diandiandriver.ORDER_MESSAGE_RECEIVED_ACTION");
		registerReceiver(
				orderMessageReceiver, filter, "com.quaralix.diandiandriver.permission.ORDER_MESSAGE", null);
	}

	/**
	 * Shows the offered order in a dialog with the order's timeout; accepting posts a grab
	 * request, and a successful grab is announced and added as the second order.
	 */
	public void showOrder(String orderMessage) {
		OrderInfo orderInfo = getOrderInfoFromReceiver(orderMessage);
		if (orderInfo != null) {
			MyOrderDialog orderDialog = new MyOrderDialog(this, this, mAMapLocation, orderInfo);
			orderDialog.show(orderInfo.getTimeOut(), new MyOrderDialog.OrderInterface() {
				@Override
				public void take(boolean take) {
					if (take) {
						// 抢单
						RequestParams params = myHttpHelper.getTakeOrderParams(orderInfo.getId());
						MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/grabsingle", params, new
								MyProgTextHttpResponseHandler(mActivity) {
									@Override
									public void onFailure(int i, Header[] headers, String s,
														  Throwable throwable) {
									}

									@Override
									public void onSuccess(int i, Header[] headers, String s) {
										List<String> orderResult = myHttpHelper.resultByJson(s,
												MyOrderActivity.this);
										if (orderResult != null) {
											if (orderResult.get(0).equalsIgnoreCase("OK")) {
												iflySpeak("接单成功 ");
												// The list is checked again because it can change
												// while the dialog is open; the order is added only
												// if exactly one order is still active.
												if (mOrderInfos.size() == 1) {
													mSecondOrderInfo = orderInfo;
													addOrderInfo(mSecondOrderInfo);
												}
											} else {
												iflySpeak("抢单失败 ");
											}
										}
									}
								});
					}
				}
			});
		}
	}

	/**
	 * Dispatches on the result code: 20 comes from ConfirmAmountActivity, where OK ends the whole
	 * job and returns to the caller, OK_Two removes the settled order and continues with the
	 * other, and NO stays on this screen; RESULT_CHOOSE delivers a new destination.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 20) {
				if (data.getStringExtra("result").equalsIgnoreCase("OK")) {
					onOrderEnd(true);
					setResultOK("OK", endClientPosition);
				} else if (data.getStringExtra("result").equalsIgnoreCase("OK_Two")) {
					// The default of 999 is out of range for the list, so a missing position
					// removes nothing.
					int position = data.getIntExtra("position", 999);
					if (position < mOrderInfos.size())
						mOrderInfos.remove(position);
					oneOfOrderEnd(true);
				} else if (data.getStringExtra("result").equalsIgnoreCase("NO")) {
					return;
				}
			} else if (resultCode == ChoosePosition.RESULT_CHOOSE) {
				Bundle bundle = data.getBundleExtra("bundle");
				PoiItem mDestinationPoiItem = bundle.getParcelable
						("PoiInfo");

				setOrderEnd(mDestinationPoiItem);

				if (mOrderInfo != null) {
					LatLonPoint start = new LatLonPoint(mOrderInfo.getStartLatitude(),
							mOrderInfo.getStartLongitude());
					LatLonPoint end = mDestinationPoiItem.getLatLonPoint();
					if (aMap != null)
						endRouteSearch(aMap, start, end);
				}
			}
		}
	}

	// 重新定目的地
	private void setOrderEnd(PoiItem mDestinationPoiItem) {
		mOrderInfo.setEndLatitude(mDestinationPoiItem.getLatLonPoint().getLatitude());
		mOrderInfo.setEndLongitude(mDestinationPoiItem.getLatLonPoint().getLongitude());
		mOrderInfo.setDestination(mDestinationPoiItem.getTitle());
		setStartAndEnd(mOrderInfo, tv_order_start, tv_order_end);
	}

	/**
	 * Uses its own RouteSearch and listener so this lookup does not change the shared route
	 * listener; the route is not shown, and the driving distance found, for example 12500 m giving
	 * 12.5 km, is stored and posted with the new end point.
	 */
	private void endRouteSearch(AMap aMap, LatLonPoint start, LatLonPoint end) {
		RouteSearch mEndRouteSearch = new RouteSearch(context);
		MyRouteSearchListener mEndRouteSearchListener = new MyRouteSearchListener(aMap, context);
		mEndRouteSearch.setRouteSearchListener(mEndRouteSearchListener);
		mEndRouteSearchListener.setDrivePathListener(new MyRouteSearchListener
				.MyDrivePathListener() {
			@Override
			public void getDrivePath(DrivePath drivePath) {
				if (drivePath != null) {
					float distance = drivePath.getDistance();// 米
					mOrderInfo.setDistance(distance / 1000);
					RequestParams params = myHttpHelper.getUpdateEndPointParams(mOrderInfo.getId(), mOrderInfo
									.getEndLatitude(), mOrderInfo.getEndLongitude(), mOrderInfo
									.getDestination(),
							mOrderInfo.getDistance(), mOrderInfo.getWaitMinutes());
					MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/updateEndPoint", params, new
							MyProgTextHttpResponseHandler(mActivity) {
								@Override
								public void onFailure(int i, Header[] headers, String s,
													  Throwable throwable) {

								}

								@Override
								public void onSuccess(int i, Header[] headers, String
										s) {

								}
							});
				}
			}
		});
		mEndRouteSearchListener.setShowRoute(false);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
		RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
				null, null, "");
		mEndRouteSearch.calculateDriveRouteAsyn(routeQuery);
	}

	/**
	 * Returns code 114 to the caller and finishes; OK_Two results also carry the position of the
	 * settled order.
	 */
	private void setResultOK(String resultOK, int position) {
		Intent resultIntent_ok = new Intent();
		if (resultOK.equalsIgnoreCase("OK")) {
			resultIntent_ok.putExtra("result", "OK");
		} else if (resultOK.equalsIgnoreCase("OK_Two")) {
			resultIntent_ok.putExtra("position", position);
			resultIntent_ok.putExtra("result", "OK_Two");
		}
		this.setResult(114, resultIntent_ok);
		finish();
	}

	private void setResultNo() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", "NO");
		this.setResult(114, resultIntent);
		finish();
	}

	/**
	 * Back asks for confirmation instead of leaving; returning true consumes the key, and only a
	 * confirmed answer in sure leads to setResultNo.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myDialog == null)
				myDialog = new MyDialogUtils(this);
			myDialog.confirmReturn(CONFIRM_RETURN, this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 设置路线规划
	private void setRoute(List<LatLonPoint> passedByPoints, LatLonPoint end) {

		if (mAMapLocation != null) {
			LatLonPoint start = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation
					.getLongitude());
			routeSearch(start, passedByPoints, end, true);
		}
	}

	// 快车第二单路线规划
	private void setSecondClientRoute(OrderInfo mOrderInfo, OrderInfo secondOrderInfo) {
		if (mAMapLocation != null) {
			LatLng start_driver = new LatLng(mAMapLocation.getLatitude(), mAMapLocation
					.getLongitude());
			LatLng firstClient = new LatLng(mOrderInfo.getEndLatitude(), mOrderInfo
					.getEndLongitude());
			LatLng secondClient = new LatLng(secondOrderInfo.getEndLatitude(), secondOrderInfo
					.getEndLongitude());

			List<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();
			LatLonPoint end;

			float distance_end_first = AMapUtils.calculateLineDistance(start_driver, firstClient);
			float distance_end_second = AMapUtils.calculateLineDistance(start_driver, secondClient);
			if (distance_end_first <= distance_end_second) {

				if (!btn_confirm.getText().toString().equals("结算"))
					passedByPoints.add(new LatLonPoint(mOrderInfo.getStartLatitude(),
							mOrderInfo.getStartLongitude()));
				passedByPoints.add(new LatLonPoint(secondOrderInfo.getStartLatitude(),
						secondOrderInfo.getStartLongitude()));
				passedByPoints.add(new LatLonPoint(mOrderInfo.getEndLatitude(),
						mOrderInfo.getEndLongitude()));
				end = new LatLonPoint(secondOrderInfo.getEndLatitude(), secondOrderInfo.getEndLongitude
						());
			} else {
				if (!btn_confirm.getText().toString().equals("结算"))
					passedByPoints.add(new LatLonPoint(mOrderInfo.getStartLatitude(),
							mOrderInfo.getStartLongitude()));
				passedByPoints.add(new LatLonPoint(secondOrderInfo.getStartLatitude(),
						secondOrderInfo.getStartLongitude()));
				passedByPoints.add(new LatLonPoint(secondOrderInfo.getEndLatitude(),
						secondOrderInfo.getEndLongitude()));
				end = new LatLonPoint(mOrderInfo.getEndLatitude(), mOrderInfo.getEndLongitude());
			}

			setRoute(passedByPoints, end);
		}
	}

	//  显示订单号
	private void showOrderNo(boolean showPhone) {
		if (ly_orderInfo_other.getVisibility() == View.VISIBLE) {
			ly_orderInfo_other.setVisibility(View.GONE);
		} else {
			ly_orderInfo_other.setVisibility(View.VISIBLE);
			if (showPhone)
				img_phone_detail.setVisibility(View.VISIBLE);
			else
				img_phone_detail.setVisibility(View.GONE);
		}
	}

	// 设置地图控件、监听
	private void setUpMap(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
	}

	// 设置地图属性
	private void setUpMap() {

		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

		UiSettings mUiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
		mUiSettings.setZoomControlsEnabled(false);// 隐藏缩放按钮
		mUiSettings.setCompassEnabled(false);// 隐藏指南针
		mUiSettings.setRotateGesturesEnabled(false);// 禁止手势旋转地图
		mUiSettings.setScaleControlsEnabled(false);// 控制比例尺控件是否显示

		myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable
				.navi_map_gps_locked));//设置定位蓝点的Style
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationType(1);// 设置定位的类型为定位模式
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		setRouteSearchListener();

		setMyOrientationListener();
	}

	/**
	 * Sets up the shared RouteSearch that routeSearch uses; the drive-path callback here is empty,
	 * so nothing beyond MyRouteSearchListener itself acts on these results.
	 */
	public void setRouteSearchListener() {
		mRouteSearch = new RouteSearch(context);
		myRouteSearchListener = new MyRouteSearchListener(aMap, context);
		mRouteSearch.setRouteSearchListener(myRouteSearchListener);
		myRouteSearchListener.setDrivePathListener(new MyRouteSearchListener
				.MyDrivePathListener() {
			@Override
			public void getDrivePath(DrivePath drivePath) {

			}
		});
	}

	private void setMyOrientationListener() {
		{
			myOrientationListener = new MyOrientationListener(MyApp.getInstance());
			myOrientationListener.setOnOrientationListener(new MyOrientationListener
					.OnOrientationListener() {
				@Override
				public void onOrientationChanged(float x) {
					mCurrentX = x;
				}
			});
		}
	}


	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(aMapLocation);// 显示系统箭头
				aMap.setMyLocationRotateAngle(mCurrentX); // 设置定位图标旋转角度(根据方向回调情况旋转定位图标)

				if (mAMapLocation == null || notEmpty(aMapLocation.getAddress(), aMapLocation.getPoiName())) {
					mAMapLocation = aMapLocation;
				}
				if (notEmpty(aMapLocation.getAddress())) {
					mAMapLocation.setAddress(aMapLocation.getAddress());
				}

				if (notEmpty(aMapLocation.getPoiName())) {
					mAMapLocation.setPoiName(aMapLocation.getPoiName());
				}

				if (notEmpty(aMapLocation.getAdCode())) {
					mAMapLocation.setAdCode(aMapLocation.getAdCode());
				}

				mAMapLocation.setLatitude(aMapLocation.getLatitude());
				mAMapLocation.setLongitude(aMapLocation.getLongitude());

				updateLocLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

				if (aMapLocation.getCity() != null && !aMapLocation.getCity().equals(""))
					city = aMapLocation.getCity();
				// Only the first good fix centres and zooms the map and seeds startLat; isFirstIn
				// also limits the work done in onStart.
				if (isFirstIn) {
					centerToMyLocation(aMap, mLocationClient, myOrientationListener, mAMapLocation);
					aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

					startLat = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
					isFirstIn = false;
				}
			}
		}
	}

	/**
	 * A null or empty waypoint list gives a query without waypoints; showRoute is handed to the
	 * shared listener before the asynchronous search starts.
	 */
	public void routeSearch(LatLonPoint start, List<LatLonPoint> passedByPoints, LatLonPoint
			end, boolean showRoute) {
		myRouteSearchListener.setShowRoute(showRoute);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
		RouteSearch.DriveRouteQuery routeQuery;
		if (passedByPoints == null)
			routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
		else if (passedByPoints.size() == 0)
			routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
		else
			routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints,
					null, "");
		mRouteSearch.calculateDriveRouteAsyn(routeQuery);
	}

	/**
	 * With update false, startLat moves to the current fix once the driver is more than 10 m away
	 * from it.
	 */
	private void upDateLocation(boolean update) {
		endLat = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
		float distance = AMapUtils.calculateLineDistance(startLat, endLat);
		if (update) {

		} else {
			if (distance > 10) {
				startLat = new LatLng(endLat.latitude, endLat.longitude);
			}
		}
	}

	/**
	 * Sends the current fix, heading and accuracy as a location report; the response is parsed
	 * with this activity as the listener.
	 */
	private void upDateLocation(AMapLocation mAMapLocation) {
		ClientLocationInfo locationInfo = new ClientLocationInfo("" + mAMapLocation.getLongitude
				(), "" + mAMapLocation.getLatitude(), "" + mAMapLocation.getSpeed(), "" +
				mCurrentX, mAMapLocation.getLocationType(), mAMapLocation.getAccuracy());
		RequestParams params = myHttpHelper.upDateLocationParams(locationInfo);
		MyAsyncHttpUtils.post("https://admin.ride-service.example/Jfinal/api/driver/update/location", params, new MyTextHttpResponseHandler() {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				myHttpHelper.resultByJson(s, MyOrderActivity.this);
			}
		});
	}

	/**
	 * Creates the location client only once, in high-accuracy mode with a fix every 5000 ms, and
	 * delivers fixes to onLocationChanged.
	 */
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		mListener = onLocationChangedListener;
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(context);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
					.Hight_Accuracy);
			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(5000);
			// 设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}
	}

	/**
	 * Stops and destroys the client and drops it, so a later activate builds a fresh one.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	static final private int CHOOSE_LOCATION_PLACE = 112;

	/**
	 * Puts the views back to their initial state and drops every order reference; in
	 * onActivityResult it is followed at once by setResultOK, which finishes the screen.
	 */
	private void onOrderEnd() {
		if (ly_orderInfo_2 != null)
			ly_orderInfo_2.setVisibility(View.GONE);

		ly_kuaiChe.setVisibility(View.VISIBLE);
		ly_zhuanChe.setVisibility(View.GONE);

		btn_confirm.setText("前往预约地");

		btn_second.setVisibility(View.GONE);
		btn_go.setText("点击出发");
		btn_go.setVisibility(View.VISIBLE);

		ly_orderInfo_1.setVisibility(View.VISIBLE);
		ly_orderInfo_other.setVisibility(View.GONE);
		mOrderInfo = null;
		mSecondOrderInfo = null;
		mOrderInfos = null;
	}


	@Override
	public void onStart() {
		super.onStart();
		// Location and compass are resumed here only before the first fix has arrived.
		if (isFirstIn) {
			getSystemTime();
			if (aMap != null) {
				aMap.setMyLocationEnabled(true); // 再次进来的时候，执行恢复定位和恢复罗盘监听
				if (mLocationClient != null && !mLocationClient.isStarted()) {
					mLocationClient.startLocation();
				}
				if (myOrientationListener != null && !myOrientationListener.isStarted()) {
					myOrientationListener.start();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		if (mLocationClient != null)
			mLocationClient.startLocation();
	}


	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * The remove helpers dereference orderHandler, so they run before it is set to null; the pool
	 * is shut down first, and both receivers are unregistered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		if (myOrientationListener.isStarted()) {
			myOrientationListener.stop();
		}
		myOrientationListener = null;

		if (mLocationClient != null)
			mLocationClient.onDestroy();
		deactivate();
		if (aMap != null) {
			aMap = null;
		}
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		startOrder = false;
		if (threadPool != null && !threadPool.isShutdown()) {
			threadPool.shutdownNow();
		}
		if (orderHandler != null) {
			orderHandler.removeCallbacksAndMessages(null);
			removeCalLengthMsg();
			removeWaitMsg();
			removeShowCalMsg();
			orderHandler = null;
		}
		if (orderMessageReceiver != null) {
			unregisterReceiver(orderMessageReceiver);
			orderMessageReceiver = null;
		}
		if (mNetReceiver != null) {
			unregisterReceiver(mNetReceiver);
			mNetReceiver = null;
		}
	}

	/**
	 * Clearing the flag also stops a CALCULATE_LENGTH message that is still on its way through the
	 * pool, because the handler checks the flag before acting.
	 */
	private void removeCalLengthMsg() {
		calculateLength = false;
		if (orderHandler.hasMessages(CALCULATE_LENGTH))
			orderHandler.removeMessages(CALCULATE_LENGTH);
	}

	private void removeWaitMsg() {
		wait = false;
		if (orderHandler.hasMessages(WAIT_TIME))
			orderHandler.removeMessages(WAIT_TIME);
	}

	private void removeShowCalMsg() {
		show_cal = false;
		if (orderHandler.hasMessages(SHOW_CALCULATOR))
			orderHandler.removeMessages(SHOW_CALCULATOR);
	}

	@Override
	public void chooseDriverCar(int requestCode, int position) {

	}


	/**
	 * The position is not used: after a settled order is removed, the remaining one is at index 0,
	 * and setmOrderInfo resets the list to it and restores its counters.
	 */
	public void positionFromMain(final int position) {
		// 剩余的订单总是列表中的第一个
		mOrderInfo = mOrderInfos.get(0);
		setmOrderInfo(mOrderInfo);
	}


	/**
	 * Adds the straight-line distance from pathStart to the latest fix, but only while online;
	 * offline, pathStart stays put so the offline stretch is measured as one segment after
	 * reconnecting.
	 */
	private void setPathLength() {
		if (updateLocLatlng != null && pathStart != null) {
			pathEnd = new LatLng(updateLocLatlng.latitude, updateLocLatlng.longitude);
			float distance = AMapUtils.calculateLineDistance(pathStart, pathEnd);
			if (onNet) {
				if (isOnNetLastTime) {
					// On a steady connection only segments over 5 m and under 350 m count: 120 m
					// is added, while 3 m or 400 m are dropped, and pathStart still moves forward
					// so a dropped segment is not measured again.
					if (distance > 5 && distance < 350) {
						pathLength = pathLength + distance;
					}
				} else {
					// The first segment after reconnecting is added whatever its size, for example
					// 900 m covered while offline, and the limits apply again from the next tick.
					pathLength = pathLength + distance;
					isOnNetLastTime = true;
				}
				pathStart = new LatLng(pathEnd.latitude, pathEnd.longitude);
			}
		}
	}

	/**
	 * Opens the login dialog with request code 110, answered by sure(int, String).
	 */
	@Override
	public void toLogin() {
		if (myDialog == null)
			myDialog = new MyDialogUtils(context);
		myDialog.login(110, this);
	}


	// 实时监听网络状态
	NetReceiver mNetReceiver = new NetReceiver(this);
	/**
	 * Field initializers run before onCreate, so the filter already exists when onCreate adds the
	 * connectivity action and registers the receiver.
	 */
	IntentFilter mNetFilter = new IntentFilter();

	/**
	 * Losing the network clears isOnNetLastTime, so setPathLength counts the next online segment
	 * without its limits.
	 */
	@Override
	public void onNet(boolean onNet) {
		this.onNet = onNet;
		if (!this.onNet)
			isOnNetLastTime = false;
	}

	@Override
	public void onWifi(boolean onWifi) {

	}

	@Override
	public void onError(Object object) {

	}

}
