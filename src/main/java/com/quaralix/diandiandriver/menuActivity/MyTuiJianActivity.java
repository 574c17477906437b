/*
 * Builds a referral QR code for the driver and lets the link behind it be shared as text. initView
 * checks for a saved qrCode.jpg and starts initMsg, which fetches the member record. If that
 * record names a head portrait, the image is downloaded as the QR logo; otherwise, or if the
 * download fails or cannot be decoded, the bundled logo is used. Each of those paths calls
 * createQRCode, which sets pinUrl, draws the code, shows it and saves it. If the member request
 * fails, nothing further happens, so pinUrl stays null and sharing is refused.
 */
package com.quaralix.diandiandriver.menuActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.diandiandriver.BaseActivity;
import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.bean.DriverBean;
import com.quaralix.diandiandriver.bean.Str;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;
import com.quaralix.diandiandriver.http.MyBinaryHttpResponseHandler;
import com.quaralix.diandiandriver.http.MyHttpHelper;
import com.quaralix.diandiandriver.http.MyTextHttpResponseHandler;
import com.quaralix.diandiandriver.utils.FileUtils;
import com.quaralix.diandiandriver.utils.QRUtil;
import com.quaralix.diandiandriver.utils.ToastUtil;
import com.quaralix.diandiandriver.utils.umengShare.AndroidShareUtils;
import com.google.zxing.WriterException;
import com.umeng.socialize.UMShareAPI;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class MyTuiJianActivity extends BaseActivity implements View.OnClickListener{
    ImageButton arrow_back;
    ImageView qr_code;
    TextView tv_myTuiJian,tv_share;
    private String TAG="BAIDUMAPFORTEST";
    Bitmap bitmap=null;// 二维码
    Bitmap logo=null;// 二维码logo
    QRUtil qrUtil;
    String pinUrl;
    /**
     * Parsed from the member response only while still null. createQRCode takes the phone from it
     * and falls back to preferences when it is null.
     */
    DriverBean driver;
    MyHttpHelper myHttpHelper;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
        initActionBar();
        initView();
    }

    private void initView() {
        qr_code = (ImageView) findViewById(R.id.qr_code);
        tv_myTuiJian = (TextView) findViewById(R.id.tv_myTuiJian);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_myTuiJian.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // This runs before initMsg, so whatever image is set here stays until createQRCode
        // produces a new bitmap, and stays for good if none is produced.
        File cache = new File(Str.FILEIMAGEPATH + File.separator + "qrCode.jpg");
        if (cache.exists()) {
            qr_code.setImageBitmap(BitmapFactory.decodeFile(Str.FILEIMAGEPATH + "qrCode.jpg"));
        }
        initMsg();

    }

    private void initMsg() {
        myHttpHelper = new MyHttpHelper(this);
        qrUtil = new QRUtil();
        MyAsyncHttpUtils.get("http://app.example/Jfinal/api/member", new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (driver == null)
                    driver = myHttpHelper.getDriverByJson(response, null);
                // A missing or empty head_portrait path skips the download and goes straight to
                // the bundled logo. A present one is appended to the server base to fetch the
                // image bytes.
                if (driver != null && driver.getHead_portrait()!=null && !driver.getHead_portrait().equals("")) {
                    MyAsyncHttpUtils.get("http://app.example/Jfinal/"+driver.getHead_portrait(), new MyBinaryHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                            super.onSuccess(statusCode, headers, binaryData);
                            InputStream byteInStr = null;
                            try {
                                byteInStr = new ByteArrayInputStream(binaryData);
                                logo = BitmapFactory.decodeStream(byteInStr);
                                // decodeStream returns null for bytes it cannot decode as an
                                // image. That case falls back to the bundled logo, so createQRCode
                                // still receives a bitmap.
                                if (logo == null) {
                                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                                }
                                createQRCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (byteInStr != null)
                                    try {
                                        byteInStr.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                            super.onFailure(statusCode, headers, binaryData, error);
                            // A failed download still produces a QR code, just with the bundled
                            // logo.
                            logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                            createQRCode();
                        }
                    });
                } else {
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                    createQRCode();
                }
            }
        });
    }

    /**
     * 生成二维码
     */
    private void createQRCode() {
        try {
            // Logos taller than 500 pixels are scaled to 360 by 360 without keeping their shape.
            // An 800-wide, 1000-tall image gets factors 0.45 and 0.36, giving 360 by 360. A logo
            // at most 500 tall passes at full size however wide it is. The filtered matrix scale
            // returns a new bitmap that replaces logo.
            if (logo.getHeight() > 500){
                int width = logo.getWidth();
                int height = logo.getHeight();
                int newWidth = 360;
                int newHeight = 360;

                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                logo = Bitmap.createBitmap(logo, 0, 0, width, height, matrix, true);
            }
            // The phone comes from the parsed driver when there is one. Otherwise it is read from
            // the "user" preferences, with a fixed default if no phone was stored. The link gets
            // type=1 appended and is then passed through qrUtil.pinUrl.
            String phone = null;
            if (driver != null)
                phone = driver.getPhone();
            else {
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                phone = sp.getString("phone", "13000000000");
            }
            // tv_share shares pinUrl, and nothing until this line first sets it.
            pinUrl = qrUtil.pinUrl("http://app.example/Jfinal/share?phone="+phone + "&type=1");
            Log.i(TAG, "createQRCode: "+pinUrl);
            // The screen width in pixels is passed as the size argument. A null result leaves both
            // the view and the saved file unchanged.
            bitmap = qrUtil.createQRCode(pinUrl, logo, getScreenWidth());
            if (bitmap != null) {
                qr_code.setImageBitmap(bitmap);
                // This writes the file that initView looks for on the next visit.
                FileUtils.saveToSDCard(Str.FILEIMAGEPATH, "qrCode.jpg", bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }
    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        // getMetrics fills dm from the default display, and widthPixels is that display's current
        // width.
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId() ) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_myTuiJian:
                // Opens the list of people the driver has referred.
                startActivity(new Intent(this, MyTuiJianPersonActivity.class));
                break;
            case R.id.tv_share:
                // The shared text is a fixed prefix followed by the current pinUrl, which is null
                // until createQRCode first runs; nothing is shared before that.
                if (pinUrl == null) {
                    ToastUtil.show(this, "暂未获取到信息，请稍后再试");
                    break;
                }
                AndroidShareUtils.shareText(this, "\"点点服务\"：推荐有奖，点开链接注册吧！"+pinUrl, "推荐有奖，快点推荐给朋友吧！");
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: requestCode"+requestCode+"resultCode"+resultCode+"data"+data);
        // Every activity result is also handed to UMShareAPI for this activity, after the base
        // class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
