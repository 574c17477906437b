package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders pushed to drivers ("dispatchOrders") and their course: 1 new, 2 taken, 3 under way, 7 waiting,
 * 5 settled. A driver takes one order at a time, or two pooled (pdFlag) 快车 orders. Fares come from
 * the fee rules of the order's service type: the base amount covers baseKm, then perKm, perWaitMinute,
 * and nightPerKm / peakPerKm on the whole distance in the night and peak hours.
 */
class OrderRoutes {

    static void register(final Backend backend) {
        backend.route("/Jfinal/api/driver/grabsingle", request -> {
            JSONObject order = find(backend, request.intParam("orderId", 0));
            if (order == null || order.getIntValue("status") != 1) return Backend.failure("订单已被抢");
            List<JSONObject> running = running(backend, request);
            if (!running.isEmpty() && !(running.size() == 1 && pooled(running.get(0)) && pooled(order))) {
                return Backend.failure("您有进行中的订单");
            }
            order.put("driverId", request.driver.getIntValue("id"));
            order.put("status", 2);
            return Backend.ok("接单成功", null);
        });
        backend.route("/Jfinal/api/driver/orderStart", request -> move(mine(backend, request), 3));
        backend.route("/Jfinal/api/driver/orderWait", request -> move(mine(backend, request), 7));
        backend.route("/Jfinal/api/driver/updateDistance", request -> update(mine(backend, request), request,
                "realDistance", "waitMinutes"));
        backend.route("/Jfinal/api/driver/updateEndPoint", request -> update(mine(backend, request), request,
                "endLatitude", "endLongitude", "destination", "distance", "waitMinutes"));
        backend.route("/Jfinal/api/order/totalAmount", request -> {
            JSONObject order = mine(backend, request);
            if (order == null) return Backend.failure("订单不存在");
            order.put("amount", fare(backend, order, request.doubleParam("distance"), request.intParam("waitMinutes", 0)));
            return Backend.ok(order.get("amount"));
        });
        backend.route("/Jfinal/api/order/confirmAmount", request -> {
            JSONObject order = mine(backend, request);
            if (order == null || order.getJSONObject("amount") == null) return Backend.failure("订单未计价");
            if (order.getIntValue("status") == 5) return Backend.failure("订单已结算");
            JSONObject amount = order.getJSONObject("amount");
            BigDecimal total = amount.getBigDecimal("totalAmount");
            for (String fee : new String[]{"roadTollFee", "remoteFee", "otherFees"}) {
                amount.put(fee, money(BigDecimal.valueOf(request.doubleParam(fee))));
                total = total.add(amount.getBigDecimal(fee));
            }
            amount.put("totalAmount", total);
            order.put("status", 5);
            return Backend.ok(amount);
        });
        backend.route("/Jfinal/api/driver/update/location", request -> {
            for (String key : new String[]{"longitude", "latitude", "speed", "direction"}) {
                request.driver.put(key, request.param(key));
            }
            return Backend.ok(null);
        });
    }

    static JSONObject fare(Backend backend, JSONObject order, double km, int waitMinutes) {
        JSONObject rule = null;
        for (Object item : backend.list("feeRules")) {
            if (((JSONObject) item).getString("name").equals(order.getString("serviceType"))) rule = (JSONObject) item;
        }
        BigDecimal distance = BigDecimal.valueOf(km);
        int hour = LocalTime.now().getHour();
        JSONArray night = backend.data.getJSONArray("nightHours");
        boolean isNight = night.getIntValue(0) > night.getIntValue(1)
                ? hour >= night.getIntValue(0) || hour < night.getIntValue(1)
                : hour >= night.getIntValue(0) && hour < night.getIntValue(1);
        boolean isPeak = false;
        for (Object peak : backend.data.getJSONArray("peakHours")) {
            isPeak |= hour >= ((JSONArray) peak).getIntValue(0) && hour < ((JSONArray) peak).getIntValue(1);
        }
        JSONObject amount = new JSONObject(true);
        amount.put("name", rule.getString("name"));
        amount.put("typeId", rule.getString("typeId"));
        amount.put("baseAmount", money(rule.getBigDecimal("baseAmount")));
        amount.put("distanceAmount", money(distance.subtract(rule.getBigDecimal("baseKm")).max(BigDecimal.ZERO)
                .multiply(rule.getBigDecimal("perKm"))));
        amount.put("waitAmount", money(rule.getBigDecimal("perWaitMinute").multiply(BigDecimal.valueOf(waitMinutes))));
        amount.put("nightAmount", money(isNight ? distance.multiply(rule.getBigDecimal("nightPerKm")) : BigDecimal.ZERO));
        amount.put("peakAmount", money(isPeak ? distance.multiply(rule.getBigDecimal("peakPerKm")) : BigDecimal.ZERO));
        BigDecimal total = BigDecimal.ZERO;
        for (Object part : amount.values()) {
            if (part instanceof BigDecimal) total = total.add((BigDecimal) part);
        }
        amount.put("totalAmount", total);
        return amount;
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean pooled(JSONObject order) {
        return "快车".equals(order.getString("serviceType")) && order.getBooleanValue("pdFlag");
    }

    static JSONObject find(Backend backend, int id) {
        for (Object item : backend.list("dispatchOrders")) {
            if (((JSONObject) item).getIntValue("id") == id) return (JSONObject) item;
        }
        return null;
    }

    /** The driver's order named by orderId; null when it is not theirs. */
    private static JSONObject mine(Backend backend, Backend.Request request) {
        JSONObject order = find(backend, request.intParam("orderId", 0));
        return order != null && order.getIntValue("driverId") == request.driver.getIntValue("id") ? order : null;
    }

    private static List<JSONObject> running(Backend backend, Backend.Request request) {
        List<JSONObject> running = new ArrayList<>();
        for (JSONObject order : backend.mine("dispatchOrders", request)) {
            if (order.getIntValue("status") != 5) running.add(order);
        }
        return running;
    }

    /** Taken, under way and waiting orders move between under way and waiting. */
    private static Object move(JSONObject order, int status) {
        if (order == null) return Backend.failure("订单不存在");
        int now = order.getIntValue("status");
        if (now != 2 && now != 3 && now != 7) return Backend.failure("订单已结束");
        order.put("status", status);
        return Backend.ok("操作成功", null);
    }

    private static Object update(JSONObject order, Backend.Request request, String... keys) {
        if (order == null) return Backend.failure("订单不存在");
        for (String key : keys) order.put(key, request.param(key));
        return Backend.ok("操作成功", null);
    }
}
