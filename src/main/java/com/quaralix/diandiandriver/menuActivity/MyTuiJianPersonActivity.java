/*
 * Lists the people the driver has referred, or shows a no-information text when there are none.
 * onCreate finds the views, then setAdapterInfo takes the list as the return value of
 * MyHttpUtils.getMyTuiJianByGET. It either shows tv_no_Info or fills lv_tuiJian through
 * MyTuiJianAdapter. The adapter draws each row from that list and downloads each head portrait as
 * the row is drawn, using the same MyHttpUtils object the activity created.
 */
package com.quaralix.diandiandriver.menuActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.MyTuiJianInfo;
import com.quaralix.diandiandriver.http.MyHttpUtils;

import java.util.List;

public class MyTuiJianPersonActivity extends BaseActivity  implements  View.OnClickListener{
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    TextView tv_no_Info;
    ListView lv_tuiJian;
    MyTuiJianAdapter myTuiJianAdapter;
    /**
     * Created on first use in setAdapterInfo and shared with the adapter, whose getView downloads
     * portraits through it. The adapter is only constructed after this field is set.
     */
    MyHttpUtils myHttpUtils;
    List<MyTuiJianInfo> myTuiJianInfos;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian_person);
        initActionbar();
        // initView runs before initMsg because setAdapterInfo toggles the visibility of tv_no_Info
        // and lv_tuiJian.
        initView();
        initMsg();
    }

    private void initMsg() {
        setAdapterInfo();
    }
    private void setAdapterInfo() {
        if (myHttpUtils == null) {
            myHttpUtils = new MyHttpUtils(this);
        }
        // The list is taken as a return value, so its outcome is settled before the visibility
        // choice below.
        myTuiJianInfos = myHttpUtils.getMyTuiJianByGET("http://app.example/Jfinal/api/myreferee");
        // A null list and an empty list both show the no-information text and hide the list; only
        // a non-empty list gets an adapter.
        if (myTuiJianInfos == null || myTuiJianInfos.size()==0) {
            tv_no_Info.setVisibility(View.VISIBLE);
            lv_tuiJian.setVisibility(View.GONE);
        }else {
            myTuiJianAdapter = new MyTuiJianAdapter(this, myTuiJianInfos);
            lv_tuiJian.setAdapter(myTuiJianAdapter);
            tv_no_Info.setVisibility(View.GONE);
            lv_tuiJian.setVisibility(View.VISIBLE);

        }
    }

    private void initView() {
        tv_no_Info = (TextView) findViewById(R.id.tv_no_Info);
        lv_tuiJian = (ListView) findViewById(R.id.lv_tuiJian);
    }

    private void initActionbar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId() ) {
            case R.id.arrow_back:
                finish();
                break;
            default:
                break;
        }
    }
    class MyTuiJianAdapter extends BaseAdapter {
        List<MyTuiJianInfo> tuiJianInfos;
        private LayoutInflater inflater=null;
        Context context;
        public MyTuiJianAdapter(Context context, List<MyTuiJianInfo> tuiJianInfos) {
            this.context = context;
            // One inflater is created from the context and reused for every new row view.
            inflater = LayoutInflater.from(context);
            this.tuiJianInfos = tuiJianInfos;
        }

        @Override
        public int getCount() {
            return tuiJianInfos.size();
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
            // getCount is the list size, so position always indexes an existing entry, though that
            // entry may itself be null.
            MyTuiJianInfo tuiJianInfo = tuiJianInfos.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_tuijian, null);
                holder = new ViewHolder();
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A recycled row is cleared first, so a null entry or an empty field shows the default
            // picture or no text, not the previous person's.
            holder.img_head.setImageResource(R.mipmap.img_head_menuinfo);
            holder.tv_name.setText("");
            holder.tv_phone.setText("");
            if (tuiJianInfo !=null) {
                if (tuiJianInfo.getHead_portrait() !=null && !tuiJianInfo.getHead_portrait().equals("")) {
                    // The portrait path is appended to the server base and fetched each time the
                    // row is drawn, including when a recycled row scrolls back into view. A null
                    // bitmap leaves the default picture in place.
                    Bitmap image = myHttpUtils.downloadImage("http://app.example/Jfinal/"+tuiJianInfo.getHead_portrait());
                    if (image != null) {
                        holder.img_head.setImageBitmap(image);
                    }
                }
                if (tuiJianInfo.getReal_name()!=null && !tuiJianInfo.getReal_name().equals("")) {
                    holder.tv_name.setText(tuiJianInfo.getReal_name());
                }
                if (tuiJianInfo.getPhone()!=null && !tuiJianInfo.getPhone().equals("")) {
                    holder.tv_phone.setText(tuiJianInfo.getPhone());
                }
            }
            return convertView;
        }

        class ViewHolder {
            ImageView img_head;
            TextView tv_name, tv_phone;
        }
    }
}
