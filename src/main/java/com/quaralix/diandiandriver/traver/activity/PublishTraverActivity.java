/*
 * Builds the form a driver fills in to publish a trip and sends it to the server, keeping every
 * choice in one PublishTraverParams object, traverParams. That object is created by the first
 * sticky location event and is used in addCreateView, so that event must arrive before the view is
 * built. Picking a start or end address starts an asynchronous driving-route search. Its listener
 * stores the distance and calls calAmount, which asks TraverAmountPresenter for prices.
 * setTraverAmount sorts the returned prices into amountsBySlot, and switchAmount copies the ones
 * for the current trip type into traverParams and onto the screen. Publishing checks the form,
 * sends it through PublishTraverPresenter, and on success posts the reply on EventBus and closes.
 */
package com.quaralix.diandiandriver.traver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.diandiandriver.ChoosePosition;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.base.activity.MBaseActivity;
import com.quaralix.diandiandriver.base.bean.BaseEvent;
import com.quaralix.diandiandriver.base.bean.BaseHttpMsg;
import com.quaralix.diandiandriver.base.common.utils.NumberPickerUtils;
import com.quaralix.diandiandriver.base.common.utils.SnackbarUtil;
import com.quaralix.diandiandriver.bean.AMapCityBean;
import com.quaralix.diandiandriver.listener.MyRouteSearchListener;
import com.quaralix.diandiandriver.numberPicker.ChooseCityInterface;
import com.quaralix.diandiandriver.traver.bean.SystemContact;
import com.quaralix.diandiandriver.traver.bean.TraverAmount;
import com.quaralix.diandiandriver.traver.params.PublishTraverParams;
import com.quaralix.diandiandriver.traver.params.TraverAmountParams;
import com.quaralix.diandiandriver.traver.presenter.PublishTraverPresenter;
import com.quaralix.diandiandriver.traver.presenter.TraverAmountPresenter;
import com.quaralix.diandiandriver.traver.view.ITraverAmountView;
import com.quaralix.diandiandriver.utils.AMapCityUtils;
import com.quaralix.diandiandriver.utils.AMapUtil;
import com.quaralix.diandiandriver.utils.DateTimePickUtils;
import com.quaralix.diandiandriver.utils.MyChooseCityUtil;
import com.quaralix.diandiandriver.utils.SystemUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 发布行程
 */
public class PublishTraverActivity extends MBaseActivity implements View.OnClickListener, ITraverAmountView {

    /**
     * Its tabs choose the trip type; the tab position plus one becomes the record type.
     */
    private TabLayout mTablayout;
    /**
     * Parent view that every Snackbar message in this activity is attached to.
     */
    private RelativeLayout rl_content;
    private TextView
            tv_startTime,
            tv_endTime,
            tv_start_city,
            tv_start_address,
            tv_end_city,
            tv_end_address,
            tv_peopleNum_tip,
            tv_peopleNum,
            tv_contact;
    private TextView
            amount_pinChe,
            amount_baoChe;
    private LinearLayout
            ly_addpeople,
            ly_subpeople,
            ly_peopleNum,
            ly_consignee,
            ly_amount_publish;
    private ImageButton
            btn_addpeople,
            btn_subpeople;
    private EditText
            edt_consigneeName,
            edt_consigneePhone;
    private Button btn_publish;

    /**
     * Created again on each onActivityStart; routeSearch needs it, so it must not run before then.
     */
    private RouteSearch mRouteSearch;

    /**
     * Built lazily by the first start-city or end-city click and shared by both dialogs after
     * that.
     */
    private MyChooseCityUtil chooseCityUtil;
    /**
     * Built lazily by whichever runs first, the location event or a city dialog, and shared after
     * that.
     */
    private AMapCityUtils aMapCityUtils;
    /**
     * City found for the first location fix; it provides the default start and end city.
     */
    private AMapCityBean cityBean;

    /**
     * Created on the first price request and reused; its replies arrive in setTraverAmount.
     */
    TraverAmountPresenter amountPresenter;
    /**
     * Created on the first publish that passes the checks and reused for later ones.
     */
    PublishTraverPresenter publishPresenter;
    /**
     * Prices keyed by the local slot constants wrapped in BigDecimal; puts and gets both use new
     * BigDecimal(int), whose scale is 0, so BigDecimal.equals matches the keys.
     */
    HashMap<BigDecimal, TraverAmount> amountsBySlot = new HashMap<>();
    /**
     * Start point returned by the address picker; its title and coordinates are copied into
     * traverParams.
     */
    PoiItem reservationPoiItem;
    /**
     * End point returned by the address picker, handled the same way as the start point.
     */
    PoiItem destinationPoiItem;

