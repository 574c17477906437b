package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Withdrawals (asked for within the balance, which they take at once) and real-name certification.
 */
class WithdrawRoutes {

    static void register(final Backend backend) {
        backend.route("/Jfinal/api/tixianjilu", request ->
                Backend.ok(Backend.page(MenuRoutes.newestFirst(backend.mine("tixian", request)), request)));
        backend.route("/Jfinal/api/tixian", request -> {
            BigDecimal amount = BigDecimal.valueOf(request.doubleParam("amount"));
            BigDecimal ye = request.driver.getBigDecimal("ye");
            if (amount.signum() <= 0 || amount.compareTo(ye) > 0) return Backend.failure("提现金额须大于0且不超过余额");
            request.driver.put("ye", ye.subtract(amount));
            JSONObject withdrawal = new JSONObject(true);
            withdrawal.put("driverId", request.driver.getIntValue("id"));
            withdrawal.put("amount", amount);
            withdrawal.put("status", "审核中");
            withdrawal.put("create_time", Dates.now());
            backend.list("tixian").add(withdrawal);
            return Backend.ok("提现申请已提交", null);
        });
        backend.route("/Jfinal/api/certification", request -> {
            if (String.valueOf(request.param("real_name")).trim().isEmpty()
                    || !String.valueOf(request.param("id_card")).matches("\\d{17}[\\dXx]")) {
                return Backend.failure("请填写正确的姓名和身份证号");
            }
            JSONObject certification = new JSONObject(true);
            certification.put("real_name", request.param("real_name"));
            certification.put("id_card", request.param("id_card"));
            certification.put("status", "审核中");
            request.driver.put("certification", certification);
            return Backend.ok("认证信息已提交", null);
        });
    }
}
