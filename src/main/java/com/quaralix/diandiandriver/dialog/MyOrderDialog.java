/*
 * Shows one incoming order in a dialog that cannot be cancelled, reads a summary aloud through the
 * activity and reports the driver's choice through OrderInterface. show fills the layout and posts
 * hideOrderDialog on the main-thread handler. dismiss removes that post before closing, so the
 * timeout never fires after a button press. When the timeout does fire, the dialog only closes and
 * take is not called.
 */
package com.quaralix.diandiandriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.common.primitives.Longs;
import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.OrderInfo;
import com.quaralix.diandiandriver.utils.AMapUtil;

/**
 * 接收新订单界面：订单类型、时间、起止地址和距司机的距离，语音播报；超时后自动关闭。
 */
public class MyOrderDialog implements View.OnClickListener {

	Dialog dialog;
	BaseActivity baseActivity;
	AMapLocation driverLocation;
	OrderInfo orderInfo;
	OrderInterface orderInterface;
	/**
	 * Uses the main looper so the timeout runs on the UI thread, where the dialog can be
	 * dismissed.
	 */
	Handler dialogHandler = new Handler(Looper.getMainLooper());

	private final Runnable hideOrderDialog = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	public MyOrderDialog(Activity activity, BaseActivity baseActivity, AMapLocation driverLocation, OrderInfo orderInfo) {
		this.baseActivity = baseActivity;
		this.driverLocation = driverLocation;
		this.orderInfo = orderInfo;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps are ignored; the dialog ends only through a button or the
		// timeout.
		dialog.setCancelable(false);
	}

	/**
	 * timeOut: 接单界面超时时间（秒），没有时为40秒
	 */
	public void show(int timeOut, OrderInterface orderInterface) {
		this.orderInterface = orderInterface;
		dialog.setContentView(R.layout.dialog_order);
		// The service type, with "·拼单" appended when pdFlag is set; the same text goes into the
		// spoken message.
		String type = orderInfo.getServiceType() + (orderInfo.isPdFlag() ? "·拼单" : "");
		((TextView) dialog.findViewById(R.id.tv_order_type)).setText(type);
		// tryParse returns null instead of throwing for non-numeric text, and the raw setouttime
		// is then shown as it is. The value is used only when set_out_flag is true; otherwise the
		// time reads "现在".
		Long setOutTime = Longs.tryParse(String.valueOf(orderInfo.getSetouttime()));
		((TextView) dialog.findViewById(R.id.tv_order_time)).setText(!orderInfo.isSet_out_flag() ? "现在"
				: setOutTime != null ? baseActivity.getDateToString(setOutTime) : orderInfo.getSetouttime());
		((TextView) dialog.findViewById(R.id.tv_reservationAddress)).setText(orderInfo.getReservationAddress());
		((TextView) dialog.findViewById(R.id.tv_destination)).setText(orderInfo.getDestination());
		String content = "来新订单啦，" + type + "订单。";
		if (driverLocation != null) {
			// The straight-line distance from the driver to the pickup, converted by
			// AMapUtil.getKiloLength. Without a driver fix, tv_order_distance is left unchanged
			// and the speech has no distance.
			double distance = AMapUtil.getKiloLength(AMapUtils.calculateLineDistance(new LatLng(driverLocation.getLatitude(),
					driverLocation.getLongitude()), new LatLng(orderInfo.getStartLatitude(), orderInfo.getStartLongitude())));
			((TextView) dialog.findViewById(R.id.tv_order_distance)).setText("距您约 " + distance + " 千米");
			content = content + "距您" + distance + "千米，";
		}
		content = content + "从" + orderInfo.getReservationAddress() + "出发";
		if (orderInfo.getDestination() != null && !orderInfo.getDestination().isEmpty())
			content = content + "，到" + orderInfo.getDestination();
		dialog.findViewById(R.id.btn_take).setOnClickListener(this);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		dialog.show();
		baseActivity.iflySpeak(content);
		// A timeOut of 0 or less gives 40 s, and 25 gives 25000 ms; the 1000L keeps the product a
		// long.
		dialogHandler.postDelayed(hideOrderDialog, (timeOut > 0 ? timeOut : 40) * 1000L);
	}

	public void dismiss() {
		dialogHandler.removeCallbacks(hideOrderDialog);
		if (dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// dismiss has already cancelled the timeout; any click not on btn_take counts as a
		// refusal.
		orderInterface.take(v.getId() == R.id.btn_take);
	}

	public interface OrderInterface {
		void take(boolean take);
	}
}
