/*
 * Builds, once per process, a flat list of province, city and district beans plus an alias map
 * from a text resource, then answers lookups by linear scan. The first constructor call runs
 * load(); later instances reuse the static data.
 */
package com.quaralix.diandiandriver.utils;

import com.quaralix.diandiandriver.bean.AMapCityBean;
import com.quaralix.diandiandriver.bean.AMapCityData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按adcode或城市名查行政区划。数据adcodes.txt每行一个省（"34 安徽省"）或一个市及其区县
 * （"3401 合肥市 02瑶海区 03庐阳区 ..."，区县只写adcode的后两位；市名为"-"的是省直辖的区县），
 * 或一组城市选择对话框里的别名及其所指的adcode（"420600 襄樊"）
 */
public class AMapCityUtils {

    private static AMapCityData cityData;
    private static final Map<String, String> aliases = new HashMap<>();

    public AMapCityUtils() {
        if (cityData == null) cityData = new AMapCityData(load());
    }

    public AMapCityBean getByAdcode(String adcode) {
        for (AMapCityBean bean : cityData.getCityBeanList()) {
            if (bean.getAdcode().equals(adcode)) return bean;
        }
        return null;
    }

    /**
     * 城市名可以是简称，如"合肥"对应"合肥市"
     */
    public AMapCityBean getByCityName(String name) {
        // Aliases are checked before the prefix scan, so an alias such as "襄樊" resolves through
        // its listed adcode.
        if (aliases.containsKey(name)) return getByAdcode(aliases.get(name));
        for (AMapCityBean bean : cityData.getCityBeanList()) {
            // Only city-level beans match, first in file order; an empty name matches the first
            // city in the file.
            if (bean.getLevel().equals("city") && bean.getName().startsWith(name)) return bean;
        }
        return null;
    }

    private static List<AMapCityBean> load() {
        List<AMapCityBean> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AMapCityUtils.class.getResourceAsStream("adcodes.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split(" ");
                // A six-digit first field marks an alias line: each later word maps to that
                // adcode, and the line adds no bean.
                if (parts[0].length() == 6) {
                    for (int i = 1; i < parts.length; i++) aliases.put(parts[i], parts[0]);
                    continue;
                }
                // For "3401" or "34" this gives "340000".
                String province = parts[0].substring(0, 2) + "0000";
                if (parts[0].length() == 2) {
                    list.add(new AMapCityBean(province, parts[1], "province", "100000"));
                    continue;
                }
                String city = parts[0] + "00";
                // With "-" no city bean is made, and the districts hang directly under the
                // province.
                String parent = parts[1].equals("-") ? province : city;
                if (!parts[1].equals("-")) list.add(new AMapCityBean(city, parts[1], "city", province));
                for (int i = 2; i < parts.length; i++) {
                    // District codes append the two-digit prefix to the four-digit code: "02瑶海区"
                    // under "3401" becomes adcode "340102" named "瑶海区".
                    list.add(new AMapCityBean(parts[0] + parts[i].substring(0, 2), parts[i].substring(2), "district", parent));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