    /**
     * Request codes for the address picker; onActivityResult uses them to tell which end the
     * result belongs to.
     */
    public static final int REQUEST_START = 1;
    public static final int REQUEST_END = 2;
    /**
     * Initial region for the city dialogs; replaced by the location's adcode when the first fix
     * has one.
     */
    private String adcode = "340100";

    /**
     * Holds everything that is sent on publish; it stays null until getAMapLocation runs, and each
     * handler that uses it relies on that having happened.
     */
    private PublishTraverParams traverParams;

    /**
     * Receives the asynchronous drive-route result and passes the path to the listener set in
     * setMyRouteSearchListener.
     */
    private MyRouteSearchListener myRouteSearchListener;

    /**
     * Trip type from the sticky getType event; it is read once in addCreateView to set the initial
     * tab and record type.
     */
    private int recordType = TraverActivity.TRAVER_TYPE_SHINEI;
    /**
     * Wording put into the seat-count messages and passed to the number picker as its unit.
     */
    private String unit = "座位数选择";
    /**
     * The last accepted pick strings in yyyy-MM-dd HH:mm form; an empty string means none yet,
     * which turns off the order check against that end.
     */
    private String starttime = "", endtime = "";

    /**
     * Local slot keys for amountsBySlot, filled in setTraverAmount from the server's type id and
     * pdFlag. They are not the server's ids and not the record type.
     */
    private static final int
            SHINEI_PINCHE = 1,
            SHINEI_BAOCHE = 2,
            CHENGJI_PINCHE = 3,
            CHENGJI_BAOCHE = 4,
            JIHUO = 5;

    /**
     * Returns null, so this screen supplies no title view of its own; the title is set with
     * setTitle in onActivityStart.
     */
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent; the base class takes the returned view.
        final View view = inflater.inflate(R.layout.activity_publish_traver, null);
        initView(view);

