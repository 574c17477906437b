package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The driver menu: portraits, recharge (the payment is created here and never paid), rebates,
 * referred people and the provision pages.
 */
class MenuRoutes {
    /** Every portrait: a small one-colour PNG. */
    static final byte[] PORTRAIT = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAE0lEQVR42mPwmnDzPz7MMDIUAACrMKyBcltPlAAAAABJRU5ErkJggg==");

    static void register(final Backend backend) {
        for (String people : new String[]{"drivers", "referees"}) {
            for (Object item : backend.list(people)) {
                String portrait = ((JSONObject) item).getString("head_portrait");
                if (!"null".equals(portrait)) backend.openRoute("/Jfinal/" + portrait, request -> new Backend.Raw(PORTRAIT, "image/png"));
            }
        }
        backend.route("/Jfinal/api/rechangeItem", request -> Backend.ok(backend.list("rechargeItems")));
        backend.route("/Jfinal/api/order/recharge", request -> recharge(backend, request, "alipay"));
        backend.route("/Jfinal/api/order/wxrecharge", request -> recharge(backend, request, "wxpay"));
        backend.route("/Jfinal/api/fanli", request -> Backend.ok(newestFirst(backend.mine("rebates", request))));
        backend.route("/Jfinal/api/myreferee", request -> Backend.ok(backend.mine("referees", request)));
        backend.openRoute("/Jfinal/app/provision", request -> {
            for (Object item : backend.list("provisions")) {
                JSONObject page = (JSONObject) item;
                if (page.getIntValue("provisionType") == request.intParam("provisionType", 0)) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h3>"
                            + page.getString("title") + "</h3><p>" + page.getString("content") + "</p></body></html>";
                    return new Backend.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
                }
            }
            return null;
        });
    }

    /** A payment order for the channel, waiting to be paid; the balance changes only when it is paid. */
    static Object recharge(Backend backend, Backend.Request request, String channel) {
        BigDecimal amount = BigDecimal.valueOf(request.doubleParam("amount"));
        if (amount.signum() <= 0 || amount.remainder(BigDecimal.TEN).signum() != 0) return Backend.failure("充值金额必须是10的倍数");
        JSONObject payment = new JSONObject(true);
        payment.put("driverId", request.driver.getIntValue("id"));
        payment.put("no", "CZ" + System.nanoTime());
        payment.put("amount", amount);
        payment.put("channel", channel);
        payment.put("status", "unpaid");
        payment.put("create_time", Dates.now());
        backend.list("recharges").add(payment);
        String payInfo = "alipay".equals(channel)
                ? "out_trade_no=" + payment.getString("no") + "&total_amount=" + amount + "&subject=司机充值"
                : "{\"prepayid\":\"" + payment.getString("no") + "\",\"total_fee\":" + amount + "}";
        return Backend.ok(payInfo);
    }

    static List<JSONObject> newestFirst(List<JSONObject> items) {
        items.sort(Comparator.comparing((JSONObject item) -> item.getString("create_time")).reversed());
        return items;
    }
}
