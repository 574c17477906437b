/*
 * Shows a paged, searchable list of car models, optionally narrowed to a brand passed in the
 * launching intent, and returns the chosen model to the caller. onCreate wires the views, then
 * initMsg reads the brand, loads its logo asynchronously and loads page 1 through setAdapter. The
 * previous and next buttons, the search button and clearing the search box all change pageIndex
 * and reload through setAdapter. That method takes the result straight from MyHttpUtils and
 * refills the shared mCarModels list that the adapter reads. Tapping a row finishes the activity
 * with result code 9 and the model under "carModel".
 */
package com.quaralix.diandiandriver.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.CarBrandBean;
import com.quaralix.diandiandriver.bean.CarModelBean;
import com.quaralix.diandiandriver.dialog.MyToastDialog;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpUtils;
import com.quaralix.diandiandriver.utils.ToastUtil;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class ChooseModelActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,TextWatcher{

	private static final String TAG = "BAIDUMAPFORTEST";
	Context context;

	ImageButton arrow_back;
	LinearLayout ly_brand;
	ImageView img_brand;
	TextView tv_brand;
	EditText edt_model;
	TextView tv_searchModel;
	ListView lv_model;
	TextView btn_preV,btn_next;
	MyModelAdapter modelAdapter;

	MyHttpUtils myHttpUtils;
	CarBrandBean.CarBrand mCarBrand;
	List<CarModelBean.CarModel> mCarModels;

	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageIndex = 1;
	/**
	 * The page whose rows are on screen; a load that brings no rows returns pageIndex to it.
	 */
	private int shownPage = 1;
	/**
	 * Rows per page; a full page of 5 is how the next button decides another page may exist.
	 */
	private final int pageSize = 5;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_model);
		initActionBar();
		initView();
		initMsg();
	}

	private void initActionBar() {
		arrow_back = (ImageButton)findViewById(R.id.arrow_back);
		arrow_back.setOnClickListener(this);
	}

	private void initView() {
		context = this;

		ly_brand = (LinearLayout)findViewById(R.id.ly_brand);
		img_brand = (ImageView)findViewById(R.id.img_brand);
		tv_brand = (TextView)findViewById(R.id.tv_brand);
		edt_model = (EditText)findViewById(R.id.edt_model);
		tv_searchModel = (TextView)findViewById(R.id.tv_searchModel);
		// Search stays disabled until the box has text; afterTextChanged switches it.
		tv_searchModel.setEnabled(false);
		lv_model = (ListView)findViewById(R.id.lv_model);

		btn_preV = (TextView)findViewById(R.id.btn_preV);
		btn_next = (TextView)findViewById(R.id.btn_next);

		edt_model.addTextChangedListener(this);
		tv_searchModel.setOnClickListener(this);
		btn_preV.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		lv_model.setOnItemClickListener(this);
	}

	private void initMsg() {
		myHttpUtils = new MyHttpUtils(this);
		// The caller must supply a Bundle extra "bundle"; a null "brand" inside it means no brand
		// filter.
		mCarBrand = (CarBrandBean.CarBrand) getIntent().getBundleExtra("bundle").getSerializable("brand");
		Log.i(TAG, "initMsg: "+mCarBrand);
		if (mCarBrand==null){
			setAdapter("http://server.example/Jfinal/api/driver/car/models",pageIndex,pageSize,"");
		}else {
			tv_brand.setText(mCarBrand.getName());
			if (mCarBrand.getLogo()!=null&&!mCarBrand.getLogo().isEmpty()){
				// The logo path is relative and appended to the server base address; a failed
				// request leaves the image view unchanged.
				MyAsyncHttpUtils.get("http://server.example/Jfinal/" + mCarBrand.getLogo(), new BinaryHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						InputStream is = new ByteArrayInputStream(bytes);
						if (is!=null){
							Bitmap logoBitmap = BitmapFactory.decodeStream(is);
							if (logoBitmap!=null){
								img_brand.setImageBitmap(logoBitmap);
								if (logoBitmap.isRecycled())logoBitmap.recycle();
							}
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

					}
				});
			}
			setAdapter("http://server.example/Jfinal/api/driver/car/models",pageIndex,pageSize,"");
		}
	}

	/**
	 * The progress dialog is dismissed as soon as getCarModelsByBrand returns, so it is visible
	 * only while that call runs. A missing or empty result keeps the previous rows on screen, and
	 * their page number. Without a brand, the models of every brand are asked for.
	 */
	private void setAdapter(String url,int pageIndex,int pageSize,String modelName) {
		ProgressDialog dialog = ProgressDialog.show(this,null,"加载中...");
		// The parameter pageIndex shadows the field, so the field is reached through
		// this.pageIndex below.
		CarModelBean mCarModelBean = myHttpUtils.getCarModelsByBrand(url,mCarBrand==null?0:mCarBrand.getId(),pageIndex,pageSize,modelName);
		if (dialog!=null){
			if (dialog.isShowing())dialog.dismiss();
		}
		if (mCarModelBean==null||mCarModelBean.getCarModels().size()==0){
			ToastUtil.show(this,"暂未获取到信息，请稍后再试");
			// Example: showing page 2, next raises pageIndex to 3; if page 3 comes back empty,
			// pageIndex returns to 2 so paging stays consistent with the rows on screen.
			this.pageIndex = shownPage;
		}else {
			shownPage = pageIndex;
			// The first successful load keeps the bean's list itself; later loads refill that same
			// list, so the adapter, holding the same reference, sees the new rows.
			if (mCarModels == null){
				mCarModels = mCarModelBean.getCarModels();
			}else {
				mCarModels.removeAll(mCarModels);
				mCarModels.addAll(mCarModelBean.getCarModels());
			}
			// The adapter is created once; later loads only notify it.
			if (modelAdapter==null&&mCarModels!=null){
				modelAdapter = new MyModelAdapter(mCarModels);
				lv_model.setAdapter(modelAdapter);
			}else {
				if (mCarModels!=null)modelAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes mCarModels directly, which is the list the adapter draws.
		intent.putExtra("carModel",mCarModels.get(position));
		setResult(9,intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The search text is read before the switch so paging keeps the current filter.
		String modelname = edt_model.getText().toString();
		switch (v.getId()){
			case R.id.arrow_back:
				finish();
				break;
			case R.id.btn_preV:
				if (pageIndex>1){
					pageIndex--;
					Log.i(TAG, "onClick: "+pageIndex);
					setAdapter("http://server.example/Jfinal/api/driver/car/models",pageIndex,pageSize,modelname);
				}else {
					MyToastDialog.show(this,"已是第一页");
				}
				break;
			case R.id.btn_next:
				if (mCarModels!=null){
					// Next is allowed only after a full page: 5 rows may have a following page, 3
					// rows shows the last-page message.
					if (mCarModels.size()==pageSize){
						pageIndex++;
						Log.i(TAG, "onClick: "+pageIndex);
						setAdapter("http://server.example/Jfinal/api/driver/car/models",pageIndex,pageSize,modelname);
					}else {
						MyToastDialog.show(this,"已到最后一页");
					}
				}
				break;
			case R.id.tv_searchModel:
				// Empty text is ignored; a new search always restarts at page 1.
				if (!modelname.equals("")){
					pageIndex = 1;
					setAdapter("http://server.example/Jfinal/api/driver/car/models",pageIndex,pageSize,modelname);
				}
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the box disables search and reloads page 1 without a filter.
		if (TextUtils.isEmpty(s)){
			tv_searchModel.setEnabled(false);
			pageIndex = 1;
			setAdapter("http://server.example/Jfinal/api/driver/car/models",pageIndex,pageSize,"");
		}else {
			tv_searchModel.setEnabled(true);
		}
	}

	class MyModelAdapter extends BaseAdapter{
		List<CarModelBean.CarModel> mCarModels;
		public MyModelAdapter(List<CarModelBean.CarModel> carModels){
			this.mCarModels = carModels;
		}
		@Override
		public int getCount() {
			// Counts the shared list, so refills followed by notifyDataSetChanged change the row
			// count.
			return mCarModels.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarModelBean.CarModel carModel = mCarModels.get(position);
			ViewHolder myHolder;
			// Recycled rows reuse their ViewHolder instead of looking the TextView up again.
			if (convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_list_model,null);
				myHolder = new ViewHolder();
				myHolder.tv_model = (TextView)convertView.findViewById(R.id.tv_model);
				convertView.setTag(myHolder);
			}else {
				myHolder = (ViewHolder)convertView.getTag();
			}
			if (carModel != null){
				myHolder.tv_model.setText(carModel.getName());
			}
			return convertView;
		}
		class ViewHolder{
			TextView tv_model;
		}
	}
}
