/*
 * Runs the driver's account recharge screen: it shows the current balance, lets the driver pick a
 * preset amount or type one, choose the Ali or WX pay channel, and confirm. Two fields carry the
 * choices between callbacks: sum holds the amount and payUrl holds the chosen endpoint. recharge()
 * checks sum, asks for confirmation, posts the order to payUrl, and passes the server reply to
 * PayByAli or PayByWX. WX results come back as a broadcast to OrderMessageReceiver, and Ali
 * results come through payResult. Either success calls initMsg to reload the balance.
 */
package com.quaralix.diandiandriver.menuActivity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.DriverAmountBean;
import com.quaralix.diandiandriver.dialog.MyDialogUtils;
import com.quaralix.diandiandriver.dialog.MyToastDialog;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyHttpUtils;
import com.quaralix.diandiandriver.http.MyTextHttpResponseHandler;
import com.quaralix.diandiandriver.listener.MyPayResultInterface;
import com.quaralix.diandiandriver.menuActivity.account.accountinfo.NewMyAccountInfoActivity;
import com.quaralix.diandiandriver.utils.ToastUtil;
import com.google.common.primitives.Doubles;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, TextWatcher, MyPayResultInterface {
    ImageButton arrow_back;
    /**
     * Balance record from the last initMsg call; the label is only updated when it is non-null.
     */
    DriverAmountBean mDriverAmount;
    MyHttpUtils myHttpUtils;
    TextView tv_myBalance, tv_tixian_history;
    /**
     * Amount to recharge, shared by the preset buttons (changeSum), the text watcher
     * (afterTextChanged) and recharge(); 0 means nothing usable has been chosen.
     */
    double sum;
    EditText edt_sum;
    Button btn_sum_0, btn_sum_1, btn_sum_2, btn_sum_3, btn_sum_4, btn_sum_5;
    LinearLayout ly_pay_ali, ly_pay_wx;
    TextView tv_pay_ali, tv_pay_wx;
    Button btn_pay_commit;
    MyDialogUtils myDialogUtils;
    // 充值项目列表
    List<String> rechargeItem;
    /**
     * Set only by tapping a pay channel; recharge posts to it, and onSuccess switches on the same
     * string to pick the reply parser, so both uses must name identical URLs.
     */
    String payUrl;
    MyHttpHelper myHttpHelper;
    /**
     * Request code handed to the confirm dialog and echoed back in its sure callback.
     */
    private static final int CONFIRM_RECHARGE = 0;
    OrderMessageReceiver orderMessageReceiver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_new);
        initActionBar();
        // The receiver is registered before the views are bound, so a WX result broadcast can
        // arrive at any later point while the activity is alive.
        registerMessageReceiver();
        // Views must be bound before initMsg runs, because initMsg writes the balance into
        // tv_myBalance.
        initView();
        initMsg();
    }

    /**
     * 从接口拉取数据
     */
    private void initMsg() {
        // initMsg also runs again after each successful payment, so each helper is guarded to be
        // created once and then reused.
        if (isNull(myDialogUtils)) myDialogUtils = new MyDialogUtils(this);
        if (isNull(myHttpUtils)) myHttpUtils = new MyHttpUtils(this);
        if (isNull(myHttpHelper)) myHttpHelper = new MyHttpHelper(this);
        mDriverAmount = myHttpUtils.getDriverYeAmount("http://api.taxi.example/Jfinal/api/driver/amount");
        rechargeItem = myHttpUtils.setRechangeItemByGET("http://api.taxi.example/Jfinal/api/rechangeItem");
        // The balance label gets a " 元" suffix; if no balance came back, the previous text is left
        // as it was.
        if (mDriverAmount != null) tv_myBalance.setText(mDriverAmount.getYe() + " 元");
    }


    /**
     * 动态注册
     */
    public void registerMessageReceiver() {
        orderMessageReceiver = new OrderMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter uses the highest system priority and listens only to the WX pay result action
        // that OrderMessageReceiver checks again.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.quaralix.diandian.WXPAY_RESULT_ACTION");
        registerReceiver(orderMessageReceiver, filter);
    }


    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        // The back button shares the activity-wide onClick, which finishes the screen for this id.
        arrow_back.setOnClickListener(this);
    }

    /**
     * 绑定控件
     */
    private void initView() {
        tv_myBalance = (TextView) findViewById(R.id.tv_myBalance);
        tv_tixian_history = (TextView) findViewById(R.id.tv_tixian_history);
        btn_sum_0 = (Button) findViewById(R.id.btn_sum_0);
        btn_sum_1 = (Button) findViewById(R.id.btn_sum_1);
        btn_sum_2 = (Button) findViewById(R.id.btn_sum_2);
        btn_sum_3 = (Button) findViewById(R.id.btn_sum_3);
        btn_sum_4 = (Button) findViewById(R.id.btn_sum_4);
        btn_sum_5 = (Button) findViewById(R.id.btn_sum_5);
        edt_sum = (EditText) findViewById(R.id.edt_sum);
        ly_pay_ali = (LinearLayout) findViewById(R.id.ly_pay_ali);
        ly_pay_wx = (LinearLayout) findViewById(R.id.ly_pay_wx);
        tv_pay_ali = (TextView) findViewById(R.id.tv_pay_ali);
        tv_pay_wx = (TextView) findViewById(R.id.tv_pay_wx);
        btn_pay_commit = (Button) findViewById(R.id.btn_pay_commit);

        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        btn_sum_0.setOnClickListener(this);
        btn_sum_1.setOnClickListener(this);
        btn_sum_2.setOnClickListener(this);
        btn_sum_3.setOnClickListener(this);
        btn_sum_4.setOnClickListener(this);
        btn_sum_5.setOnClickListener(this);
        ly_pay_ali.setOnClickListener(this);
        ly_pay_wx.setOnClickListener(this);
        btn_pay_commit.setOnClickListener(this);
        tv_tixian_history.setOnClickListener(this);
        edt_sum.addTextChangedListener(this);
    }

    /**
     * 监听点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Preset buttons only change the amount, and the pay-channel views set payUrl as well as
        // the highlight. Only btn_pay_commit starts the payment flow.
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_tixian_history:
                startActivity(new Intent(this, NewMyAccountInfoActivity.class));
                break;
            case R.id.btn_sum_0:
                changeSum(btn_sum_0);
                break;
            case R.id.btn_sum_1:
                changeSum(btn_sum_1);
                break;
            case R.id.btn_sum_2:
                changeSum(btn_sum_2);
                break;
            case R.id.btn_sum_3:
                changeSum(btn_sum_3);

                break;
            case R.id.btn_sum_4:
                changeSum(btn_sum_4);

                break;
            case R.id.btn_sum_5:
                changeSum(btn_sum_5);

                break;
            case R.id.ly_pay_ali:
                Log.i("BAIDUMAPFORTEST", "onClick: "+sum);
                changePaytype(ly_pay_ali);
                payUrl = "http://api.taxi.example/Jfinal/api/order/recharge";// 这是支付宝接口
                break;
            case R.id.ly_pay_wx:
                changePaytype(ly_pay_wx);
                payUrl = "http://api.taxi.example/Jfinal/api/order/wxrecharge";//这是微信的接口
                break;
            case R.id.btn_pay_commit:
                recharge();
                break;
        }
    }

    /**
     * 选择支付方式设置背景
     *
     * @param view
     */
    private void changePaytype(View view) {
        // Both channels are reset to the unselected look first, so exactly one ends up highlighted
        // after the switch below.
        ly_pay_ali.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        ly_pay_wx.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        tv_pay_ali.setTextColor(getResources().getColor(R.color.offline_down_title));
        tv_pay_wx.setTextColor(getResources().getColor(R.color.offline_down_title));
        switch (view.getId()) {
            case R.id.ly_pay_ali:
                ly_pay_ali.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                tv_pay_ali.setTextColor(getResources().getColor(R.color.color_yellow));

                break;
            case R.id.ly_pay_wx:
                ly_pay_wx.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                tv_pay_wx.setTextColor(getResources().getColor(R.color.color_yellow));
                break;
        }
    }

    /**
     * 充值
     */
    public void recharge() {
        // 充值金额限制10的倍数
        if (sum > 0 && (sum % 10) == 0) {
            // 确认充值
            myDialogUtils.confirmRecharge(CONFIRM_RECHARGE, new MyDialogUtils.MyDialogInterface() {
                @Override
                public void sure(int request, Object object) {
                    // The dialog reports the user's choice as a Boolean in object; only true goes
                    // on to post the order.
                    boolean sure = (Boolean) object;
                    // 确认充值
                    if (sure) {
                        // The amount is sent as text built from a double, so a choice of 50 goes
                        // out as "50.0".
                        RequestParams params = myHttpHelper.getRechargeParams("" + sum);
                        MyAsyncHttpUtils.post(payUrl, params, new MyTextHttpResponseHandler() {
                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                super.onSuccess(i, headers, s);
                                // The reply format depends on the channel, so the same payUrl that
                                // chose the endpoint also chooses the parser; any other URL is
                                // ignored.
                                switch (payUrl) {
                                    case "http://api.taxi.example/Jfinal/api/order/recharge":
                                        List<String> result = myHttpHelper.resultByJson(s, null);
                                        if (result != null) {
                                            // Index 0 is the status: on "OK" (any case), index 1
                                            // holds the order info for PayByAli; otherwise index 1
                                            // holds the message shown to the user.
                                            if (result.get(0).equalsIgnoreCase("OK")) {
                                                // 充值信息  result.get(1)
                                                //用户的支付方法
                                                PayByAli(result.get(1), MyAccountActivity.this);
                                            } else {
                                                ToastUtil.show(MyAccountActivity.this, result.get(1));
                                            }
                                        }
                                        break;
                                    case "http://api.taxi.example/Jfinal/api/order/wxrecharge":
                                        List<String> wxPayInfo = myHttpHelper.wxPayInforesultByJson(s, null);
                                        // At least two entries are needed to read a status and a
                                        // message, and the pay info sits at index 2. So "OK" with
                                        // only two entries falls to the failure toast, and a null
                                        // or shorter list gets the generic failure toast.
                                        if (wxPayInfo != null && wxPayInfo.size() >= 2) {
                                            if (wxPayInfo.get(0).equalsIgnoreCase("OK") && wxPayInfo.size() >= 3) {
                                                PayByWX(wxPayInfo.get(2));
                                            } else {
                                                MyToastDialog.show(MyAccountActivity.this, "支付失败，" + wxPayInfo.get(1));
                                            }
                                        } else {
                                            MyToastDialog.show(MyAccountActivity.this, "支付失败，未获取到信息");
                                        }
                                        break;
                                }
                            }
                        });
                    }
                }

                // This overload and chooseDriverCar are part of the dialog interface but have no
                // work to do on this screen.
                @Override
                public void sure(int requestCode, String msg) {

                }

                @Override
                public void chooseDriverCar(int requestCode, int position) {

                }
            });
        } else {
            ToastUtil.show(this, "输入金额必须是10的倍数");
        }
    }

    //**********************************充值金额输入监听*******************
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box is treated as "0", so clearing the field sets sum to 0.
        double sum_ = Editable2Double(s.toString().equals("") ? "0" : s.toString());
        sum = sum_;
        // A non-zero typed amount calls changeSum with the edit box itself. No case matches its
        // id, so all preset buttons just lose their highlight and the typed value stays in sum.
        if (sum != 0)
            changeSum(edt_sum);
    }

    /**
     * Returns 0 for text that is not a number. For example, "." makes Doubles.tryParse return
     * null, unboxing that null throws, the catch swallows it, and d keeps its initial 0.
     */
    private double Editable2Double(String ss) {
        double d = 0;
        try {
            d = Doubles.tryParse(ss.toString());
        } catch (Exception e) {
        }
        return d;
    }
    //**********************************充值金额输入监听*******************

    /**
     * 选择支付金额
     *
     * @param view
     */
    private void changeSum(View view) {
        // All six presets are reset to the unselected background and text color before the tapped
        // one is highlighted.
        btn_sum_0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_0.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_1.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_2.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_3.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_4.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_5.setTextColor(getResources().getColor(R.color.offline_down_title));
        switch (view.getId()) {
            case R.id.btn_sum_0:
                btn_sum_0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_0.setTextColor(getResources().getColor(R.color.color_yellow));
                // Clearing the box fires afterTextChanged, which sets sum to 0 and does not call
                // changeSum. sum is assigned from the button text only after that, so the button's
                // value is the one that stays; reversing these two lines would leave sum at 0.
                edt_sum.setText("");
                // sum takes the number printed on the button. For example, a button reading "100"
                // sets sum to 100.0.
                sum = Doubles.tryParse(btn_sum_0.getText().toString());
                break;
            case R.id.btn_sum_1:
                btn_sum_1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_1.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_1.getText().toString());
                break;
            case R.id.btn_sum_2:
                btn_sum_2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_2.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_2.getText().toString());
                break;
            case R.id.btn_sum_3:
                btn_sum_3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_3.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_3.getText().toString());
                break;
            case R.id.btn_sum_4:
                btn_sum_4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_4.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_4.getText().toString());
                break;
            case R.id.btn_sum_5:
                btn_sum_5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_5.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_5.getText().toString());
                break;
        }
    }

    /**
     * 微信返回支付结果
     *
     * @param code
     */
    public void payRusultByWX(int code) {
        // 0 means success, and the balance is reloaded. -1 shows an error. Any other code,
        // including the default 2 used when the extra is missing, is ignored.
        if (code == 0) {
            MyToastDialog.show(this, "充值成功！");
            initMsg();
        }
        if (code == -1) {
            MyToastDialog.show(this, "支付错误！");
        }

    }


    /**
     * 微信返回支付结果广播
     */
    public class OrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quaralix.diandian.WXPAY_RESULT_ACTION".equals(intent.getAction())) {
                // The WX result code travels in the "order_title" extra; 2 is the fallback when it
                // is absent, which payRusultByWX does not act on.
                int payResultCode = intent.getIntExtra("order_title", 2);
                payRusultByWX(payResultCode);
            }
        }
    }


    /**
     * 支付宝返回支付状态
     *
     * @param payResult
     */
    @Override
    public void payResult(String payResult) {
        Log.i("BAIDUMAPFORTEST", "payResult: "+payResult);
        // Only the exact text "支付成功" counts as success and triggers a balance reload; any other
        // result string is only logged.
        if (payResult.equals("支付成功")) {
            MyToastDialog.show(this, "充值成功！");
            initMsg();
        }


    }
}
