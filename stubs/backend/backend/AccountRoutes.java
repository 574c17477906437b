package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The driver's balance and income, the account log and the order history.
 */
class AccountRoutes {

    static void register(final Backend backend) {
        backend.route("/Jfinal/api/accountlog", request -> {
            List<JSONObject> log = backend.mine("accountlog", request);
            log.sort(Comparator.comparing((JSONObject entry) -> entry.getString("create_time")).reversed());
            return Backend.ok(Backend.page(log, request));
        });
        backend.route("/Jfinal/api/driver/amount", request -> {
            JSONObject amount = new JSONObject(true);
            amount.put("ye", request.driver.getBigDecimal("ye"));
            amount.put("today", income(backend, request, 1));
            amount.put("yesterday", income(backend, request, 2));
            amount.put("month", income(backend, request, 4));
            return Backend.ok(amount);
        });
        backend.route("/Jfinal/api/order/myOrder", request -> {
            int type = request.intParam("type", 4);
            int serviceType = request.intParam("serviceType", 0);
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : backend.mine("orders", request)) {
                if ((serviceType == 0 || order.getIntValue("serviceType") == serviceType)
                        && Dates.inPeriod(order.getString("create_time"), type)) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparing((JSONObject order) -> order.getString("create_time")).reversed());
            return Backend.ok(Backend.page(orders, request));
        });
    }

    /** What the driver's paid orders of the period brought in. */
    static BigDecimal income(Backend backend, Backend.Request request, int period) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : backend.mine("orders", request)) {
            if (order.getBigDecimal("real_pay") != null && Dates.inPeriod(order.getString("create_time"), period)) {
                sum = sum.add(order.getBigDecimal("real_pay"));
            }
        }
        return sum;
    }
}
