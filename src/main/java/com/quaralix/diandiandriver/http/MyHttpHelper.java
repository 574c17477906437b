/*
 * Parses the server's JSON envelope and builds RequestParams for the app's calls. Every parser
 * first goes through answer, which returns null for text that is not a JSON object or has no
 * status, and tells the listener about NOAUTH or other failures. dataByJson then keeps only OK
 * answers and converts data to the requested class, and listByJson reads data as a JSON array. The
 * per-order builders all start from orderParams, and getUpdateEndPointParams builds on
 * getCalAmountParams.
 */
package com.quaralix.diandiandriver.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.quaralix.diandiandriver.bean.CarBrandBean;
import com.quaralix.diandiandriver.bean.CarModelBean;
import com.quaralix.diandiandriver.bean.DriverAmountBean;
import com.quaralix.diandiandriver.bean.DriverBean;
import com.quaralix.diandiandriver.bean.FeeRuleBean;
import com.quaralix.diandiandriver.bean.MyCompanyInfo;
import com.quaralix.diandiandriver.bean.MyFanLiInfo;
import com.quaralix.diandiandriver.bean.MyNoticeBean;
import com.quaralix.diandiandriver.bean.MyOrderAmount;
import com.quaralix.diandiandriver.bean.MyTiXianInfo;
import com.quaralix.diandiandriver.listener.MyHttpDataListener;
import com.quaralix.diandiandriver.update.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's answers {"status":"OK"|"FAILURE"|"ERROR"|"NOAUTH","msg":...,"data":...} and
 * builds request params. A listener, when given, hears of NOAUTH (toLogin) and of other failures
 * (onError with the message).
 */
public class MyHttpHelper {
    /**
     * The Context is not stored, so instances hold no state and are interchangeable.
     */
    public MyHttpHelper(Context context) {
    }

    /**
     * [status, data] when OK with data, else [status, msg]; null when json is not an answer.
     */
    public List<String> resultByJson(String json, MyHttpDataListener listener) {
        // By this point answer has already reported NOAUTH or any failure to the listener.
        JSONObject answer = answer(json, listener);
        if (answer == null) return null;
        List<String> result = new ArrayList<>();
        result.add(answer.getString("status"));
        String data = answer.getString("data");
        // {"status":"OK","data":"5"} gives ["OK","5"], {"status":"OK","msg":"done"} gives
        // ["OK","done"], and {"status":"FAILURE","msg":"x"} gives ["FAILURE","x"]; an object in
        // data comes back as its JSON text.
        result.add("OK".equals(answer.getString("status")) && data != null ? data : answer.getString("msg"));
        return result;
    }