        Log.i("BAIDUMAPFORTEST", "addCreateView: " + recordType);
        // Sets the record type before any tab event, because the tab listener is only attached
        // after the tabs are added.
        traverParams.setRecordType(new BigDecimal(recordType));
        // The second argument selects a tab only when it matches recordType. Selecting during
        // addTab does not run onTabSelected, because the listener is attached later.
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_shinei), recordType == TraverActivity.TRAVER_TYPE_SHINEI);
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_chengji), recordType == TraverActivity.TRAVER_TYPE_CHENGJI);

        // When the driver picks a tab, this shows the rows for that trip type, stores the new
        // record type and updates the prices shown.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions below 2 show the seat-count row and hide the consignee row; the other
                // branch does the reverse.
                if (tab.getPosition() < 2) {
                    if (ly_peopleNum.getVisibility() != View.VISIBLE) {
                        ly_peopleNum.setVisibility(View.VISIBLE);
                    }
                    if (ly_consignee.getVisibility() == View.VISIBLE) {
                        ly_consignee.setVisibility(View.GONE);
                    }
                } else {
                    if (ly_peopleNum.getVisibility() == View.VISIBLE) {
                        ly_peopleNum.setVisibility(View.GONE);
                    }
                    if (ly_consignee.getVisibility() != View.VISIBLE) {
                        ly_consignee.setVisibility(View.VISIBLE);
                    }
                }

                // Position 0 gives record type 1 and position 1 gives 2; switchAmount's case
                // labels depend on these exact values.
                traverParams.setRecordType(new BigDecimal(tab.getPosition() + 1));
                // Updates the prices for the new type at once, using the prices already fetched
                // for the current route, without asking the server again.
                switchAmount();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return view;
    }

    /**
     * 切换金额
     */
    private void switchAmount() {
        // If no prices have arrived yet, the price row is hidden and traverParams keeps its
        // earlier amounts.
        if (amountsBySlot.isEmpty()) {
            // 未获取到金额
            ly_amount_publish.setVisibility(View.GONE);
        } else {
            // Matches on toString, so only scale-0 values match; "1" and "2" come from new
            // BigDecimal(position + 1). Every slot looked up for the current type must be present
            // in amountsBySlot, or get returns null before getTotalAmount is called.
            switch (traverParams.getRecordType().toString()) {
                // Type 1 takes both car prices from the SHINEI slots; the carpool entry is also
                // stored whole as the trip's amount object.
                case "1":
                    traverParams.setBaoCheAmount(amountsBySlot.get(new BigDecimal(SHINEI_BAOCHE)).getTotalAmount());
                    traverParams.setPinCheAmount(amountsBySlot.get(new BigDecimal(SHINEI_PINCHE)).getTotalAmount());
                    traverParams.setJiHuoAmount(amountsBySlot.get(new BigDecimal(JIHUO)).getTotalAmount());
                    traverParams.setTraverAmount(amountsBySlot.get(new BigDecimal(SHINEI_PINCHE)));
                    break;
                // Type 2 does the same with the CHENGJI slots; JIHUO is read in both cases, so
                // that slot must be filled too.
                case "2":
                    traverParams.setBaoCheAmount(amountsBySlot.get(new BigDecimal(CHENGJI_BAOCHE)).getTotalAmount());
                    traverParams.setPinCheAmount(amountsBySlot.get(new BigDecimal(CHENGJI_PINCHE)).getTotalAmount());
                    traverParams.setJiHuoAmount(amountsBySlot.get(new BigDecimal(JIHUO)).getTotalAmount());
                    traverParams.setTraverAmount(amountsBySlot.get(new BigDecimal(CHENGJI_PINCHE)));
                    break;
                // Type 3 sets the charter and goods prices from the JIHUO slot and leaves the
                // carpool price at whatever value it had before.
                case "3":
                    traverParams.setBaoCheAmount(amountsBySlot.get(new BigDecimal(JIHUO)).getTotalAmount());
                    traverParams.setJiHuoAmount(
                            amountsBySlot.get(new BigDecimal(JIHUO)).getTotalAmount()
                    );
                    traverParams.setTraverAmount(amountsBySlot.get(new BigDecimal(JIHUO)));
                    break;
            }

            // Shown only after a matching type has copied its prices; with a type that has no
            // case, the old amounts in traverParams are displayed.
            if (ly_amount_publish.getVisibility() != View.VISIBLE) {
                ly_amount_publish.setVisibility(View.VISIBLE);
            }
            // The number is taken from traverParams rather than from the map, so the text matches
            // what will be sent.
            amount_pinChe.setText(Html.fromHtml("拼车价<br/><font color='#Fe8a03'><big>"
                    + traverParams.getPinCheAmount() + "</big></font> 元"));
            amount_baoChe.setText(Html.fromHtml("包车价<br/><font color='#Fe8a03'><big>"
                    + traverParams.getBaoCheAmount() + "</big></font> 元"));
        }
    }

    /**
     * Looks up every widget in the inflated layout and routes all clicks to onClick. It must run
     * before anything touches these fields, which addCreateView ensures by calling it first.
     */
    private void initView(View view) {
        mTablayout = (TabLayout) view.findViewById(R.id.tab_layout);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        tv_start_city = (TextView) view.findViewById(R.id.tv_start_city);
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_city = (TextView) view.findViewById(R.id.tv_end_city);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        ly_addpeople = (LinearLayout) view.findViewById(R.id.ly_addpeople);
        ly_subpeople = (LinearLayout) view.findViewById(R.id.ly_subpeople);
        btn_addpeople = (ImageButton) view.findViewById(R.id.btn_addpeople);
        btn_subpeople = (ImageButton) view.findViewById(R.id.btn_subpeople);
        ly_peopleNum = (LinearLayout) view.findViewById(R.id.ly_peopleNum);
        tv_peopleNum_tip = (TextView) view.findViewById(R.id.tv_peopleNum_tip);
        tv_peopleNum = (TextView) view.findViewById(R.id.tv_peopleNum);
        ly_consignee = (LinearLayout) view.findViewById(R.id.ly_consignee);
        tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        edt_consigneeName = (EditText) view.findViewById(R.id.edt_consigneeName);
        edt_consigneePhone = (EditText) view.findViewById(R.id.edt_consigneePhone);
        ly_amount_publish = (LinearLayout) view.findViewById(R.id.ly_amount_publish);
        amount_pinChe = (TextView) view.findViewById(R.id.amount_pinChe);
        amount_baoChe = (TextView) view.findViewById(R.id.amount_baoChe);
        btn_publish = (Button) view.findViewById(R.id.btn_publish);

        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        tv_start_city.setOnClickListener(this);
        tv_start_address.setOnClickListener(this);
        tv_end_city.setOnClickListener(this);
        tv_end_address.setOnClickListener(this);
        ly_addpeople.setOnClickListener(this);
        btn_addpeople.setOnClickListener(this);
        ly_peopleNum.setOnClickListener(this);
        ly_subpeople.setOnClickListener(this);
        btn_subpeople.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
    }

    /**
     * Handles every clickable row and button on the form. City and time choices finish later in
     * dialog callbacks, and address and contact choices finish in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_city:
                if (chooseCityUtil == null) {
                    chooseCityUtil = new MyChooseCityUtil();
                    chooseCityUtil.setHideCounty(true);
                }
                // The dialog opens at adcode, which is the location's adcode or the default.
                if (aMapCityUtils == null) aMapCityUtils = new AMapCityUtils();
                adcode = adcode == null ? "340100" : adcode;
                chooseCityUtil.createDialog(this, adcode, new ChooseCityInterface() {
                    @Override
                    public void sure(String[] newCityArray) {
                        // Index 1 of the returned array is the city name used for the lookup; both
                        // of the first two entries must be non-null.
                        if (newCityArray != null && newCityArray[0] != null && newCityArray[1] != null) {

                            AMapCityBean startCityBean =
                                    aMapCityUtils.getByCityName(newCityArray[1]);
                            tv_start_city.setText(startCityBean.getName());
                            Log.i("BAIDUMAPFORTEST", "sure: " + startCityBean);
                            // Only the name and adcode change here. No route search runs, and the
                            // new adcode is used for prices the next time calAmount runs.
                            traverParams.setStartCity(startCityBean.getName());
                            traverParams.setStartCityAdcode(startCityBean.getAdcode());
                        }
                    }
                });
                break;
            case R.id.tv_start_address:
                // The "choose" tag comes back as the "key" extra, and onActivityResult acts only
                // when it equals publish_start.
                Bundle startBundle = new Bundle();
                startBundle.putString("choose", "publish_start");
                // When no start city has been set, the picker falls back to a fixed default city
                // and adcode.
                startBundle.putString("city", traverParams.getStartCity() != null ?
                        traverParams.getStartCity() : "合肥");
                startBundle.putString("adcode", traverParams.getStartCityAdcode() != null ?
                        traverParams.getStartCityAdcode() : "340100");

                Intent chooseStart = new Intent(this, ChoosePosition.class);
                chooseStart.putExtra("bundle", startBundle);
                startActivityForResult(chooseStart, REQUEST_START);
                break;
            case R.id.tv_end_city:
                if (chooseCityUtil == null) {
                    chooseCityUtil = new MyChooseCityUtil();
                    chooseCityUtil.setHideCounty(true);
                }
                if (aMapCityUtils == null) aMapCityUtils = new AMapCityUtils();
                adcode = adcode == null ? "340100" : adcode;
                chooseCityUtil.createDialog(this, adcode, new ChooseCityInterface() {
                    @Override
                    public void sure(String[] newCityArray) {
                        if (newCityArray != null && newCityArray[0] != null && newCityArray[1] != null) {

                            AMapCityBean endCityBean = aMapCityUtils.getByCityName(newCityArray[1]);
                            // A name that finds no city leaves the end city unchanged.
                            if (endCityBean != null) {
                                tv_end_city.setText(endCityBean.getName());
                                Log.i("BAIDUMAPFORTEST", "sure: " + endCityBean);
                                traverParams.setEndCity(endCityBean.getName());
                                traverParams.setEndCityAdcode(endCityBean.getAdcode());
                            }
                        }
                    }
                });
                break;
            case R.id.tv_end_address:
                Bundle endBundle = new Bundle();
                endBundle.putString("choose", "publish_end");
                // Mirrors the start-address request, tagged publish_end and answered under
                // REQUEST_END.
                endBundle.putString("city", traverParams.getEndCity() != null ?
                        traverParams.getEndCity() : "合肥");
                endBundle.putString("adcode", traverParams.getEndCityAdcode() != null ?
                        traverParams.getEndCityAdcode() : "340100");

                Intent chooseEnd = new Intent(this, ChoosePosition.class);
                chooseEnd.putExtra("bundle", endBundle);
                startActivityForResult(chooseEnd, REQUEST_END);
                break;
            case R.id.tv_startTime:
                // The picker is expected to return the pick as yyyy-MM-dd HH:mm; Joda's parse
                // throws IllegalArgumentException on any other shape.
                DateTimePickUtils startTimePickDialog = new DateTimePickUtils(mActivity, null, null);
                startTimePickDialog.dateTimePickDialog();
                startTimePickDialog.setOnTimePickListener(new DateTimePickUtils.OnTimePickListener() {
                    @Override
                    public void onPick(String timePicked) {
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime startTime = DateTime.parse(timePicked, format);
                        // A start is checked only when an end has been accepted. For example, an
                        // end of 09:00 rejects a start of 10:30 on the same day, and an equal time
                        // passes because isBefore is strict.
                        if (!endtime.equals("")) {
                            DateTime endTime = DateTime.parse(endtime, format);
                            if (startTime != null && endTime != null) {
                                // 结束时间先于开始时间
                                if (endTime.isBefore(startTime)) {
                                    SnackbarUtil.LongSnackbar(rl_content,
                                            "结束时间不能先于开始时间").show();
                                    // A rejected pick changes nothing, so the label and
                                    // traverParams keep the previous start.
                                    return;
                                }
                            }
                        }
                        // The label shows only month, day and time, while the full string is
                        // stored and kept in starttime for later checks.
                        tv_startTime.setText(startTime.toString("MM/dd HH:mm"));
                        traverParams.setTimeStart(timePicked);
                        starttime = timePicked;
                    }
                });
                break;
            case R.id.tv_endTime:
                DateTimePickUtils endTimePickDialog = new DateTimePickUtils(mActivity, null, null);
                endTimePickDialog.dateTimePickDialog();
                endTimePickDialog.setOnTimePickListener(new DateTimePickUtils.OnTimePickListener() {
                    @Override
                    public void onPick(String timePicked) {
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime endTime = DateTime.parse(timePicked, format);
                        // Same check from the other side, using the last accepted start.
                        if (!starttime.equals("")) {
                            DateTime startTime = DateTime.parse(starttime, format);
                            if (startTime != null && endTime != null) {
                                if (endTime.isBefore(startTime)) {
                                    SnackbarUtil.LongSnackbar(rl_content,
                                            "结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        tv_endTime.setText(endTime.toString("MM/dd HH:mm"));
                        traverParams.setTimeEnd(timePicked);
                        endtime = timePicked;
                    }
                });
                break;
            case R.id.ly_addpeople:
            case R.id.btn_addpeople:
                // Clicks on the plus row and on its button both add one seat; both minus controls
                // remove one.
                confirmPeopleNum(0);
                break;
            case R.id.ly_subpeople:
            case R.id.btn_subpeople:
                confirmPeopleNum(1);
                break;
            case R.id.tv_contact:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 15 is the contact pick that onActivityResult handles.
                startActivityForResult(intent, 15);
                break;
            case R.id.btn_publish:
                // Both times must be set before any other check runs; the first failing check
                // shows a message and stops the publish.
                if (traverParams.getTimeStart().isEmpty() || traverParams.getTimeEnd().isEmpty()) {
                    SnackbarUtil.LongSnackbar(rl_content, "请确认出发时间").show();
                    break;
                }

                // The address fields are filled only by the address picker results.
                if (traverParams.getReservationAddress().isEmpty() ||
                        traverParams.getDestination().isEmpty()) {
                    SnackbarUtil.LongSnackbar(rl_content, "地址不能为空").show();
                    break;
                }

                // Compared with compareTo, so the scale of the BigDecimal does not matter here,
                // unlike the toString match in switchAmount.
                if (traverParams.getRecordType().compareTo(new BigDecimal(TraverActivity.TRAVER_TYPE_JIHUO)) == 0) {
                    // 寄货
                    if (edt_consigneeName.getText().toString().isEmpty()) {
                        SnackbarUtil.LongSnackbar(rl_content, "寄货人姓名不能为空").show();
                        break;
                    } else if (edt_consigneePhone.getText().toString().isEmpty()) {
                        SnackbarUtil.LongSnackbar(rl_content, "寄货人号码不能为空").show();
                        break;
                    } else {
                        // The consignee fields are read into traverParams only here, when
                        // publishing goods, so edits made earlier are always current.
                        traverParams.setConsigneeName(edt_consigneeName.getText().toString());
                        traverParams.setConsigneePhone(edt_consigneePhone.getText().toString());
                    }
                } else {
                    // Passenger trips need at least one seat; confirmPeopleNum itself never stores
                    // a value below 1.
                    if (traverParams.getTotalPeople() <= 0) {
                        SnackbarUtil.LongSnackbar(rl_content, "请进行" + unit).show();
                        break;
                    }
                }

                if (publishPresenter == null)
                    publishPresenter = new PublishTraverPresenter(this);
                // Called just before the request is sent.
                showError(true);
                // The reply comes back through showSucceed, which matches it by API address.
                publishPresenter.accessServer(traverParams);
                break;
        }
    }

    /**
     * Opens a picker filled from the peopleNum array resource. The picked index plus one becomes
     * the seat count, while the picked text is shown as it is.
     */
    private void setPeople() {
        NumberPickerUtils pickerUtils = new NumberPickerUtils(mActivity);
        pickerUtils.numPickDialog(getResources().getStringArray(R.array.peopleNum));
        pickerUtils.setUnit(unit);
        // The title is set only when unit is exactly one of these three words; any other unit
        // keeps the picker's default title.
        switch (unit) {
            case "人":
                pickerUtils.setTitle("人数选择");
                break;
            case "辆":
                pickerUtils.setTitle("车辆选择");
                break;
            case "座":
                pickerUtils.setTitle("座位数量");
                break;
        }
        pickerUtils.setOnNumPickListener(new NumberPickerUtils.OnNumPickListener() {
            @Override
            public void onNumPicked(int position, String str) {
                tv_peopleNum.setText(str);
                traverParams.setTotalPeople(position + 1);
            }
        });
    }

    /**
     * 确认乘客数量
     */
    private void confirmPeopleNum(int type) {
        // Reads the count from its label, where an empty label counts as 0. It adds one for type 0
        // and removes one for type 1, and keeps the result only if it is from 1 to 7. For example,
        // 7 plus one gives 8, which is refused and the label stays at 7. On an empty label, minus
        // gives -1 and is refused.
        int peoplenum = 0;
        String peoplenumstr = tv_peopleNum.getText().toString();
        if (peoplenumstr != null && !peoplenumstr.isEmpty() && !peoplenumstr.equals("")) {
            peoplenum = Integer.parseInt(peoplenumstr);
        }
        if (type == 0) {
            peoplenum = peoplenum + 1;
        } else if (type == 1) {
            peoplenum = peoplenum - 1;
        }
        if (peoplenum <= 0) {
            SnackbarUtil.LongSnackbar(rl_content, unit + "不能小于1").show();
        } else if (peoplenum > 7) {
            SnackbarUtil.LongSnackbar(rl_content, unit + "不能大于7").show();
        } else {
            tv_peopleNum.setText("" + peoplenum);
            traverParams.setTotalPeople(peoplenum);
            // A new seat count asks for prices again, but calAmount only calls the server once a
            // route distance is known.
            calAmount();
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        // The base class handles the reply first; only the publish API is handled further here.
        super.showSucceed(httpMsg);
        switch (httpMsg.getApi()) {
            case "https://admin.ride-service.example/Jfinal/api/order/traver": {
                // Sends the server reply to other subscribers before the screen closes, so they
                // can react to the new trip.
                EventBus.getDefault().post(httpMsg);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each branch acts only when data is present.
        Log.i("BAIDUMAPFORTEST", "onActivityResult: " + requestCode + "//" + resultCode);
        if (requestCode == 15) {
            if (data != null) {
                SystemContact contact = SystemUtils.getContact(mContext, data);
                if (contact != null) {
                    // A contact with no name and no phones gets a message asking for manual entry;
                    // one that has only some of these fills just those fields.
                    if (contact.getName() == null && contact.getPhones() == null) {
                        SnackbarUtil.LongSnackbar(rl_content,
                                "未获取到联系人信息，请手动添加").show();
                    } else {
                        if (contact.getName() != null) {
                            edt_consigneeName.setText(contact.getName());
                        }
                        if (contact.getPhones() != null && contact.getPhones().size() > 0) {

                            // A single number is filled in at once; several numbers are copied
                            // into an array and the driver picks one in a dialog.
                            if (contact.getPhones().size() == 1) {
                                edt_consigneePhone.setText(contact.getPhones().get(0));
                            } else {
                                String[] choose = new String[contact.getPhones().size()];
                                for (int i = 0; i < contact.getPhones().size(); i++) {
                                    choose[i] = contact.getPhones().get(i);
                                }

                                NumberPickerUtils pickerUtils = new NumberPickerUtils(mActivity);
                                pickerUtils.numPickDialog(choose);
                                pickerUtils.setTitle("选择号码");
                                pickerUtils.setOnNumPickListener(new NumberPickerUtils.OnNumPickListener() {
                                    @Override
                                    public void onNumPicked(int position, String str) {
                                        edt_consigneePhone.setText(str);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_START) {
            Log.i("BAIDUMAPFORTEST", "onActivityResult: 111");
            if (data != null) {
                String value = data.getStringExtra("key");
                Bundle startBundle = data.getBundleExtra("bundle");
                Log.i("BAIDUMAPFORTEST", "onActivityResult: " + value);
                // The result is used only when the key tag matches the request; the chosen point's
                // title and coordinates go into traverParams.
                if (value.equals("publish_start")) {
                    reservationPoiItem = startBundle.getParcelable("PoiInfo");
                    tv_start_address.setText(reservationPoiItem.getTitle());
                    traverParams.setReservationAddress(reservationPoiItem.getTitle());
                    traverParams.setStartLatitude(reservationPoiItem.getLatLonPoint().getLatitude());
                    traverParams.setStartLongitude(reservationPoiItem.getLatLonPoint().getLongitude());
                    // The search starts only once both ends have coordinates, so the first address
                    // chosen just stores its point.
                    routeSearch();
                }
            }
        } else if (requestCode == REQUEST_END) {
            if (data != null) {
                String value = data.getStringExtra("key");
                Bundle endBundle = data.getBundleExtra("bundle");
                // Same as the start case, for the destination.
                if (value.equals("publish_end")) {
                    destinationPoiItem = endBundle.getParcelable("PoiInfo");
                    tv_end_address.setText(destinationPoiItem.getTitle());
                    traverParams.setDestination(destinationPoiItem.getTitle());
                    traverParams.setEndLatitude(destinationPoiItem.getLatLonPoint().getLatitude());
                    traverParams.setEndLongitude(destinationPoiItem.getLatLonPoint().getLongitude());
                    routeSearch();
                }
            }
        }
    }

    @Override
    public void onActivityStart() {
        // Shows progress as a dialog rather than inline.
        setTitle("发布行程");
        setProgressType(PROGRESS_TYPE_DIALOG);

        // initMsg shows the trip's cities, which getAMapLocation set up on the first fix.
        initMsg();
        // The route search object and its listener are built here, so routeSearch must not run
        // before the activity has started.
        setMyRouteSearchListener();
    }

    /**
     * Shows the start and end cities already held in traverParams, which come from the first
     * location fix.
     */
    private void initMsg() {
        tv_start_city.setText(traverParams.getStartCity());
        tv_end_city.setText(traverParams.getEndCity());
    }

    /**
     * Sticky, so a type posted before this screen subscribed is still delivered. It must arrive
     * before addCreateView to affect the initial tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getType(BaseEvent<Integer> baseEvent) {
        recordType = baseEvent.getContent();
        Log.i("BAIDUMAPFORTEST", "getType: " + recordType);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocation(AMapLocation aMapLocation) {
        // Only the first location event sets the form up; later ones leave the driver's choices.
        if (traverParams != null) return;
        traverParams = new PublishTraverParams(
                new BigDecimal(1),
                new BigDecimal(TraverActivity.TRAVER_TYPE_SHINEI),
                0, 1);
        // Without a usable adcode from the fix, the default adcode is used.
        if (aMapLocation != null && aMapLocation.getAdCode() != null && !aMapLocation.getAdCode().isEmpty()) {
            adcode = aMapLocation.getAdCode();
        }

        if (adcode != null && !adcode.isEmpty()) {
            if (aMapCityUtils == null) aMapCityUtils = new AMapCityUtils();
            cityBean = aMapCityUtils.getByAdcode(adcode);

            // A district-level match is swapped for its parent, so the cities stay at city level.
            // A district adcode becomes the city that contains it.
            if (cityBean.getLevel().equalsIgnoreCase("district")) {
                cityBean = aMapCityUtils.getByAdcode("" + cityBean.getParent());
            }
            // Start and end both default to the current city until the driver changes them.
            traverParams.setStartCity(cityBean.getName());
            traverParams.setStartCityAdcode(cityBean.getAdcode());
            traverParams.setEndCity(cityBean.getName());
            traverParams.setEndCityAdcode(cityBean.getAdcode());
        }
    }

    /**
     * Wires the route result to the form: a usable path stores its distance and starts a price
     * request.
     */
    private void setMyRouteSearchListener() {
        mRouteSearch = new RouteSearch(mContext);
        myRouteSearchListener = new MyRouteSearchListener(null, mContext);
        mRouteSearch.setRouteSearchListener(myRouteSearchListener);

        myRouteSearchListener.setDrivePathListener(new MyRouteSearchListener.MyDrivePathListener() {
            @Override
            public void getDrivePath(DrivePath drivePath) {
                if (drivePath != null) {
                    Log.i("BAIDUMAPFORTEST", "getDrivePath: "
                            + "预计行程花费 " + AMapUtil.getFriendlyTime((int) drivePath.getDuration()) + " 总距离："
                            + AMapUtil.getKiloLength(drivePath.getDistance()) + "千米");
                    // The distance in kilometres comes from AMapUtil.getKiloLength, and calAmount
                    // needs it to be positive.
                    traverParams.setDistance(AMapUtil.getKiloLength(drivePath.getDistance()));
                    // A route that comes out as 0 km or less counts as too short; no prices are
                    // requested and the old prices stay.
                    if (traverParams.getDistance() > 0d) {
                        // 可以计算
                        SnackbarUtil.LongSnackbar(rl_content, "全程约" + traverParams.getDistance() + "千米").show();
                        calAmount();
                    } else {
                        // 距离过短
                        SnackbarUtil.LongSnackbar(rl_content, "距离过短，请重新选择地址").show();
                    }
                }
            }
        });
    }

    /**
     * 线路规划
     */
    public void routeSearch() {
        // 0d marks a coordinate that has not been set, so the search waits until both addresses
        // have been picked.
        if (traverParams != null
                && traverParams.getStartLatitude() != 0d && traverParams.getStartLongitude() != 0d
                && traverParams.getEndLatitude() != 0d && traverParams.getEndLongitude() != 0d) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(traverParams.getStartLatitude(), traverParams.getStartLongitude()),
                    new LatLonPoint(traverParams.getEndLatitude(), traverParams.getEndLongitude()));
            // Driving query with mode 0 and no waypoints or avoid areas; the result comes back
            // through myRouteSearchListener.
            RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(
                    fromAndTo,
                    0,
                    null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(routeQuery);
        }
    }

    /**
     * 计算费用
     */
    private void calAmount() {
        // Needs a positive route distance and a start city adcode; if either is missing it does
        // nothing and no prices change.
        if (traverParams.getDistance() > 0d) { // 有里程
            if (amountPresenter == null) {
                amountPresenter = new TraverAmountPresenter(this, TraverAmount.class);
            }
            if (traverParams.getStartCityAdcode() != null && !traverParams.getStartCityAdcode().isEmpty()) {
                // Prices depend only on the start city's adcode and the distance; the reply
                // arrives in setTraverAmount.
                amountPresenter.accessServer(new TraverAmountParams(
                        traverParams.getStartCityAdcode(), new BigDecimal(traverParams.getDistance())));
            }
        }
    }

    @Override
    public void setTraverAmount(List<TraverAmount> traverAmounts) {
        // The map is cleared first so that prices from an earlier route never mix with the new
        // ones; an empty list leaves it empty, and switchAmount then hides the price row.
        amountsBySlot.clear();

        for (int i = 0; i < traverAmounts.size(); i++) {
            Log.i("BAIDUMAPFORTEST", "setTraverAmount: "+traverAmounts.get(i));
            TraverAmount amount = traverAmounts.get(i);
            // Server type ids 49, 50 and 51 are sorted into local slots, and any other id is
            // dropped. A pdFlag of 1 marks the carpool price and any other flag the charter price.
            // For example, id 50 with flags 1 and 2 fills CHENGJI_PINCHE and CHENGJI_BAOCHE. A
            // second entry for the same slot replaces the first.
            if (amount.getTypeId().compareTo(new BigDecimal(49)) == 0) {
                if (amount.getPdFlag().compareTo(new BigDecimal(1)) == 0) {
                    amountsBySlot.put(new BigDecimal(SHINEI_PINCHE), amount);
                } else {
                    amountsBySlot.put(new BigDecimal(SHINEI_BAOCHE), amount);
                }
            } else if (amount.getTypeId().compareTo(new BigDecimal(50)) == 0) {
                if (amount.getPdFlag().compareTo(new BigDecimal(1)) == 0) {
                    amountsBySlot.put(new BigDecimal(CHENGJI_PINCHE), amount);
                } else {
                    amountsBySlot.put(new BigDecimal(CHENGJI_BAOCHE), amount);
                }
            } else if (amount.getTypeId().compareTo(new BigDecimal(51)) == 0) {
                amountsBySlot.put(new BigDecimal(JIHUO), amount);
            }
        }
        // Updates traverParams and the display for the trip type selected now.
        switchAmount();
    }
}
