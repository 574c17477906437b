/*
 * The screen where the driver adds a car by choosing a brand and model and entering a plate, then
 * saving them to the server. The brand comes from a list fetched on each tap. The model comes from
 * ChooseModelActivity, which is started with the chosen brand. Both are kept in mCarBrand and
 * mCarModel until save posts their names together with the trimmed plate. A new brand clears the
 * model, and save refuses until all three are set.
 */
package com.quaralix.diandiandriver.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.CarBrandBean;
import com.quaralix.diandiandriver.bean.CarModelBean;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyProgTextHttpResponseHandler;
import com.quaralix.diandiandriver.utils.ToastUtil;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 添加车辆: the car's brand (from the server's list), model (through ChooseModelActivity) and plate,
 * saved at the server.
 */
public class AddCarInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The request code for ChooseModelActivity; onActivityResult also expects 9 as that screen's
	 * result code.
	 */
	private static final int REQUEST_MODEL = 9;

	TextView tv_brand, tv_model;
	EditText edt_plate;
	CarBrandBean.CarBrand mCarBrand;
	CarModelBean.CarModel mCarModel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car_info);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_model = (TextView) findViewById(R.id.tv_model);
		edt_plate = (EditText) findViewById(R.id.edt_plate);
		findViewById(R.id.arrow_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		tv_brand.setOnClickListener(this);
		tv_model.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.arrow_back:
				finish();
				break;
			case R.id.tv_brand:
				chooseBrand();
				break;
			case R.id.tv_model:
				// The model list depends on the brand, so it cannot be opened first.
				if (mCarBrand == null) {
					ToastUtil.show(this, "请先选择品牌");
				} else {
					Bundle bundle = new Bundle();
					// The brand is passed as a Serializable so ChooseModelActivity can work from
					// it.
					bundle.putSerializable("brand", mCarBrand);
					intentActivityWithBundleForResult(this, ChooseModelActivity.class, REQUEST_MODEL, bundle);
				}
				break;
			case R.id.btn_save:
				save();
				break;
		}
	}

	/**
	 * Offers the server's brands; a new brand clears the model chosen for the last one.
	 */
	private void chooseBrand() {
		// The list is fetched on every tap, and the progress handler's own onSuccess runs first
		// through super.
		MyAsyncHttpUtils.get("http://server.example/Jfinal/api/driver/car/brands", new MyProgTextHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				CarBrandBean carBrandBean = new MyHttpHelper(AddCarInfoActivity.this).getCarBrandsByJson(responseString, null);
				// null covers both unparseable text and any status other than OK; no listener is
				// passed, so NOAUTH shows only this toast.
				if (carBrandBean == null) {
					ToastUtil.show(AddCarInfoActivity.this, "暂未获取到品牌，请稍后再试");
					return;
				}
				final List<CarBrandBean.CarBrand> brands = carBrandBean.getCarBrands();
				String[] names = new String[brands.size()];
				for (int i = 0; i < names.length; i++) names[i] = brands.get(i).getName();
				new AlertDialog.Builder(AddCarInfoActivity.this).setTitle("选择品牌").setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCarBrand = brands.get(which);
						// Cleared so that a model chosen under the previous brand is never saved
						// with the new one.
						mCarModel = null;
						tv_brand.setText(mCarBrand.getName());
						tv_model.setText("");
					}
				}).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 9 counts; any other result, such as backing out, keeps the current
		// model.
		if (requestCode == REQUEST_MODEL && resultCode == 9) {
			mCarModel = (CarModelBean.CarModel) data.getSerializableExtra("carModel");
			tv_model.setText(mCarModel.getName());
		}
	}

	private void save() {
		String plate = edt_plate.getText().toString().trim();
		// All three are required, and a plate made only of spaces is empty after trim.
		if (mCarBrand == null || mCarModel == null || plate.isEmpty()) {
			ToastUtil.show(this, "请完善车辆信息");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("brand", mCarBrand.getName());
		params.put("model", mCarModel.getName());
		params.put("plate", plate);
		MyAsyncHttpUtils.post("http://server.example/Jfinal/api/driver/car/save", params, new MyProgTextHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				List<String> result = new MyHttpHelper(AddCarInfoActivity.this).resultByJson(responseString, null);
				if (result == null) return;
				// Index 1 holds the server's msg, or its data when the status is OK and data is
				// present; it is shown in either case.
				ToastUtil.show(AddCarInfoActivity.this, result.get(1));
				// Only OK closes the screen; after a failure the entered values stay so the driver
				// can retry.
				if (result.get(0).equals("OK")) finish();
			}
		});
	}
}
