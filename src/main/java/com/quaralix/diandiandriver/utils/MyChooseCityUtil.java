/*
 * Builds a three-column province, city and county picker dialog from the CityData JSON and returns
 * the three displayed names on confirm. createDialog parses the data, creates the pickers, links
 * them so a province change refills cities and a city change refills counties, preselects through
 * AMapCityUtils, then shows the dialog. The picker and provinces fields are shared with the
 * listeners.
 */
package com.quaralix.diandiandriver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quaralix.diandiandriver.bean.AMapCityBean;
import com.quaralix.diandiandriver.numberPicker.ChooseCityInterface;
import com.quaralix.diandiandriver.numberPicker.CityData;

/**
 * 省、市、区县三级选择对话框，数据来自CityData，打开时选中adcode所在的城市
 */
public class MyChooseCityUtil {

    /**
     * Read only inside createDialog, so it must be set before that call.
     */
    private boolean hideCounty;
    private JSONArray provinces;
    private NumberPicker np_province, np_city, np_county;

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void createDialog(Activity activity, String adcode, final ChooseCityInterface cityInterface) {
        provinces = JSON.parseObject(CityData.getJson()).getJSONArray("data");
        LinearLayout layout = new LinearLayout(activity);
        np_province = addPicker(layout);
        np_city = addPicker(layout);
        np_county = addPicker(layout);
        // Hiding skips no work: the county picker is still filled and its value still returned.
        if (hideCounty) np_county.setVisibility(LinearLayout.GONE);
        np_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Choosing a province resets city and county to the first entry.
                showCities(newVal, 0);
            }
        });
        np_city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // cities() reads the province picker's current value, so this list belongs to the
                // shown province.
                setValues(np_county, cities().getJSONObject(newVal).getJSONArray("county"), 0);
            }
        });
        selectCity(adcode);
        new AlertDialog.Builder(activity).setTitle("选择城市").setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third name is "" when the city has no counties, and it is returned
                        // even when the county column is hidden.
                        cityInterface.sure(new String[]{
                                np_province.getDisplayedValues()[np_province.getValue()],
                                np_city.getDisplayedValues()[np_city.getValue()],
                                np_county.getDisplayedValues()[np_county.getValue()]});
                    }
                }).setNegativeButton("取消", null).show();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives each column an equal share.
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void selectCity(String adcode) {
        AMapCityUtils cityUtils = new AMapCityUtils();
        AMapCityBean cityBean = cityUtils.getByAdcode(adcode);
        // A district adcode is lifted to its parent so it can match a city entry.
        if (cityBean != null && cityBean.getLevel().equals("district")) cityBean = cityUtils.getByAdcode(cityBean.getParent());
        int province = 0, city = 0;
        // Names match by prefix, as "合肥市" starts with "合肥"; the last match wins, and with no match
        // or a null bean the first province and city stay selected.
        for (int p = 0; p < provinces.size() && cityBean != null; p++) {
            JSONArray cities = provinces.getJSONObject(p).getJSONArray("city");
            for (int c = 0; c < cities.size(); c++) {
                if (cityBean.getName().startsWith(cities.getJSONObject(c).getString("name"))) {
                    province = p;
                    city = c;
                }
            }
        }
        String[] names = new String[provinces.size()];
        for (int p = 0; p < names.length; p++) names[p] = provinces.getJSONObject(p).getString("name");
        setValues(np_province, names, province);
        showCities(province, city);
    }

    private JSONArray cities() {
        return provinces.getJSONObject(np_province.getValue()).getJSONArray("city");
    }

    private void showCities(int province, int city) {
        JSONArray cities = provinces.getJSONObject(province).getJSONArray("city");
        String[] names = new String[cities.size()];
        for (int c = 0; c < names.length; c++) names[c] = cities.getJSONObject(c).getString("name");
        setValues(np_city, names, city);
        setValues(np_county, cities.getJSONObject(city).getJSONArray("county"), 0);
    }

    private void setValues(NumberPicker picker, JSONArray values, int value) {
        // An empty county list becomes one blank entry, because max = length - 1 must not fall
        // below 0.
        setValues(picker, values.isEmpty() ? new String[]{""} : values.toArray(new String[0]), value);
    }

    private void setValues(NumberPicker picker, String[] values, int value) {
        // Clearing displayed values first lets the range grow past the old array's length without
        // the picker indexing that array out of bounds.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(value);
    }
}
