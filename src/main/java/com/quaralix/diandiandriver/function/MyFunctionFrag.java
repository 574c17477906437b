/*
 * Shows a driver's function menu as a seven-cell grid and turns each tapped cell into an action:
 * opening the notification, order history, fee rule, weather, restroom or settings screens, or
 * dialing a company phone number fetched over HTTP. onCreate must run before any click handler,
 * because it caches the hosting DriverActivity and registers a location callback that fills
 * mAMapLocation. onCreateView then inflates the layout, wires the back arrow and builds the grid.
 * The grid position, not the label, selects the action in onItemClick, so the list order and the
 * switch cases must stay in step.
 */
package com.quaralix.diandiandriver.function;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandiandriver.DriverActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.adapter.MyMenuGridAdapter;
import com.quaralix.diandiandriver.bean.MenuListItem;
import com.quaralix.diandiandriver.bean.MyCompanyInfo;
import com.quaralix.diandiandriver.http.MyHttpUtils;
import com.quaralix.diandiandriver.menuActivity.MyFeeRuleActivity;
import com.quaralix.diandiandriver.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.diandiandriver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFunctionFrag extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    GridView gv_menu;
    ImageView arrow_back;

    View view;
    /**
     * Cast from getActivity() in onCreate, so a host that is not a DriverActivity throws
     * ClassCastException there.
     */
    DriverActivity activity;

    /**
     * Holds only the first location the host's callback delivers; later fixes are ignored, so the
     * weather city stays fixed while this fragment lives.
     */
    AMapLocation mAMapLocation;

    MyHttpUtils myHttpUtils;
    /**
     * Cached after the first non-null lookup, so later taps on the contact cell skip the request;
     * a null result is fetched again on the next tap.
     */
    MyCompanyInfo myCompanyInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_function_driver, container, false);
        initActionBar();
        initView();
        return view;
    }

    private void initView() {
        gv_menu = (GridView) view.findViewById(R.id.gv_menu);
        initGridList();
    }

    private List<MenuListItem> itemGrid;
    private MyMenuGridAdapter myGridAdapter;

    private void initGridList() {
        MenuListItem item0 = new MenuListItem(R.drawable.icon_fun_notification, "我的通知");
        MenuListItem item1 = new MenuListItem(R.drawable.icon_fun_business, "业务流水");
        MenuListItem item2 = new MenuListItem(R.drawable.icon_fun_fee, "收费标准");
        MenuListItem item3 = new MenuListItem(R.drawable.icon_fun_weather, "天气预报");
        MenuListItem item4 = new MenuListItem(R.drawable.icon_fun_service, "联系后台");
        MenuListItem item5 = new MenuListItem(R.drawable.icon_fun_wc, "附近厕所");
        MenuListItem item6 = new MenuListItem(R.drawable.icon_fun_setting, "设置");
        // Insertion order gives positions 0 to 6, which onItemClick switches on; for example,
        // inserting an item before item2 would make the fee cell open the weather screen.
        itemGrid = new ArrayList<>();
        itemGrid.add(item0);
        itemGrid.add(item1);
        itemGrid.add(item2);
        itemGrid.add(item3);
        itemGrid.add(item4);
        itemGrid.add(item5);
        itemGrid.add(item6);
        myGridAdapter = new MyMenuGridAdapter(getActivity(), itemGrid);
        gv_menu.setAdapter(myGridAdapter);
        gv_menu.setOnItemClickListener(this);
    }

    private void initActionBar() {
        arrow_back = (ImageView) view.findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                // Hides only when the fragment under this tag exists and is currently visible, so
                // a second tap after hiding does nothing.
                if (activity != null && activity.getSupportFragmentManager().findFragmentByTag("functionFrag") != null && activity.getSupportFragmentManager().findFragmentByTag("functionFrag").isVisible()) {
                    activity.hideFrag(activity.getSupportFragmentManager().findFragmentByTag("functionFrag"));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                startActivity(new Intent(activity, MyNotificationActivity.class));
                break;
            case 1:
                startActivity(new Intent(activity, NewHistoryOrderActivity.class));
                break;
            case 2:
                startActivity(new Intent(activity, MyFeeRuleActivity.class));
                break;
            case 3:
                // The weather screen is given the city as an extra, so without a first location
                // fix the user only gets a toast.
                if (mAMapLocation == null) {
                    ToastUtil.show(activity, "未获取到位置信息");
                } else {
                    Intent intent = new Intent(getContext(), WeatherActivity.class);
                    intent.putExtra("city", mAMapLocation.getCity());
                    getActivity().startActivity(intent);
                }
                break;
            case 4:
                if (myHttpUtils == null) {
                    myHttpUtils = new MyHttpUtils(activity);
                }
                if (myCompanyInfo == null) {
                    // The returned object is used directly, so a null result or a missing phone
                    // here means no call is placed on this tap.
                    myCompanyInfo = myHttpUtils.getCompanyInfoByGET("http://203.0.113.10:8090/Jfinal/api/getSelfCompany");
                }
                try {
                    // Dials only for a non-null, non-empty phone; any exception from reading it or
                    // dialing is printed and swallowed, leaving the menu usable.
                    if (myCompanyInfo != null && myCompanyInfo.getPhone() != null && !myCompanyInfo.getPhone().equals("")) {
                        callPhone(myCompanyInfo.getPhone());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                getActivity().startActivity(new Intent(getActivity(), WCActivity.class));
                break;
            case 6:
                getActivity().startActivity(new Intent(getActivity(), FunSettingActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (DriverActivity) getActivity();
        DriverActivity.MyActivityLocationInterface myActivityLocInterface = new DriverActivity.MyActivityLocationInterface() {
            @Override
            public void getMyLocation(AMapLocation aMapLocation) {
                if (mAMapLocation == null) {
                    mAMapLocation = aMapLocation;
                }
            }
        };
        // Hands the callback to the host; until the host invokes it, mAMapLocation stays null and
        // the weather cell only shows the toast.
        activity.setMyActivityLocationInterface(myActivityLocInterface);
    }

    /*拨打电话*/
    public void callPhone(String callPhone) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        // For a phone value 12345 the intent data becomes tel:12345.
        intent.setData(Uri.parse("tel:" + callPhone));
        // ACTION_CALL needs CALL_PHONE; without that permission the method returns silently, and
        // no permission request is made.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

}
