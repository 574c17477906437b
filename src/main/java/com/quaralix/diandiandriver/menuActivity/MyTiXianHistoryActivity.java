/*
 * Shows the driver's withdrawal records ten at a time, with previous and next buttons that each
 * post a page request to the same endpoint. onCreate wires the views, then initMsg builds the
 * helper and asks for page 1. setAdapter sends each request; its callback either installs a new
 * adapter over the returned rows or puts pageIndex back. The click handler and that callback share
 * pageIndex, shownPage and myTiXianInfos, so a request that fails or brings no rows leaves the
 * screen and shownPage where they were.
 */
package com.quaralix.diandiandriver.menuActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.BankInfo;
import com.quaralix.diandiandriver.bean.MyTiXianInfo;
import com.quaralix.diandiandriver.dialog.MyToastDialog;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyProgTextHttpResponseHandler;
import com.quaralix.diandiandriver.listener.MyHttpDataListener;
import com.quaralix.diandiandriver.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Paged list of withdrawal records, fetched pageSize rows at a time. pageIndex is the page asked
 * for, shownPage the page on screen.
 */
public class MyTiXianHistoryActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    TextView btn_preV,btn_next;
    ListView lv_model;
    TiXianAdapter tiXianAdapter;
    Context context;

    MyHttpHelper myHttpHelper;
    private int pageIndex=1;
    /**
     * The page whose rows are on screen; a request that brings none returns pageIndex to it.
     */
    private int shownPage=1;
    private final int pageSize=10;
    List<BankInfo> mBankInfos;
    /**
     * Rows from the last response. It is null before the first reply and after a reply that parsed
     * to null, and onClick reads its size to decide whether a next page can exist.
     */
    List<MyTiXianInfo> myTiXianInfos;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_history);
        initActionBar();
        // initView runs before initMsg because the response callback writes to lv_model and the
        // adapter inflates rows with context.
        initView();
        initMsg();
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    private void initView() {
        context = this;
        lv_model = (ListView) findViewById(R.id.lv_model);
        btn_preV = (TextView) findViewById(R.id.btn_preV);
        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_preV.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void initMsg() {
        myHttpHelper = new MyHttpHelper(this);
        setAdapter("http://app.example/Jfinal/api/tixianjilu",pageIndex,pageSize);

    }

    /**
     * The parameter pageIndex shadows the field. Inside the callback the bare name is the page
     * this request asked for, while MyTiXianHistoryActivity.this.pageIndex is the field that
     * clicks change.
     */
    private void setAdapter(String url,int pageIndex,int pageSize) {
        RequestParams params = myHttpHelper.getTiXianHistoryParams(pageIndex, pageSize);
        MyAsyncHttpUtils.post(url, params, new MyProgTextHttpResponseHandler(this){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "onSuccess:setAdapter: "+response);
                myTiXianInfos = myHttpHelper.getTiXianHistoryInfos(response, new MyHttpDataListener() {
                        @Override
                        public void onError(Object object) {

                        }

                        @Override
                        public void toLogin() {
                            ToastUtil.show(MyTiXianHistoryActivity.this, "未登录");
                        }
                    });
                // When no rows are parsed, the field goes back to shownPage. For example, a next
                // click from page 2 asks for page 3; if that brings nothing, pageIndex returns to
                // 2 and page 2's rows stay listed. myTiXianInfos is now null, so next does nothing
                // until another request brings rows.
                if (myTiXianInfos == null) {
                    ToastUtil.show(MyTiXianHistoryActivity.this,"暂无记录");
                    MyTiXianHistoryActivity.this.pageIndex = shownPage;

                } else {
                    // Here pageIndex is the requested page, so shownPage becomes that page. Each
                    // success swaps in a fresh adapter rather than changing the old one's list.
                    shownPage = pageIndex;
                    tiXianAdapter = new TiXianAdapter(myTiXianInfos);
                    lv_model.setAdapter(tiXianAdapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                // A failed request changes neither the list nor myTiXianInfos, and puts
                // pageIndex back to the page on screen.
                ToastUtil.show(MyTiXianHistoryActivity.this,"暂未获取到信息，请稍后再试");
                MyTiXianHistoryActivity.this.pageIndex = shownPage;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId() ) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_preV:
                // Page 1 is the floor. The field is lowered before the request, and the callback
                // restores it if the request fails or brings nothing.
                if (pageIndex>1) {
                    pageIndex--;
                    Log.i(TAG, "onClick: "+pageIndex);
                    setAdapter("http://app.example/Jfinal/api/tixianjilu",pageIndex,pageSize);
                }else {
                    MyToastDialog.show(this, "已是第一页");
                }
                break;
            case R.id.btn_next:
                // A page holding exactly pageSize rows may have a successor, so 10 rows on page 2
                // lead to a request for page 3. Fewer rows mean the last page, and with no rows
                // loaded the click is ignored without a message.
                if (myTiXianInfos != null) {
                    if (myTiXianInfos.size() == pageSize) {
                        pageIndex++;
                        Log.i(TAG, "onClick: "+pageIndex);
                        setAdapter("http://app.example/Jfinal/api/tixianjilu", pageIndex, pageSize);
                    } else {
                        MyToastDialog.show(this, "已是最后一页");

                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * Reads rows straight from the list it was built with; getItem returns null and getItemId 0
     * for every position.
     */
    class TiXianAdapter extends BaseAdapter {
        List<MyTiXianInfo> myTiXianInfos;
        public TiXianAdapter(List<MyTiXianInfo> myTiXianInfos) {
            this.myTiXianInfos = myTiXianInfos;
        }

        @Override
        public int getCount() {
            return myTiXianInfos.size();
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
            MyTiXianInfo myTiXianInfo = myTiXianInfos.get(position);
            Log.i(TAG, "getView: "+myTiXianInfo);
            ViewHolder holder;
            // A row view is inflated only when there is none to recycle. Its three TextViews are
            // looked up once and kept as a ViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_tixian, null);
                holder = new ViewHolder();
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                convertView.setTag(holder);
            }else
                holder = (ViewHolder) convertView.getTag();

            // Amount and time get fixed labels in front of the raw values, while status is shown
            // as returned.
            if (myTiXianInfo !=null) {
                holder.tv_amount.setText("提现金额： ￥"+myTiXianInfo.getAmount());
                holder.tv_status.setText(myTiXianInfo.getStatus());
                holder.tv_create_time.setText("申请时间： "+myTiXianInfo.getCreate_time());
            }
            return convertView;
        }
        class ViewHolder {
            TextView  tv_amount, tv_status,tv_create_time;
        }
    }
}
