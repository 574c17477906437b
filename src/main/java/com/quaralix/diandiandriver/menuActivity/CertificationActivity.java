package com.quaralix.diandiandriver.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyProgTextHttpResponseHandler;
import com.quaralix.diandiandriver.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Real-name certification: the driver's name and ID number go to the server.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    ImageButton arrow_back;
    EditText edt_name, edt_idCard;
    Button btn_commit;
    MyHttpHelper myHttpHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_idCard = (EditText) findViewById(R.id.edt_idCard);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        arrow_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        myHttpHelper = new MyHttpHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void commit() {
        String name = edt_name.getText().toString().trim();
        String idCard = edt_idCard.getText().toString().trim();
        if (name.isEmpty() || idCard.isEmpty()) {
            ToastUtil.show(this, "请填写姓名和身份证号");
            return;
        }
        MyAsyncHttpUtils.post("http://app.example/Jfinal/api/certification", myHttpHelper.getCertificationParams(name, idCard),
                new MyProgTextHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        super.onSuccess(statusCode, headers, response);
                        List<String> result = myHttpHelper.resultByJson(response, null);
                        if (result == null) return;
                        ToastUtil.show(CertificationActivity.this, result.get(1));
                        if (result.get(0).equalsIgnoreCase("OK")) finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        super.onFailure(statusCode, headers, response, throwable);
                        ToastUtil.show(CertificationActivity.this, "连接服务器失败");
                    }
                });
    }
}
