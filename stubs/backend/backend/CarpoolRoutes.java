package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Carpool (顺风车): customers' trips and special lines to take, the driver's published trips and
 * special-line orders and the states they go through (0 waiting, 1 on the way, 2 arrived,
 * 3 cancelled), customers' positions and trip prices.
 */
class CarpoolRoutes {

    static void register(final Backend backend) {
        backend.route("/Jfinal/api/order/getCustomerTraver", request -> Backend.ok(Backend.page(open(backend, "customerTravers", request), request)));
        backend.route("/Jfinal/api/special/getSpecialCar", request -> Backend.ok(Backend.page(open(backend, "specialLines", request), request)));
        backend.route("/Jfinal/api/order/choseCustomer", request -> {
            JSONObject customer = find(backend.list("customerTravers"), request);
            if (customer == null || customer.getIntValue("status") != 0) return Backend.failure("该行程已被接单");
            for (JSONObject trip : backend.mine("driverTravers", request)) {
                if (trip.getIntValue("status") == 0) {
                    customer.put("status", 1);
                    customer.put("traverId", trip.getIntValue("id"));
                    return Backend.ok("接单成功", null);
                }
            }
            return Backend.failure("请先发布行程");
        });
        backend.route("/Jfinal/api/special/selectline", request -> {
            JSONObject line = find(backend.list("specialLines"), request);
            if (line == null || line.getIntValue("status") != 0) return Backend.failure("该专线已被选择");
            line.put("status", 1);
            JSONObject order = new JSONObject(true);
            order.put("id", backend.list("specialOrders").size() + 1);
            order.put("driverId", request.driver.getIntValue("id"));
            order.put("createTime", Dates.now());
            order.put("nick_name", line.getString("nickName"));
            order.put("phone", line.getString("phone"));
            order.put("reservationAddress", line.getString("startAddress"));
            order.put("destination", line.getString("endAddress"));
            order.put("type", line.getIntValue("type"));
            order.put("people", line.getIntValue("people"));
            order.put("status", 0);
            backend.list("specialOrders").add(order);
            return Backend.ok("选择成功", null);
        });
        backend.route("/Jfinal/api/order/historyRecord", request -> {
            List<JSONObject> trips = new ArrayList<>();
            for (JSONObject trip : underWay(backend.mine("driverTravers", request))) {
                trip = (JSONObject) trip.clone();
                List<Object> members = new ArrayList<>();
                for (Object customer : backend.list("customerTravers")) {
                    if (((JSONObject) customer).getIntValue("traverId") == trip.getIntValue("id")) members.add(customer);
                }
                trip.put("members", members);
                trips.add(trip);
            }
            return Backend.ok(Backend.page(trips, request));
        });
        backend.route("/Jfinal/api/special/historyRecord", request -> Backend.ok(Backend.page(underWay(backend.mine("specialOrders", request)), request)));
        for (String area : new String[]{"order", "special"}) {
            String list = area.equals("order") ? "driverTravers" : "specialOrders";
            backend.route("/Jfinal/api/" + area + "/orderStart", request -> move(backend, list, request, 1, "已出发"));
            backend.route("/Jfinal/api/" + area + "/orderArrived", request -> move(backend, list, request, 2, "已到达"));
        }
        backend.route("/Jfinal/api/order/shunFengCheCancel", request -> {
            Object answer = move(backend, "driverTravers", request, 3, "已取消");
            for (Object customer : backend.list("customerTravers")) {
                if ("OK".equals(((JSONObject) answer).getString("status"))
                        && ((JSONObject) customer).getIntValue("traverId") == request.intParam("id", 0)) {
                    ((JSONObject) customer).put("status", 0);
                    ((JSONObject) customer).remove("traverId");
                }
            }
            return answer;
        });
        backend.route("/Jfinal/api/order/memberLocation", request -> {
            JSONObject customer = find(backend.list("customerTravers"), request);
            if (customer == null || find(backend.mine("driverTravers", request), customer.getIntValue("traverId")) == null) {
                return Backend.failure("乘客不在您的行程中");
            }
            JSONObject location = new JSONObject(true);
            location.put("latitude", customer.get("latitude"));
            location.put("longitude", customer.get("longitude"));
            location.put("address", customer.get("location"));
            return Backend.ok(location);
        });
        backend.route("/Jfinal/api/order/shunAmount", request -> {
            BigDecimal distance = new BigDecimal(request.param("distance"));
            List<JSONObject> amounts = new ArrayList<>();
            for (Object item : backend.list("shunAmounts")) {
                JSONObject price = (JSONObject) item;
                if (!price.getString("cityCode").equals(request.param("cityCode"))) continue;
                BigDecimal total = price.getBigDecimal("baseAmount").add(price.getBigDecimal("perKm").multiply(distance))
                        .max(price.getBigDecimal("minAmount")).setScale(2, RoundingMode.HALF_UP);
                JSONObject amount = (JSONObject) price.clone();
                amount.put("distanceAmount", total.subtract(price.getBigDecimal("baseAmount")).max(BigDecimal.ZERO));
                amount.put("totalAmount", total);
                amounts.add(amount);
            }
            return amounts.isEmpty() ? Backend.failure("该城市暂未开通顺风车") : Backend.ok(amounts);
        });
        backend.route("/Jfinal/api/order/traver", request -> {
            for (String field : new String[]{"timeStart", "timeEnd", "reservationAddress", "destination", "startCityAdcode"}) {
                if (request.param(field) == null || request.param(field).isEmpty()) return Backend.failure("行程信息不完整");
            }
            if (request.param("timeEnd").compareTo(request.param("timeStart")) < 0) return Backend.failure("结束时间不能先于开始时间");
            if (request.doubleParam("distance") <= 0) return Backend.failure("距离过短");
            JSONObject trip = new JSONObject(true);
            trip.put("id", backend.list("driverTravers").size() + 1);
            trip.put("driverId", request.driver.getIntValue("id"));
            trip.put("status", 0);
            trip.put("recordType", request.intParam("recordType", 1));
            trip.put("startCity", request.param("startCity"));
            trip.put("startCityCode", request.param("startCityAdcode"));
            trip.put("startAddress", request.param("reservationAddress"));
            trip.put("endCity", request.param("endCity"));
            trip.put("endCityCode", request.param("endCityAdcode"));
            trip.put("endAddress", request.param("destination"));
            trip.put("startTime", request.param("timeStart") + ":00");
            trip.put("endTime", request.param("timeEnd") + ":00");
            trip.put("startLatitude", request.doubleParam("startLatitude"));
            trip.put("startLongitude", request.doubleParam("startLongitude"));
            trip.put("totalPeople", request.intParam("totalPeople", 1));
            trip.put("distance", new BigDecimal(request.param("distance")).setScale(1, RoundingMode.HALF_UP));
            for (String amount : new String[]{"pinCheAmount", "baoCheAmount", "jiHuoAmount"}) trip.put(amount, request.param(amount));
            backend.list("driverTravers").add(trip);
            return Backend.ok("发布成功", null);
        });
    }

