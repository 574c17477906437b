package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Seed items give their time relative to today ("daysAgo", or "monthsAgo" with "day"), so that the
 * time filters always have something to find; this turns them into create_time.
 */
public class Dates {
    public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void resolve(JSONObject data) {
        for (Object value : data.values()) {
            if (!(value instanceof JSONArray)) continue;
            for (Object item : (JSONArray) value) {
                if (!(item instanceof JSONObject)) continue;
                JSONObject object = (JSONObject) item;
                LocalDate date;
                if (object.containsKey("monthsAgo")) {
                    date = LocalDate.now().minusMonths(object.getIntValue("monthsAgo")).withDayOfMonth(object.getIntValue("day"));
                } else if (object.containsKey("daysAgo")) {
                    date = LocalDate.now().minusDays(object.getIntValue("daysAgo"));
                } else {
                    continue;
                }
                object.put("create_time", LocalDateTime.of(date, LocalTime.of(8, 30).plusMinutes(object.getIntValue("minute"))).format(FORMAT));
            }
        }
    }

    public static String now() {
        return LocalDateTime.now().format(FORMAT);
    }

    /** The time filter of the history screen: 1 today, 2 yesterday, 3 last month, 4 this month. */
    static boolean inPeriod(String createTime, int type) {
        LocalDate date = LocalDateTime.parse(createTime, FORMAT).toLocalDate();
        LocalDate today = LocalDate.now();
        switch (type) {
            case 1: return date.equals(today);
            case 2: return date.equals(today.minusDays(1));
            case 3: return date.withDayOfMonth(1).equals(today.minusMonths(1).withDayOfMonth(1));
            default: return date.withDayOfMonth(1).equals(today.withDayOfMonth(1));
        }
    }
}