    /**
     * Each typed getter here is dataByJson with its bean class, so it returns null unless the
     * status is OK, and the bean is filled from data.
     */
    public MyCompanyInfo getCompanyInfoByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, MyCompanyInfo.class);
    }

    public MyNoticeBean getNoticesByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, MyNoticeBean.class);
    }

    public FeeRuleBean getFeeRulesByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, FeeRuleBean.class);
    }

    public CarBrandBean getCarBrandsByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, CarBrandBean.class);
    }

    public CarModelBean getCarModelsByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, CarModelBean.class);
    }

    public MyOrderAmount getOrderAmountByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, MyOrderAmount.class);
    }

    public AppInfo getAPPInfoByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, AppInfo.class);
    }

    public RequestParams getOrderStartedParams(int orderId) {
        return orderParams(orderId);
    }

    public RequestParams getTakeOrderParams(int orderId) {
        return orderParams(orderId);
    }

    /** distance in km. */
    public RequestParams getCalAmountParams(int orderId, double distance, int waitMinutes) {
        // orderId comes first, then distance and wait minutes; order 7 with 3.5 km and 4 minutes
        // sends orderId=7, distance=3.5, waitMinutes=4.
        RequestParams params = orderParams(orderId);
        params.put("distance", distance);
        params.put("waitMinutes", waitMinutes);
        return params;
    }

    /** realDistance in km. */
    public RequestParams getUpDateDistanceAndWaitTimeParams(int orderId, double realDistance, int waitMinutes) {
        RequestParams params = orderParams(orderId);
        params.put("realDistance", realDistance);
        params.put("waitMinutes", waitMinutes);
        return params;
    }

    /** The order's new end point; distance in km. */
    public RequestParams getUpdateEndPointParams(int orderId, double latitude, double longitude, String address, double distance, int waitMinutes) {
        // Builds on the fare params, so the server gets orderId, distance and waitMinutes together
        // with the new end point and its address.
        RequestParams params = getCalAmountParams(orderId, distance, waitMinutes);
        params.put("endLatitude", latitude);
        params.put("endLongitude", longitude);
        params.put("destination", address);
        return params;
    }

    /** The extra fees the driver adds to the fare. */
    public RequestParams getConfirmAmountParams(int orderId, double roadTollFee, double remoteFee, double otherFees) {
        // Each fee is sent as its own parameter, and a fee of zero is sent as well rather than
        // left out.
        RequestParams params = orderParams(orderId);
        params.put("roadTollFee", roadTollFee);
        params.put("remoteFee", remoteFee);
        params.put("otherFees", otherFees);
        return params;
    }

    public RequestParams upDateLocationParams(ClientLocationInfo info) {
        // One parameter per ClientLocationInfo getter, under the same name.
        RequestParams params = new RequestParams();
        params.put("longitude", info.getLongitude());
        params.put("latitude", info.getLatitude());
        params.put("speed", info.getSpeed());
        params.put("direction", info.getDirection());
        params.put("locationType", info.getLocationType());
        params.put("accuracy", info.getAccuracy());
        return params;
    }

    private RequestParams orderParams(int orderId) {
        // The base of every per-order builder, so each of those requests carries orderId.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        return params;
    }

    /**
     * [status, msg, WeChat pay info] when OK with data, else [status, msg].
     */
    public List<String> wxPayInforesultByJson(String json, MyHttpDataListener listener) {
        JSONObject answer = answer(json, listener);
        if (answer == null) return null;
        List<String> result = new ArrayList<>();
        result.add(answer.getString("status"));
        result.add(answer.getString("msg"));
        // Unlike resultByJson, msg always stays at index 1, and data is added as a third entry
        // only when the status is OK; otherwise the list has two entries.
        if ("OK".equals(answer.getString("status")) && answer.getString("data") != null) result.add(answer.getString("data"));
        return result;
    }

    public DriverBean getDriverByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, DriverBean.class);
    }

    public DriverAmountBean getDriverYeAmountByJson(String json, MyHttpDataListener listener) {
        return dataByJson(json, listener, DriverAmountBean.class);
    }

    public List<MyFanLiInfo> getFanLiInfos(String json, MyHttpDataListener listener) {
        // null when the answer is not OK or has no data; an empty JSON array gives an empty list.
        return listByJson(json, listener, MyFanLiInfo.class);
    }

    public RequestParams getRechargeParams(String amount) {
        RequestParams params = new RequestParams();
        params.put("amount", amount);
        return params;
    }

    /**
     * The withdrawals of the page; null when there are none.
     */
    public List<MyTiXianInfo> getTiXianHistoryInfos(String json, MyHttpDataListener listener) {
        List<MyTiXianInfo> infos = listByJson(json, listener, MyTiXianInfo.class);
        // An empty page becomes null, so callers get null both for a failed answer and for a page
        // with no entries.
        return infos == null || infos.isEmpty() ? null : infos;
    }

    public RequestParams getTiXianHistoryParams(int pageIndex, int pageSize) {
        // Key/value pairs in order; page 2 with size 20 sends page=2 and count=20.
        return new RequestParams("page", pageIndex, "count", pageSize);
    }

    public RequestParams getWithDrawParams(String amount) {
        return new RequestParams("amount", amount);
    }

    public RequestParams getCertificationParams(String realName, String idCard) {
        return new RequestParams("real_name", realName, "id_card", idCard);
    }

    /**
     * The data of an OK answer as a list of clazz; null otherwise.
     */
    <T> List<T> listByJson(String json, MyHttpDataListener listener, Class<T> clazz) {
        // data is first read as text, the array's JSON, and then parsed by fastjson into items of
        // clazz.
        String data = dataByJson(json, listener, String.class);
        return data == null ? null : JSON.parseArray(data, clazz);
    }

    /**
     * The data of an OK answer as clazz; null otherwise.
     */
    <T> T dataByJson(String json, MyHttpDataListener listener, Class<T> clazz) {
        JSONObject answer = answer(json, listener);
        // Non-OK answers stop here with null; answer has already told the listener about them.
        if (answer == null || !"OK".equals(answer.getString("status"))) return null;
        // getObject converts the data field to clazz, and a missing data field gives null.
        return answer.getObject("data", clazz);
    }

    private JSONObject answer(String json, MyHttpDataListener listener) {
        JSONObject answer;
        try {
            // parseObject throws on malformed text or text that is not an object; the catch turns
            // this into null so callers only need a null check.
            answer = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        // A null parse result, or a missing status, is not treated as an answer, and the listener
        // is not told.
        if (answer == null || answer.getString("status") == null) return null;
        if (listener != null) {
            // NOAUTH goes only to toLogin and never to onError; FAILURE, ERROR or any other non-OK
            // status goes to onError with msg.
            if ("NOAUTH".equals(answer.getString("status"))) listener.toLogin();
            else if (!"OK".equals(answer.getString("status"))) listener.onError(answer.getString("msg"));
        }
        return answer;
    }
}