    /** Items not yet taken, filtered by type, recordType and the start and end city codes when given. */
    private static List<JSONObject> open(Backend backend, String name, Backend.Request request) {
        List<JSONObject> items = new ArrayList<>();
        for (Object item : backend.list(name)) {
            JSONObject object = (JSONObject) item;
            if (object.getIntValue("status") == 0 && same(object, "type", request.param("type"))
                    && same(object, "recordType", request.param("recordType"))
                    && same(object, "startCityCode", request.param("sCityCode")) && same(object, "endCityCode", request.param("eCityCode"))) {
                items.add(object);
            }
        }
        return items;
    }

    private static boolean same(JSONObject object, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(object.getString(key));
    }

    private static List<JSONObject> underWay(List<JSONObject> items) {
        items.removeIf(item -> item.getIntValue("status") > 1);
        return items;
    }

    private static JSONObject find(List<?> items, Backend.Request request) {
        return find(items, request.intParam("id", 0));
    }

    private static JSONObject find(List<?> items, int id) {
        for (Object item : items) {
            if (((JSONObject) item).getIntValue("id") == id) return (JSONObject) item;
        }
        return null;
    }

    /** Start (0 → 1), arrive (1 → 2) or cancel (0 → 3) one of the driver's own items. */
    private static Object move(Backend backend, String list, Backend.Request request, int to, String msg) {
        JSONObject item = find(backend.mine(list, request), request);
        if (item == null) return Backend.failure("订单不存在");
        int status = item.getIntValue("status");
        if (to == 2 && status != 1) return Backend.failure("尚未出发");
        if (to != 2 && status != 0) return Backend.failure(status == 1 ? "已经出发" : "订单已结束");
        item.put("status", to);
        return Backend.ok(msg, null);
    }
}
