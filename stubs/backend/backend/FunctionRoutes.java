package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The function grid and the settings: the driver's notices, the fee rules, the car brands (with their
 * logos) and models, and the driver's car.
 */
class FunctionRoutes {

    /** A small blue PNG served for every brand logo. */
    private static final byte[] LOGO = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOElEQVR42mOQi1rBgAX/x4Ex1BKrEadB5GhGMYRczXBDqGLAf0rwqAFUMmDg0wFVkjJVMhNZ2RkA55zvQGhe2wIAAAAASUVORK5CYII=");

    static void register(final Backend backend) {
        backend.route("/Jfinal/api/driver/notices", request -> {
            List<JSONObject> notices = backend.mine("notices", request);
            notices.sort(Comparator.comparing((JSONObject notice) -> notice.getString("create_time")).reversed());
            return Backend.ok(new JSONObject().fluentPut("notices", notices));
        });
        backend.route("/Jfinal/api/feeRules", request -> Backend.ok(new JSONObject(true)
                .fluentPut("feeRules", backend.list("feeRules"))
                .fluentPut("nightHours", backend.data.get("nightHours"))
                .fluentPut("peakHours", backend.data.get("peakHours"))));
        backend.route("/Jfinal/api/driver/car/brands", request ->
                Backend.ok(new JSONObject().fluentPut("carBrands", backend.list("carBrands"))));
        backend.route("/Jfinal/api/driver/car/models", request -> {
            String name = request.param("name") == null ? "" : request.param("name");
            int brandId = request.intParam("brandId", 0); // 0: every brand
            List<JSONObject> models = new ArrayList<>();
            for (Object item : backend.list("carModels")) {
                JSONObject model = (JSONObject) item;
                if ((brandId == 0 || model.getIntValue("brandId") == brandId) && model.getString("name").contains(name)) {
                    models.add(model);
                }
            }
            return Backend.ok(new JSONObject().fluentPut("carModels", Backend.page(models, request)));
        });
        backend.route("/Jfinal/api/driver/car/save", request -> {
            request.driver.put("car", new JSONObject(true).fluentPut("brand", request.param("brand"))
                    .fluentPut("model", request.param("model")).fluentPut("plate", request.param("plate")));
            return Backend.ok("保存成功", null);
        });
        for (Object item : backend.list("carBrands")) {
            String logo = ((JSONObject) item).getString("logo");
            if (!logo.isEmpty()) backend.openRoute("/Jfinal/" + logo, request -> new Backend.Raw(LOGO, "image/png"));
        }
    }
}
